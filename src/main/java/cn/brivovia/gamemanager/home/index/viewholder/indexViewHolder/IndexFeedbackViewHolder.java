/*
 * Home panel that collects a three-level vote; the three vote buttons and the advice link share
 * one click handler. A vote swaps the ask content for a submitted view inflated lazily from a
 * stub, stores the vote on the bound PanelFeedback, and records stats. bindFeedback reads the
 * stored vote back, so a recycled holder shows the right state. The advice link opens a feedback
 * web page at a URL read from dynamic config.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelFeedback;
import cn.brivovia.gamemanager.settings.feedback.FeedbackWebFragment;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

public final class IndexFeedbackViewHolder extends AbsPanelViewHolder implements View.OnClickListener {

    private TextView ticView;
    private NGBorderButton unsatisfyButton;
    private NGBorderButton sosoButton;
    private NGBorderButton satisfyButton;
    private View submittedView;
    private TextView adviceText;
    private View askContent;
    private TextView displayWordText;
    private TextView recommendCountText;
    private ViewStub submittedStub;
    /**
     * The URL is read once in the constructor, so a later config change reaches only holders
     * created afterwards.
     */
    private String feedbackUrl;

    @Override
    public final void bind(final AbsPanelData data) {
        this.bindFeedback((PanelFeedback)data);
    }

    @Override
    public final void bind(final Object o) {
        this.bindFeedback((PanelFeedback)o);
    }

    public IndexFeedbackViewHolder(final ViewGroup group) {
        super(group, R.layout.index_feedback);
        this.askContent = this.findView(R.id.index_feedback_content_ask);
        this.recommendCountText = (TextView)this.findView(R.id.index_feedback_recommend_count);
        this.submittedStub = (ViewStub)this.findView(R.id.index_feedback_content_submitted);
        this.satisfyButton = (NGBorderButton)this.findView(R.id.index_feedback_satisfy);
        this.sosoButton = (NGBorderButton)this.findView(R.id.index_feedback_soso);
        this.unsatisfyButton = (NGBorderButton)this.findView(R.id.index_feedback_unsatisfy);
        this.adviceText = (TextView)this.findView(R.id.index_feedback_advice);
        final Drawable load = SvgLoader2.getDrawable(R.raw.ng_list_title_more_icon_color);
        // setCompoundDrawables uses the drawable's own bounds. They are set to its intrinsic size
        // first; otherwise the icon would have empty bounds and not show.
        load.setBounds(0, 0, load.getIntrinsicWidth(), load.getIntrinsicHeight());
        this.adviceText.setCompoundDrawables(null, null, load, null);
        // All four views share this holder's onClick, which tells them apart by view id.
        this.satisfyButton.setOnClickListener((View.OnClickListener)this);
        this.sosoButton.setOnClickListener((View.OnClickListener)this);
        this.unsatisfyButton.setOnClickListener((View.OnClickListener)this);
        this.adviceText.setOnClickListener((View.OnClickListener)this);
        this.feedbackUrl = DynamicConfigCenter.getInstance().getString("write_feed_back_url");
    }

    private void showResultWord(final String s) {
        this.askContent.setVisibility(View.GONE);
        // A ViewStub can inflate only once. The first call inflates it and keeps the result, and
        // later calls just show it again.
        if (this.submittedView != null && this.displayWordText != null) {
            this.submittedView.setVisibility(View.VISIBLE);
        }
        else {
            this.submittedView = this.submittedStub.inflate();
        }
        // The text views are looked up and the check drawable is reset on every call, not only
        // after inflating.
        this.displayWordText = (TextView)this.submittedView.findViewById(R.id.index_feedback_display_word);
        this.ticView = (TextView)this.submittedView.findViewById(R.id.index_feedback_tic);
        final Drawable load = SvgLoader2.getDrawable(R.raw.ng_img_checked);
        load.setBounds(0, 0, load.getIntrinsicWidth(), load.getIntrinsicHeight());
        ViewUtils.setDrawable(this.ticView, load);
        this.displayWordText.setText((CharSequence)s);
    }

    /**
     * Vote codes are 0 satisfied, 1 so-so and 2 unsatisfied. They are written to the panel data so
     * that a later bind restores the submitted view.
     */
    private void recordVote(final int result) {
        final PanelFeedback panelFeedback = (PanelFeedback)this.panelData;
        // With no bound panel data, nothing is stored or recorded, though onClick has already
        // switched the view.
        if (panelFeedback != null) {
            panelFeedback.result = result;
            panelFeedback.hasSubmited = true;
            final StatAggregator instance = StatAggregator.getInstance();
            final String panelStatA1 = panelFeedback.getPanelStatA1();
            String s = "";
            switch (result) {
                case 0:
                    s = "'my";
                    break;
                case 1:
                    s = "yb";
                    break;
                case 2:
                    s = "bmy";
                    break;
            }
            // A code outside 0 to 2 records an empty label.
            instance.recordThreeFields("btn_vote", panelStatA1, s);
        }
    }

    private void bindFeedback(final PanelFeedback panelFeedback) {
        super.bind(panelFeedback);
        // The recommend-count string is a format pattern filled with allGameCount.
        this.recommendCountText.setText(String.format(this.itemView.getContext().getResources().getString(R.string.feedback_recommend_count), panelFeedback.allGameCount));
        if (panelFeedback.hasSubmited) {
            // An unknown stored result shows nothing and leaves the ask content as it was.
            switch (panelFeedback.result) {
                case 0:
                    this.showResultWord(this.itemView.getContext().getResources().getString(R.string.feedback_satisfy_show));
                    break;
                case 1:
                    this.showResultWord(this.itemView.getContext().getResources().getString(R.string.feedback_soso_show));
                    break;
                case 2:
                    this.showResultWord(this.itemView.getContext().getResources().getString(R.string.feedback_unsatisfy_show));
                    break;
            }
        }
        else if (this.submittedView != null) {
            // This is needed only once the stub has been inflated, because the ask content is
            // hidden only by showResultWord, which also sets submittedView.
            this.submittedView.setVisibility(View.GONE);
            this.askContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(final View view) {
        // n is the 1-based button number for the index click event: 1 for satisfy, 2 for so-so, 3
        // for unsatisfy, and 0 for the advice link or any other id. It differs from the 0-based
        // vote code.
        int n = 0;
        final PanelFeedback panelFeedback = (PanelFeedback)this.panelData;
        switch (view.getId()) {
            case R.id.index_feedback_satisfy:
                this.showResultWord(this.itemView.getContext().getResources().getString(R.string.feedback_satisfy_show));
                this.recordVote(0);
                n = 1;
                break;
            case R.id.index_feedback_soso:
                this.showResultWord(this.itemView.getContext().getResources().getString(R.string.feedback_soso_show));
                this.recordVote(1);
                n = 2;
                break;
            case R.id.index_feedback_unsatisfy:
                this.showResultWord(this.itemView.getContext().getResources().getString(R.string.feedback_unsatisfy_show));
                this.recordVote(2);
                n = 3;
                break;
            case R.id.index_feedback_advice:
                final Bundle bundle = new Bundle();
                bundle.putString("feed_back_url", this.feedbackUrl);
                // Opens the feedback web fragment with the configured URL. No vote is stored.
                FrameworkContext.getInstance().getEnvironment().startFragment(FeedbackWebFragment.class.getName(), bundle);
                if (panelFeedback != null) {
                    StatAggregator.getInstance().recordTwoFields("btn_feedback", panelFeedback.getPanelStatA1());
                    break;
                }
                break;
        }
        // This event is sent for every click, advice included, whenever panel data is bound.
        if (panelFeedback != null) {
            StatEventSender.sendEvent("index", panelFeedback.getPanelStatA1(), "", "", String.valueOf(n));
        }
    }
}
