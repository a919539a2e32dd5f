/*
 * Shows a one-line stuck theme and forwards taps the same way the full theme row does. The
 * constructor finds the subject view and registers the holder as the click listener. bindData
 * keeps the bound Theme and shows its prefixed subject. onClick passes that Theme to a
 * ThemeItemPresenter listener.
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
 * A theme stuck on top of a thread list: one line with its marked subject; a tap goes to the
 * presenter (the holder's listener).
 */
public class ThemeFlowTopStickViewHolder extends ItemViewHolder implements View.OnClickListener {

    /** The row's view type: its layout. */
    public static final int VIEW_TYPE = R.layout.forum_theme_flow_top_stick;

    private final TextView subject;
    private Theme theme;

    public ThemeFlowTopStickViewHolder(View itemView) {
        super(itemView);
        subject = (TextView) itemView.findViewById(R.id.tv_theme_subject);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(AdapterItem item, int position) {
        // item.data must be a Theme; it is kept so a tap reports the theme bound last.
        theme = (Theme) item.data;
        // The same markup rule as the full row applies: prefix plus subject is parsed as HTML, and
        // a null subject gives the prefix only.
        subject.setText(Html.fromHtml(ForumHelper.getSubjectPrefix(theme) + (theme.subject == null ? "" : theme.subject)));
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped unless the holder's listener is a ThemeItemPresenter.
        if (listener instanceof ThemeItemPresenter) {
            ((ThemeItemPresenter) listener).onThemeClick(theme);
        }
    }
}
