/*
 * Makes a vertical tab button with an icon above a small caption that follows Android's checked
 * state. The XML constructor scans the raw attributes for "text" before initViews builds the
 * children, so the caption is known when the TextView is made. setChecked updates the flag,
 * refreshes the drawable state, and passes the state on to the icon. onCreateDrawableState then
 * adds state_checked, and the caption's color selector reacts to it.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

public class HomeTabButton extends LinearLayout implements Checkable {

    /**
     * Holds the single extra drawable state that is merged in while the button is checked.
     */
    private static final int[] CHECKED_STATE = new int[] { android.R.attr.state_checked };

    private String textString;
    private int textResId;

    private CheckableImageView iconView;
    public TextView titleView;
    private boolean checked;

    public HomeTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads attributes by raw name rather than through a styleable, so only an attribute
        // literally named "text" is seen.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("text".equals(attrs.getAttributeName(i))) {
                String attrValue = attrs.getAttributeValue(i);

                // A reference arrives as "@" followed by a numeric id, e.g. "@2131230800" gives
                // textResId 2131230800; if parsing fails, both fields stay unset and the caption
                // stays empty.
                if (attrValue.startsWith("@")) {
                    try {
                        textResId = Integer.valueOf(attrs.getAttributeValue(i).substring(1));
                    } catch (Exception e) {
                    }
                } else {
                    textString = attrValue;
                }
            }
        }
        initViews();
    }

    public HomeTabButton(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconView = new CheckableImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setLayoutParams(layoutParams);

        addView(iconView);

        titleView = new TextView(getContext());
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        titleView.setLayoutParams(layoutParams);

        // A resource id wins over a literal string; with neither set, the caption is left empty
        // until setTitle is called.
        if (textResId != 0) {
            titleView.setText(getResources().getText(textResId));
        } else if (!TextUtils.isEmpty(textString)) {
            titleView.setText(textString);
        }
        // Lets the caption take the parent's checked state, so the color selector switches along
        // with the button.
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setTextColor(getResources().getColorStateList(R.color.ng_tabbar_home_text_color_selector));
        addView(titleView);
    }

    public final void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public final void setIconUrls(String... urls) {
        iconView.setImageUrls(urls);
    }

    public final void clearIconUrls() {
        // Casting to String[] hands the varargs method a null array instead of an array that holds
        // one null element.
        iconView.setImageUrls((String[]) null);
    }

    public final void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Repeated calls with the same value do nothing, so the icon and drawable state are
        // refreshed only on a real change.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            iconView.setChecked(checked);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one extra slot (CHECKED_STATE.length) so mergeDrawableStates has
        // room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE.length);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

}
