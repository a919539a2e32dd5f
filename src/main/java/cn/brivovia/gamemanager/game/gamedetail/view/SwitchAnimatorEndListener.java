/*
 * Clears the owning HorizontalSwitchView's animating flag whenever an animation it listens to
 * ends, including after a cancel.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SwitchAnimatorEndListener extends AnimatorListenerAdapter {
	final HorizontalSwitchView owner;
	SwitchAnimatorEndListener(HorizontalSwitchView horizontalswitchview){
		super();
		owner = horizontalswitchview;
	}
	

	@Override
	public final void onAnimationEnd(Animator animation) {
		owner.animating = false;
	}
}
