package cn.brivovia.gamemanager.game.gamedetail.view;

import com.d.a.ae;

final class ShimmerUpdateListener implements ae.b {
	final ShimmerTextView owner;

	ShimmerUpdateListener(ShimmerTextView shimmertextview) {
		owner = shimmertextview;
	}

	@Override
	public final void a(ae ae) {
		float f1 = ((Float) ae.h()).floatValue();
		if (owner.width == 0) {
			owner.width = owner.getMeasuredWidth();
		}
		if (owner.step == 0.0F) {
			// The band moves width/150 per update. A 300px view moves it 2px.
			owner.step = (owner.width * 1.0F) / 150F;
		}
		if (Math.abs(f1 - owner.lastFraction) > 0.001F && owner.width > 0) {
			owner.lastFraction = f1;
			// advance the shine band and wrap it around the view width
			owner.offset = owner.offset + owner.step;
			// Wraps offset into [-shineWidth, width). Width 300, shine 120, offset 300: 420 % 420
			// - 120 = -120.
			owner.offset = (owner.offset + owner.shineWidth)
					% ((float) owner.width + owner.shineWidth) - owner.shineWidth;
			// Stops only when looping is off, the band has just wrapped and progress has reached
			// its target.
			if (!owner.looping && owner.offset + owner.shineWidth <= owner.step && owner.progress == owner.endProgress) {
				owner.animator.b();
				owner.offset = -owner.shineWidth;
			}
			if (owner.restarting) {
				owner.startFraction = f1;
				owner.startProgress = owner.progress;
			}
			float float1;
			// Fraction elapsed since the restart, across the repeat boundary. Start 0.8, now 0.2
			// gives 0.4.
			if (f1 >= owner.startFraction)
				float1 = f1 - owner.startFraction;
			else
				float1 = (1.0F - (owner.startFraction - f1));
			if (float1 > 1.0F)
				float1 = 1.0F;
			// A drop means a whole cycle has passed, so progress is pinned to its end.
			if (!owner.restarting && float1 - owner.lastProgress < 0.0F)
				float1 = 1.0F;
			if (owner.restarting)
				owner.restarting = false;
			owner.lastProgress = float1;

			ShimmerTextView shimmerTextView = owner;
			float f4 = owner.startProgress;
			float f5 = owner.endProgress - owner.startProgress;
			shimmerTextView.progress = (f4 + f5
					* owner.interpolator.getInterpolation(float1));
			owner.onProgressChanged(owner.progress);
			owner.invalidate();
		}
	}
}
