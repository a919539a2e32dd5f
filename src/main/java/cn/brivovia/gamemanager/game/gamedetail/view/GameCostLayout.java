/*
 * A vertical layout, inflated from layout_game_cost, that holds the price row's four text views.
 * Callers fill the texts, gameIdStr and saleUrl. priceFormat gives prices two decimals. Clicks go
 * to a GameCostClickListener created with this layout.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import java.text.DecimalFormat;

/**
 * The price row of a paid game in the page's head: the discount, the selling and original prices
 * and the sale's text. A tap opens the sale's page (saleUrl).
 */
public class GameCostLayout extends LinearLayout {

    public TextView discountText;
    public TextView sellingPriceText;
    public TextView originalPriceText;
    public TextView saleContentText;
    /**
     * Always two decimals: 6 gives "6.00" and 12.5 gives "12.50".
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * The game's id, counted with a tap.
     */
    public String gameIdStr;
    public String saleUrl;

    public GameCostLayout(Context context) {
        this(context, null);
    }

    public GameCostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_game_cost, this);
        discountText = (TextView) findViewById(R.id.tv_cost_discount);
        sellingPriceText = (TextView) findViewById(R.id.tv_cost_selling_price);
        originalPriceText = (TextView) findViewById(R.id.tv_cost_original_price);
        saleContentText = (TextView) findViewById(R.id.tv_cost_sale_content);
        // The listener receives this layout, so the values callers set on it are there when it
        // runs.
        setOnClickListener(new GameCostClickListener(this));
    }
}
