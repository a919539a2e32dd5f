/*
 * Holds back the voucher dialog's error tip until an animation ends, keeping the tip text given at
 * construction.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the voucher dialog's error tip once its content has shrunk.
 */
final class VoucherErrorAnimatorListener extends AnimatorListenerAdapter {
    final VoucherDialogFragment fragment;
    final String tip;

    VoucherErrorAnimatorListener(VoucherDialogFragment fragment, String tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only onAnimationEnd is overridden, so the tip also shows when the animation is
        // cancelled, since a cancel still ends the animation.
        fragment.showErrorTip(tip);
    }
}
