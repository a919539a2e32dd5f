/*
 * Shows one theme row and forwards taps. The constructor looks up the four text views once and
 * makes the holder its own click listener. bindData fills the views from the AdapterItem's Theme
 * and keeps that Theme. onClick hands the kept Theme to a ThemeItemPresenter when that is the
 * listener set on the holder. Because holders are rebound as rows scroll, the Theme sent on a tap
 * is always the one bound last.
 */
package cn.brivovia.modules.forum.view.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import cn.brivovia.library.component.adapter.item.AdapterItem;
import cn.brivovia.library.component.adapter.viewholder.ItemViewHolder;
import cn.brivovia.modules.forum.helper.ForumHelper;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.presenter.ThemeItemPresenter;

/**
 * A theme of a thread list: its marked subject, summary, author, time and reply and like counts;
 * a tap goes to the presenter (the holder's listener).
 */
public class ThemeFlowThemeItemViewHolder extends ItemViewHolder implements View.OnClickListener {

    /** The row's view type: its layout. */
    public static final int VIEW_TYPE = R.layout.forum_theme_flow_item;

    private final TextView subject;
    private final TextView summary;
    private final TextView author;
    private final TextView counts;
    private Theme theme;

    public ThemeFlowThemeItemViewHolder(View itemView) {
        super(itemView);
        subject = (TextView) itemView.findViewById(R.id.tv_theme_subject);
        summary = (TextView) itemView.findViewById(R.id.tv_theme_summary);
        author = (TextView) itemView.findViewById(R.id.tv_theme_author);
        counts = (TextView) itemView.findViewById(R.id.tv_theme_counts);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(AdapterItem item, int position) {
        // item.data must be a Theme, or the cast throws; the Theme is kept for onClick.
        theme = (Theme) item.data;
        // The prefix and subject are joined before HTML parsing, so markup in either one is
        // rendered; a null subject leaves only the prefix.
        subject.setText(Html.fromHtml(ForumHelper.getSubjectPrefix(theme) + (theme.subject == null ? "" : theme.subject)));
        summary.setText(theme.summary);
        // A null or empty summary sets the line to GONE, which takes it out of the layout instead
        // of leaving a blank gap.
        summary.setVisibility(theme.summary == null || theme.summary.isEmpty() ? View.GONE : View.VISIBLE);
        // With authorName x and dateline y the line reads "x  y", with two spaces; a null dateline
        // shows the name alone.
        author.setText(theme.dateline == null ? theme.authorName : theme.authorName + "  " + theme.dateline);
        // The replies and likes counts are formatted into the forum_theme_counts string resource.
        counts.setText(itemView.getContext().getString(R.string.forum_theme_counts, theme.replies, theme.likes));
    }

    @Override
    public void onClick(View v) {
        // Any other listener, or none, leaves the tap unhandled.
        if (listener instanceof ThemeItemPresenter) {
            ((ThemeItemPresenter) listener).onThemeClick(theme);
        }
    }
}
