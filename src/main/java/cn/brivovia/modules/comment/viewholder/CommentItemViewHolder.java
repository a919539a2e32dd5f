package cn.brivovia.modules.comment.viewholder;

import android.view.View;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.comment.view.CommentItemView;

import com.aligame.gamemanager.supreme.R;

public class CommentItemViewHolder extends BaseViewHolder {

    private CommentItemView itemView;

    @Override
    public final void bind(Object data) {
        // Throws if data is not a CommentEntry; null is passed to super but skips binding, so the
        // view keeps its previous content.
        CommentEntry entry = (CommentEntry) data;
        super.bind(entry);

        if (null != entry) {
            itemView.bindData(entry);
            // Bound even when hidden; isShow false collapses the item with GONE rather than
            // INVISIBLE.
            itemView.setVisibility(entry.isShow ? View.VISIBLE : View.GONE);
        }
    }

    public CommentItemViewHolder(View view) {
        super(view);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        // Must run before setData, which dereferences this field.
        this.itemView = (CommentItemView) this.findView(R.id.comment_item_view);
    }
}
