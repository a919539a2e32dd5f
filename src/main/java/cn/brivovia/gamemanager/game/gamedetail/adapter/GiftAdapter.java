/*
 * Adapter for a game's gift list. Each gift shows either as a rounded text chip built in code or
 * as an inflated icon-and-name item. More than four gifts make the list scrollable with a fixed
 * item width. Four or fewer split the screen width evenly, and that width is computed once in the
 * constructor. Binding sets the name and, in image mode, loads the icon with rounded corners.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GiftDetail;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Stays an empty list when the constructor gets null. Otherwise it holds the given list
     * itself.
     */
    private List<GiftDetail> gifts = new ArrayList();
    private boolean imageMode;
    private DisplayOptions imageOptions;
    private int itemHeight;
    private int itemPadding;
    private int itemWidth;
    private int cornerRadius;
    private boolean scrollable;
    private int fixedItemWidth;

    public final class GiftImageViewHolder extends RecyclerView.ViewHolder {
        public TextView descView;
        public NGImageView iconView;

        public GiftImageViewHolder(View view) {
            super(view);
            this.descView = (TextView) view.findViewById(R.id.gift_desc);
            this.iconView = (NGImageView) view.findViewById(R.id.gift_icon);
        }
    }

    public final class GiftTextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public GiftTextViewHolder(View view) {
            super(view);
            this.textView = (TextView) view;
        }
    }

    public GiftAdapter(List<GiftDetail> list, Context context, boolean imageMode) {
        if (list != null) {
            this.gifts = list;
        }
        this.imageMode = imageMode;
        this.context = context;
        // For example, 5 gifts scroll: text chips use fixedItemWidth and image items keep their
        // own params.
        this.scrollable = this.gifts.size() > 4;
        if (!this.scrollable && !this.gifts.isEmpty()) {
            // Screen width minus 60 dp and a 10 dp gap between neighbours, split evenly. For
            // example, 1080 px at 3 px per dp with 3 gifts gives (1080 - 180 - 60) / 3 = 280 px.
            // An empty list skips this, so there is no division by zero and itemWidth stays 0.
            this.itemWidth = ((CommonUtil.getScreenWidth(context) - CommonUtil.dpToPx(context, 60.0f)) - (CommonUtil.dpToPx(context, 10.0f) * (this.gifts.size() - 1))) / this.gifts.size();
        }
        // One corner radius serves both the text chip background and the rounded image options.
        this.cornerRadius = CommonUtil.dpToPx(this.context, 3.0f);
        this.fixedItemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.size_85);
        this.itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.size_50);
        this.itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.size_7);
        this.imageOptions = ImageOptionsFactory.roundCornerPx(this.cornerRadius);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // imageMode is fixed for the adapter and viewType is ignored, so every position gets the
        // same holder kind.
        if (!this.imageMode) {
            TextView textView = new TextView(this.context);
            // Text chips are sized directly here, while image items get their width in
            // onBindViewHolder.
            textView.setLayoutParams(new RecyclerView.LayoutParams(this.scrollable ? this.fixedItemWidth : this.itemWidth, this.itemHeight));
            textView.setTextSize(2, 12.0f);
            textView.setTextColor(this.context.getResources().getColor(R.color.color_f67B29));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius((float) this.cornerRadius);
            gradientDrawable.setColor(this.context.getResources().getColor(R.color.color_fff6d5));
            textView.setBackgroundDrawable(gradientDrawable);
            textView.setPadding(this.itemPadding, 0, this.itemPadding, 0);
            textView.setGravity(Gravity.CENTER);
            // Long gift names wrap to at most two lines, then end with an ellipsis.
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return new GiftTextViewHolder(textView);
        }

        // Inflated without a parent, so the root's layout params from XML are dropped.
        // onBindViewHolder supplies params only in the non-scrolling case.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.game_detail_gift_item, null);
        return new GiftImageViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!this.imageMode) {
            ((GiftTextViewHolder) viewHolder).textView.setText(this.gifts.get(position).name);
            return;
        }
        GiftImageViewHolder giftImageViewHolder = (GiftImageViewHolder) viewHolder;
        giftImageViewHolder.descView.setText(this.gifts.get(position).name);
        giftImageViewHolder.iconView.loadImage(this.gifts.get(position).icon, this.imageOptions);
        // Only the non-scrolling layout forces itemWidth, with a wrap_content height.
        if (!this.scrollable) {
            giftImageViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(this.itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public final int getItemCount() {
        return this.gifts.size();
    }
}
