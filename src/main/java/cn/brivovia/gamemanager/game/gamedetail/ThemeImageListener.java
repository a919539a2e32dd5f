/*
 * Image-load callback shared by a ThemeItemView's picture loads: when a bitmap finishes loading
 * into an ImageView, it switches that view to CENTER_CROP, and it ignores start, cancel and
 * failure events.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.core.ImageLoadListener;

final class ThemeImageListener implements ImageLoadListener {
	final ThemeItemView owner;

	ThemeImageListener(ThemeItemView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Only ImageView instances pass this check, and the cast that follows needs them to be
		// NGImageView.
		if (!(view instanceof ImageView)) {
			return;
		}
		((NGImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(View view) {
	}

	@Override
	public final void onLoadingStarted(View view) {
	}
}
