/*
 * Runs once per animator frame for ShimmerTextView. It fills in width and step lazily and moves
 * and wraps the band. It then sets progress to startProgress plus the range times the interpolated
 * elapsed fraction, and invalidates the view. Frames that change by 0.001 or less, or arrive
 * before the view has a width, are ignored.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import com.nineoldandroids.animation.ValueAnimator;

final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShimmerTextView owner;

	ShimmerUpdateListener(ShimmerTextView shimmertextview) {
		owner = shimmertextview;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float fraction = ((Float) animation.getAnimatedValue()).floatValue();
		if (owner.width == 0) {
			owner.width = owner.getMeasuredWidth();
		}
		if (owner.step == 0.0F) {
			// For example, a width of 300 gives 2 pixels per frame.
			owner.step = (owner.width * 1.0F) / 150F;
		}
		if (Math.abs(fraction - owner.lastFraction) > 0.001F && owner.width > 0) {
			owner.lastFraction = fraction;
			// advance the shine band and wrap it around the view width
			owner.offset = owner.offset + owner.step;
			// Keeps offset within [-shineWidth, width). For example, with width 300 and offset
			// 299, one step gives 301, and (421 % 420) - 120 = -119, back at the left edge.
			owner.offset = (owner.offset + owner.shineWidth)
					% ((float) owner.width + owner.shineWidth) - owner.shineWidth;
			if (!owner.looping && owner.offset + owner.shineWidth <= owner.step && owner.progress == owner.endProgress) {
				owner.animator.cancel();
				owner.offset = -owner.shineWidth;
			}
			if (owner.restarting) {
				owner.startFraction = fraction;
				owner.startProgress = owner.progress;
			}
			float elapsed;
			if (fraction >= owner.startFraction)
				elapsed = fraction - owner.startFraction;
			else
				elapsed = (1.0F - (owner.startFraction - fraction));
			if (elapsed > 1.0F)
				elapsed = 1.0F;
			// A drop in elapsed outside a restart means a full cycle has passed, so elapsed is
			// pinned at 1 and progress settles at endProgress.
			if (!owner.restarting && elapsed - owner.lastProgress < 0.0F)
				elapsed = 1.0F;
			if (owner.restarting)
				owner.restarting = false;
			owner.lastProgress = elapsed;

			float startProgress = owner.startProgress;
			float progressRange = owner.endProgress - owner.startProgress;
			owner.progress = (startProgress + progressRange
					* owner.interpolator.getInterpolation(elapsed));
			owner.onProgressChanged(owner.progress);
			owner.invalidate();
		}
	}
}
