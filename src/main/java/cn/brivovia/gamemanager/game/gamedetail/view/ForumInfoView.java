/*
 * Shows a forum's icon, title, subscriber and post counts, and a subscribe button, laid out in a
 * centered horizontal row. The constructor picks a layout resource and initViews inflates it and
 * looks up the child views by id. Callers then fill the counts with the setters and toggle the
 * button label with setSubscribed.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.forum.helper.ForumHelper;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

/**
 * 圈子信息视图布局
 */
public final class ForumInfoView extends LinearLayout {
    
    /**
     * 订阅数文本控件
     */
    private TextView subscribeCount;
    
    /**
     * 话题数文本控件
     */
    private TextView themeCount;
    
    /**
     * 头像图标控件
     */
    public NGImageView icon;
    
    /**
     * 标题文本控件
     */
    public TextView title;
    
    /**
     * 布局文件
     */
    private int layoutRes;
    
    /**
     * 订阅按钮控件
     */
    public NGBorderButton subscribeButton;

    /**
     * The int argument is ignored; any call to this constructor uses the forum_info_layout_head
     * layout, with no background color set here.
     */
    public ForumInfoView(Context context, int i) {
        super(context);
        layoutRes = R.layout.forum_info_layout_head;
        initViews(context);
    }

    /**
     * Leaves layoutRes at 0, which makes initViews fall back to the default layout and background.
     */
    public ForumInfoView(Context context) {
        super(context);
        initViews(context);
    }
    
    /**
     * Must run after layoutRes is set, because layoutRes decides which layout gets inflated.
     */
    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        int layout = layoutRes;
        // Zero means no layout was chosen, so the default forum_info_layout is used and the
        // background gets the color_f6f6f6 resource. The head variant keeps whatever background it
        // already has.
        if (layoutRes == 0) {
            setBackgroundColor(getContext().getResources().getColor(R.color.color_f6f6f6));
            layout = R.layout.forum_info_layout;
        }
        layoutinflater.inflate(layout, this, true);
        subscribeCount = (TextView)findViewById(R.id.forum_subscribe_count_tv);
        themeCount = (TextView)findViewById(R.id.forum_theme_count_tv);
        icon = (NGImageView)findViewById(R.id.forum_icon_iv);
        // Every inflated icon starts with the same SVG placeholder drawable until a caller
        // replaces it.
        icon.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_bbs_data_portal));
        title = (TextView)findViewById(R.id.forum_title_tv);
        subscribeButton = (NGBorderButton)findViewById(R.id.forum_subscribe_btn);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置订阅数
     * 
     * @param count
     */
    public final void setSubscribeCount(int count) {
        // A fixed label, a space, then the count run through CommonUtil.formatCount;
        // ForumHelper.toStyledText styles the whole string.
        String s = "\u8ba2\u9605 " + CommonUtil.formatCount(count);
        subscribeCount.setText(ForumHelper.toStyledText(s));
    }

    /**
     * 设置话题数
     * 
     * @param count
     */
    public final void setThemeCount(int count) {
        // Same composition as setSubscribeCount, with a different fixed label.
        String s = "\u5e16\u5b50 " + CommonUtil.formatCount(count);
        themeCount.setText(ForumHelper.toStyledText(s));
    }

    /**
     * 设置是否订阅
     * 
     * @param flag
     */
    public final void setSubscribed(boolean flag) {
        // findViewById returns null when the inflated layout has no button with that id, so the
        // label is only set when one exists.
        if (subscribeButton != null) {
            subscribeButton.setText(flag ? R.string.text_subscribed : R.string.text_subscribe);
        }
    }
}
