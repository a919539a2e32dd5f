/*
 * Abstract panel holder that inflates a shared header layout, puts an arrow icon on the title's
 * "more" text, and lets subclasses supply content, "more" visibility and a click handler. The
 * constructor calls getContentLayoutRes, isMoreVisible, onHeaderParentReady and
 * getMoreClickListener. These run before any subclass field initializer or constructor body, so
 * overrides must not rely on subclass instance fields.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

/**
 * 带标题头部的面板基类，内容布局由子类提供
 */
public abstract class BaseListViewHolder<M extends AbsPanelData> extends AbsPanelViewHolder<M> {
    protected LinearLayout headerParent;
    protected TextView titleText;
    protected TextView titleMoreView;
    protected LinearLayout headerLayout;

    public BaseListViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_index_supreme_with_header);
        headerParent = findView(R.id.indexHeaderParent);
        titleText = findView(R.id.titleTextView);
        titleMoreView = findView(R.id.titleMoreView);
        headerLayout = findView(R.id.headerLayout);
        final Drawable drawable = SvgLoader2.getDrawable(R.raw.ng_body_title_arrow_icon);
        // The arrow goes in the right slot, and intrinsic bounds keep the drawable at its own
        // size.
        titleMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        titleMoreView.setGravity(Gravity.CENTER_VERTICAL);
        titleMoreView.setVisibility(isMoreVisible() ? View.VISIBLE : View.GONE);
        int contentRes = getContentLayoutRes();
        // Zero, the default, skips inflation and leaves headerParent holding only what the shared
        // layout provides.
        if (contentRes != 0) {
            // With attachToRoot true, the content is added to headerParent as a child instead of
            // being returned detached.
            LayoutInflater.from(parent.getContext()).inflate(contentRes, headerParent, true);
        }
        onHeaderParentReady(headerParent);
        View.OnClickListener l = getMoreClickListener();
        // With null the "more" view gets no listener, but its visibility still follows
        // isMoreVisible.
        if (l != null) {
            titleMoreView.setOnClickListener(l);
        }
    }

    protected int getContentLayoutRes() {
        return 0;
    }

    protected View.OnClickListener getMoreClickListener() {
        return null;
    }

    protected boolean isMoreVisible() {
        return true;
    }

    protected void onHeaderParentReady(LinearLayout headerParent) {
    }

    protected final void setHeaderPadding(int left, int top, int right, int bottom) {
        headerLayout.setPadding(0, top, 0, bottom);
    }

    protected final void setTitle(CharSequence title) {
        titleText.setText(title);
    }
}
