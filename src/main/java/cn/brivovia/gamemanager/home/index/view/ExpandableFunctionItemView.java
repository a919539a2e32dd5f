/*
 * A white card row that inflates the index_expandable_function_item layout into itself and keeps
 * its title, detail, image and bottom-strip children. The constructor must run first so bindData
 * has the cached children to fill. bindData then sets the two texts, starts the image load and
 * tints the bottom strip.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

public final class ExpandableFunctionItemView extends RelativeLayout {
    NGImageView imageView;
    TextView detailView;
    TextView titleView;
    View bottomView;

    public ExpandableFunctionItemView(Context context) {
        super(context);
        // -1 as an ARGB color int is opaque white, set before the children are inflated on top of
        // it.
        setBackgroundColor(-1);
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // calls below search those new children.
        LayoutInflater.from(context).inflate(R.layout.index_expandable_function_item, this);
        this.titleView = (TextView) findViewById(R.id.index_expandable_title);
        this.detailView = (TextView) findViewById(R.id.index_expandable_detail);
        this.imageView = (NGImageView) findViewById(R.id.index_expandable_img);
        this.bottomView = findViewById(R.id.index_expandable_bottom);
    }

    /**
     * Each child is null-checked, so a layout that lacks one of these ids still binds the rest.
     * colorResId is a color resource id, not a color value.
     */
    public final void bindData(String title, String subTitle, String iconUrl, int colorResId) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
        if (this.detailView != null) {
            this.detailView.setText(subTitle);
        }
        if (this.imageView != null) {
            // default_pic_9patch is passed along with the URL as the default drawable for the
            // image load.
            this.imageView.loadImage(iconUrl, R.drawable.default_pic_9patch);
        }
        if (this.bottomView != null) {
            // The color resource is resolved against the current context at each bind, so a theme
            // or configuration change is picked up on the next bind.
            this.bottomView.setBackgroundColor(getContext().getResources().getColor(colorResId));
        }
    }
}
