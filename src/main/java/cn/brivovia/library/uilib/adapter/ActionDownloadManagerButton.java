/*
 * Stacks two centred, wrap-sized image views in a clickable frame: the circle icon first and the
 * arrow after it, so the arrow draws on top. Both are public final fields and can be reached from
 * outside.
 */
package cn.brivovia.library.uilib.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

/**
 * The toolbar's download-manager button: a circle icon with an arrow over it. It is also where
 * the "fly into downloads" animation lands.
 */
public class ActionDownloadManagerButton extends FrameLayout {

    public final ImageView iconView;
    public final ImageView overlayIconView;

    public ActionDownloadManagerButton(Context context) {
        this(context, null);
    }

    public ActionDownloadManagerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the frame take the taps; the image views are not made clickable.
        setClickable(true);
        iconView = new ImageView(context);
        // Both icons come from R.raw resources through SvgLoader2.getDrawable.
        iconView.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_download_icon_circle));
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlayIconView = new ImageView(context);
        overlayIconView.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_download_icon_arrow));
        addView(overlayIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
