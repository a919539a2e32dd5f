/*
 * Builds the pop-up in code: a full-screen frame, hidden at first, holding a vertical column
 * centred in it with the ad picture above the ad button. Both image views are public so that
 * callers can load them and make the window and the button visible. The frame's own click handler
 * only hides it.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.CommonUtil;

/**
 * The home page's pop-up ad window: the ad's picture and, under it, its button picture, over a
 * dimmed page. It stays hidden until the ad's picture has loaded (AdWindowImageListener); a tap
 * outside the picture closes it.
 */
public class HomeAdWindowView extends FrameLayout {

    public final NGImageView adImage;
    public final NGImageView adButton;

    public HomeAdWindowView(Context context) {
        this(context, null);
    }

    public HomeAdWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        // Starts gone, so nothing shows before a caller makes it visible.
        setVisibility(GONE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        adImage = new NGImageView(context);
        content.addView(adImage, new LinearLayout.LayoutParams(CommonUtil.dpToPx(context, 270), CommonUtil.dpToPx(context, 270)));
        adButton = new NGImageView(context);
        // Hidden until a caller makes it visible as well.
        adButton.setVisibility(GONE);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(CommonUtil.dpToPx(context, 120), CommonUtil.dpToPx(context, 36));
        buttonParams.topMargin = CommonUtil.dpToPx(context, 16);
        content.addView(adButton, buttonParams);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Taps that no child consumes reach this listener and hide the window. It is hidden, not
        // removed, so it can be shown again.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }
}
