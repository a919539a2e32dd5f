/*
 * Builds a collapsible timeline of game events inside an ExpandableLayout. The first event's time
 * and title fill the header, and each later event gets its own row, with an icon and line
 * segments, in the hidden content area. bindData must run before refreshView, because bindData
 * creates the header text view and the row views that refreshView then fills and colours. Toggling
 * is enabled only when there are at least two events.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameEvent;
import cn.brivovia.gamemanager.game.gamedetail.model.GameEventInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.ExpandableLayout;
import cn.brivovia.gamemanager.game.gamedetail.view.ExpandableToggleClickListener;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴游戏事件
 */
public final class GameEventTimelineHolder extends BaseGameViewHolder {

    /**
     * 首条事件的时间和标题
     */
    private TextView headerText;

    /**
     * Set by bindData; refreshView does nothing while it is null or while its event list is empty.
     */
    private GameEventInfo eventInfo;

    /**
     * 游戏事件子view
     */
    private List<View> eventItemViews;

    private Drawable clockIcon;
    private Drawable pointIcon;

    Drawable arrowUpIcon;
    Drawable arrowDownIcon;

    private int activeColor;

    private int oldLineColor;

    private int newTextColor;

    private int oldTextColor;

    ImageView arrowIcon;

    int position;

    public GameEventTimelineHolder(ViewGroup parent, int position) {
        super(parent);
        this.eventItemViews = new ArrayList<View>();

        // Icons and colours are resolved once per holder. The point icon with grey lines and grey
        // text marks old events, and the clock icon with the active colour and dark text marks the
        // rest.
        this.clockIcon = context.getResources().getDrawable(R.drawable.timeline_icon_clock);
        this.pointIcon = context.getResources().getDrawable(R.drawable.timeline_icon_point);
        this.arrowUpIcon = context.getResources().getDrawable(R.drawable.icon_arrow_up);
        this.arrowDownIcon = context.getResources().getDrawable(R.drawable.icon_arrow_down);
        this.activeColor = context.getResources().getColor(R.color.color_f67B29);
        this.oldLineColor = context.getResources().getColor(R.color.color_ebebeb);
        this.newTextColor = context.getResources().getColor(R.color.color_333333);
        this.oldTextColor = context.getResources().getColor(R.color.color_999999);
        this.position = position;
    }

    @Override
    public final void bindData() {

        eventInfo = (GameEventInfo) item.data;

        int contentSize = eventInfo.gameEvents.size();

        // Rows from the previous binding are forgotten so that refreshView walks only the rows
        // built below; their views leave the layout when the content container is cleared.
        eventItemViews.clear();

        ExpandableLayout expandableLayout = (ExpandableLayout) this.itemView;

        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.size_55);

        // 默认收起
        expandableLayout.headerLayout.getLayoutParams().height = titleHeight;

        View headerLayout = LayoutInflater.from(context).inflate(R.layout.view_header, null);

        headerText = (TextView) headerLayout.findViewById(R.id.header_content_tv);
        arrowIcon = (ImageView) headerLayout.findViewById(R.id.img_arrow);

        View headerTitleLayout = headerLayout.findViewById(R.id.header_title_tv);
        // Measuring with (0, 0) passes an UNSPECIFIED spec, so the detached title reports its
        // natural width, which every row's line column then copies.
        headerTitleLayout.measure(0, 0);
        int headerTitleWidth = headerTitleLayout.getMeasuredWidth();

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.margin_12dp));

        if (headerLayout == null || contentLayout == null) {
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
        } else if (!expandableLayout.isInEditMode()) {
            // Children are cleared before new ones are added, so a rebound holder never stacks old
            // views. The content starts GONE, i.e. collapsed, with its Y pivot at the top edge so
            // any vertical scaling is anchored there. In an editor preview all of this is skipped.
            expandableLayout.headerLayout.removeAllViews();
            expandableLayout.contentLayout.removeAllViews();
            expandableLayout.headerLayout.addView(headerLayout);
            expandableLayout.contentLayout.addView(contentLayout);
            expandableLayout.contentLayout.setVisibility(View.GONE);
            com.nineoldandroids.view.ViewHelper.setPivotY(expandableLayout.contentLayout, 0.0f);
            expandableLayout.headerLayout.setOnClickListener(new ExpandableToggleClickListener(expandableLayout));
        }

        if (contentSize > 1) {

            LinearLayout linearLayout = null;
            // Starts at 1 because event 0 is already in the header: 4 events give 3 rows, holding
            // events 1 to 3.
            for (int i = 1; i < contentSize; i++) {

                linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_game_detail_event_content, null);

                // 用header计算出的宽度，来设置子布局的宽度，用于划线
                linearLayout.findViewById(R.id.ll_event_line).getLayoutParams().width = headerTitleWidth;

                contentLayout.addView(linearLayout);
                eventItemViews.add(linearLayout);
            }

            expandableLayout.enabled = true;
            arrowIcon.setVisibility(View.VISIBLE);
            expandableLayout.listener = new ImageToggleAdapter(this);

        } else {
            // With zero or one event no rows exist, so the header cannot toggle and the arrow is
            // hidden.
            expandableLayout.enabled = false;
            arrowIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void refreshView() {
        if (eventInfo != null && eventInfo.gameEvents != null && eventInfo.gameEvents.size() > 0) {
            String header = eventInfo.gameEvents.get(0).beginTime + eventInfo.gameEvents.get(0).title;
            headerText.setText(header);

            View view = null;

            // Row i shows event i + 1; the guard below keeps that index inside the list.
            for (int i = 0; i < eventItemViews.size(); i++) {
                // 每一个游戏事件的子view，包含划线布局和文本

                View child = eventItemViews.get(i);
                TextView tv_event_content = (TextView) child.findViewById(R.id.tv_event_content);

                if ((i + 1) < eventInfo.gameEvents.size()) { // 默认第一条已经在最上头显示

                    GameEvent event = eventInfo.gameEvents.get(i + 1);
                    header = event.beginTime + event.title;

                    tv_event_content.setText(header);

                    ImageView bodyLineIcon = (ImageView) child.findViewById(R.id.line_icon);
                    View topLineView = child.findViewById(R.id.top_line);

                    // Only the first row hides its top line, so nothing is drawn above its icon.
                    if (i == 0) {
                        topLineView.setVisibility(View.INVISIBLE);
                    }

                    // Declared outside the loop, so after the loop it holds the bottom line of the
                    // last filled row.
                    view = child.findViewById(R.id.bottom_line);

                    if (event.isOld) {
                        tv_event_content.setTextColor(oldTextColor);
                        bodyLineIcon.setImageDrawable(pointIcon);
                        topLineView.setBackgroundColor(oldLineColor);
                        if (view != null) {
                            view.setBackgroundColor(oldLineColor);
                        }
                    } else {
                        tv_event_content.setTextColor(newTextColor);
                        bodyLineIcon.setImageDrawable(clockIcon);
                        topLineView.setBackgroundColor(activeColor);
                        if (view != null) {
                            view.setBackgroundColor(activeColor);
                        }
                    }
                }
            }

            // Hiding it ends the timeline at the last icon. Example: 3 events give 2 rows; row 0
            // hides its top line and row 1 hides its bottom line.
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
