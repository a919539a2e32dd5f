/*
 * Shows a special-topic panel as a banner, title, description and a row of up to five game icons,
 * and records an ad_show stat the first time the panel is shown. Icon views are created only when
 * needed and kept across binds, and any extra ones are hidden. After each bind,
 * TopicGameLayoutTask is posted to check whether the icons fit. A tap anywhere on the row opens
 * the topic through TopicClickListener.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelSpecialTopic;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.CommonUtil;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class TopicViewHolder extends AbsPanelViewHolder {
    /**
     * Grows to the largest icon count ever bound, at most five. Index i matches topicGames[i], but
     * each new view is added at the front of gameListLayout, so the layout shows the icons in
     * reverse order.
     */
    private List<NGImageView> gameImageViews = new ArrayList<>();
    /**
     * TopicGameLayoutTask reads this together with iconContainer and moreView to decide whether to
     * hide an icon.
     */
    LinearLayout gameListLayout;
    RelativeLayout iconContainer;
    private NGImageView bannerView;
    private TextView contentView;
    private TextView titleView;
    TextView moreView;
    private Drawable videoIcon;

    public TopicViewHolder(ViewGroup parent) {
        super(parent, R.layout.index_special_topic);
        this.bannerView = (NGImageView)this.itemView.findViewById(R.id.index_special_topic_banner);
        this.titleView = (TextView)this.itemView.findViewById(R.id.index_special_topic_title);
        this.contentView = (TextView)this.itemView.findViewById(R.id.index_special_topic_content);
        this.gameListLayout = (LinearLayout)this.itemView.findViewById(R.id.index_special_topic_gamelist);
        this.moreView = (TextView)this.itemView.findViewById(R.id.index_special_topic_more);
        this.iconContainer = (RelativeLayout)this.itemView.findViewById(R.id.index_special_topic_iconParentLayout);
        Drawable moreIcon = SvgLoader2.getDrawable(R.raw.ng_list_title_more_icon_color);
        // Bounds must be set before setCompoundDrawables is called, or the drawable draws with
        // empty bounds.
        moreIcon.setBounds(0, 0, moreIcon.getIntrinsicWidth(), moreIcon.getIntrinsicHeight());
        this.moreView.setCompoundDrawables(null, null, moreIcon, null);
        this.moreView.setIncludeFontPadding(false);
        this.bannerView.setBackgroundColor(this.itemView.getContext().getResources().getColor(R.color.color_ebebeb));
        this.videoIcon = SvgLoader2.getDrawable(R.raw.ng_list_pic_video_icon);
        this.videoIcon.setBounds(0, 0, this.videoIcon.getIntrinsicWidth(), this.videoIcon.getIntrinsicHeight());
    }

    @Override
    public final void onShow() {
        super.onShow();
        PanelSpecialTopic topic = (PanelSpecialTopic)this.panelData;
        if(topic != null && !topic.isShown) {
            topic.isShown = true;
            // isShown lives on the panel data, so the stat is sent once per panel object, however
            // often the row comes back on screen.
            StatAggregator.getInstance().recordSixFields("ad_show", topic.getPanelStatA1(), "", "", String.valueOf(topic.admIdMain), String.valueOf(topic.adpIdMain));
        }

    }

    private void bindTopic(PanelSpecialTopic topic) {
        super.bind(topic);
        this.bannerView.setImageURL(null);
        this.bannerView.setImageURL(topic.imgUrl);
        // Each bind sets a new listener that holds this topic, so a tap opens the panel bound
        // last.
        this.itemView.setOnClickListener(new TopicClickListener(this, topic));
        this.titleView.setText(topic.name);
        if(topic.hasVideo) {
            this.titleView.setCompoundDrawables(null, null, this.videoIcon, null);
        } else {
            this.titleView.setCompoundDrawables(null, null, null, null);
        }

        this.contentView.setText(topic.desc);

        for(int i = 0; i < topic.topicGames.size() && i < 5; ++i) {
            Game game = topic.topicGames.get(i);
            // A view is created only when this index has none yet. It is a size_45 square with a
            // size_12 right margin and 10 dp corners, and it is added at index 0 of the layout.
            if(i >= this.gameImageViews.size()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)this.gameListLayout.getResources().getDimension(R.dimen.size_45), (int)this.gameListLayout.getResources().getDimension(R.dimen.size_45));
                params.setMargins(0, 0, (int)this.gameListLayout.getResources().getDimension(R.dimen.size_12), 0);
                RTRoundImageView iconView = new RTRoundImageView(this.gameListLayout.getContext());
                iconView.cornerRadius = CommonUtil.dpToPx(this.itemView.getContext(), 10.0F);
                iconView.setLayoutParams(params);
                this.gameListLayout.addView(iconView, 0);
                this.gameImageViews.add(iconView);
            }

            // This also shows again any icon that TopicGameLayoutTask hid after an earlier bind.
            this.gameImageViews.get(i).setVisibility(View.VISIBLE);
            this.gameImageViews.get(i).setImageURL(null);
            this.gameImageViews.get(i).loadImage(game.getIconUrl(), R.drawable.default_icon_9u);
        }

        // Views beyond the shown games are cleared and set to GONE. For example, after a bind of
        // seven games five icons show, and a later bind of two games hides indexes 2 to 4.
        for(int i = Math.min(topic.topicGames.size(), 5); i < this.gameImageViews.size(); ++i) {
            this.gameImageViews.get(i).setImageURL(null);
            this.gameImageViews.get(i).setVisibility(View.GONE);
        }

        // post defers the fit check until after the pending layout pass, when the container, the
        // "more" view and the icon row have real widths.
        this.iconContainer.post(new TopicGameLayoutTask(this));
    }

    @Override
    public final void bind(AbsPanelData data) {
        this.bindTopic((PanelSpecialTopic)data);
    }

    @Override
    public final void bind(Object item) {
        this.bindTopic((PanelSpecialTopic)item);
    }
}
