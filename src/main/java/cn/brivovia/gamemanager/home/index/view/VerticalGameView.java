/*
 * Builds a centred vertical game cell in code: a 60 dp icon, then a row holding the name with a
 * gift tag beside it, then a type line. Nothing is bound here; whoever uses the cell sets the
 * texts and the icon through the public fields and shows the tag when needed.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * A game shown upright: its icon, its name below, then its type line, with a gift tag beside the
 * name when the game has gifts. The views are public for the holder that binds them.
 */
public class VerticalGameView extends LinearLayout {

    public NGImageView iconView;
    public TextView nameView;
    public TextView typeView;
    public TextView giftView;
    public DisplayOptions iconOptions;

    public VerticalGameView(Context context) {
        this(context, null);
    }

    public VerticalGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon is a fixed 60 dp square, so cells line up whatever the image size.
        int iconSize = CommonUtil.dpToPx(context, 60f);
        iconView = new NGImageView(context);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        // Round corners of 12 dp, kept with the view for whoever loads the icon.
        iconOptions = ImageOptionsFactory.roundCornerDp(12);

        // A horizontal row places the gift tag to the right of the name, centred on it vertically.
        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setOrientation(HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        // Long names stay on one line instead of making the cell taller.
        nameView.setSingleLine(true);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameRow.addView(nameView);
        giftView = new TextView(context);
        giftView.setText(R.string.index_game_gift_tag);
        giftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        giftView.setTextColor(Color.WHITE);
        giftView.setBackgroundColor(0xFFF67B29);
        // Starts hidden, so a game without gifts shows no tag unless the binder makes it visible.
        giftView.setVisibility(View.GONE);
        LayoutParams giftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 4 dp gap between the name and the tag.
        giftParams.leftMargin = CommonUtil.dpToPx(context, 4f);
        nameRow.addView(giftView, giftParams);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 6 dp gap between the icon and the name row.
        rowParams.topMargin = CommonUtil.dpToPx(context, 6f);
        addView(nameRow, rowParams);

        typeView = new TextView(context);
        typeView.setSingleLine(true);
        // White with alpha 0xCC, so the type line looks dimmer than the name.
        typeView.setTextColor(0xCCFFFFFF);
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(typeView);
    }
}
