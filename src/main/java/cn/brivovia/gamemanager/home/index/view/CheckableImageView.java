/*
 * An image view that acts as a Checkable, showing the first of its URLs when unchecked and the
 * second when checked, and adding state_checked to its drawable state so selectors can react.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.widget.Checkable;

import cn.brivovia.library.imageloader.NGImageView;

public final class CheckableImageView extends NGImageView implements Checkable {

    private String[] imageUrls;

    public CheckableImageView(Context context) {
        super(context);
    }

    /**
     * A null array clears the image; otherwise the URL matching the current checked state is
     * loaded at once, so calling setChecked first still shows the right image.
     */
    public final void setImageUrls(String[] urls) {
        if (urls == null) {
            imageUrls = null;
            setImageURL(null);
        } else {
            imageUrls = urls;
            updateImage();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
        refreshDrawableState();
    }

    private boolean checked;

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            // With fewer than two URLs the shown image does not depend on the state, so no reload
            // is made.
            if (imageUrls != null && imageUrls.length >= 2) {
                updateImage();
            }
        }
    }

    private void updateImage() {
        if (checked && imageUrls.length >= 2) {
            setImageURL(imageUrls[1]);
        } else {
            setImageURL(imageUrls.length > 0 ? imageUrls[0] : null);
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Extra slots are reserved for CHECKED_STATE so mergeDrawableStates has room to append it.
        final int[] state = super.onCreateDrawableState(extraSpace + CHECKED_STATE.length);
        if (isChecked()) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    private static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};
}
