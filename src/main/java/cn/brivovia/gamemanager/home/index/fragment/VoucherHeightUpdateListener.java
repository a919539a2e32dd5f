/*
 * Applies each frame of an integer height animation to the voucher dialog's content view.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Gives the voucher dialog's content the animated height (in pixels).
 */
final class VoucherHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VoucherDialogFragment fragment;

    VoucherHeightUpdateListener(VoucherDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = fragment.contentView.getLayoutParams();
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // would fail this cast. Setting the params again lays the view out at the new height.
        params.height = (Integer) animation.getAnimatedValue();
        fragment.contentView.setLayoutParams(params);
    }
}
