/*
 * A vertical, horizontally centred LinearLayout that inflates the guide_item layout into itself.
 * bind fills its two text views from a GuideItem.
 */
package cn.brivovia.gamemanager.startup.fragment.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.startup.fragment.model.GuideItem;

import com.aligame.gamemanager.supreme.R;

/**
 * The title and text of a guide page.
 */
public class GuideItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView descriptionView;

    public GuideItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.guide_item, this, true);
        titleView = (TextView) findViewById(R.id.guide_item_title);
        descriptionView = (TextView) findViewById(R.id.guide_item_description);
    }

    public void bind(GuideItem item) {
        titleView.setText(item.title);
        descriptionView.setText(item.description);
    }
}
