package cn.brivovia.gamemanager.game.gamedetail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * Switches a loaded picture from FIT_XY to CENTER_CROP. Loading start, end and failure are
 * ignored.
 */
final class ThemeImageListener implements ImageLoaderConfig.LoadingListener {
	final ThemeItemView owner;

	ThemeImageListener(ThemeItemView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Views that are not image views are left alone.
		if (!(view instanceof ImageView)) {
			return;
		}
		((NGImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public final void onLoadingEnd(View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view) {
	}

	@Override
	public final void onLoadingStart(View view) {
	}
}
