/*
 * Slides the owner's vendorPage by writing each animated integer into its left margin. The params
 * are set back every frame so that the new margin takes effect; they must be
 * LinearLayout.LayoutParams for the cast to hold.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

final class SwitchMarginListener implements ValueAnimator.AnimatorUpdateListener {
	final HorizontalSwitchView owner;
	
	SwitchMarginListener(HorizontalSwitchView horizontalswitchview){
		owner = horizontalswitchview;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		Integer integer = (Integer) animation.getAnimatedValue();
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) owner.vendorPage.getLayoutParams();
		layoutparams.leftMargin = integer.intValue();
		owner.vendorPage.setLayoutParams(layoutparams);
	}
}
