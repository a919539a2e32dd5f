/*
 * Handles the two buttons of the leave-game popup built in H5GameWebViewFragment.onBackPressed:
 * the left one only dismisses the popup, and the right one dismisses it and then leaves the game.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

final class DialogButtonListener implements OnPopupClickListener {
	final H5GameWebViewFragment fragment;

	DialogButtonListener(final H5GameWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final PopupDialog popupWindow, final View view) {
		switch (view.getId()) {
			case R.id.btn_left:
				// cancel
				popupWindow.dismiss();
				break;
			case R.id.btn_right:
				// exit the game
				popupWindow.dismiss();
				if (this.fragment.fromShortcut) {
					this.fragment.getActivity().finish();
				}
				else {
					// exited is set before closeFragment, so the fragment's onBackPressed returns
					// false from then on and back presses are no longer intercepted.
					this.fragment.exited = true;
					this.fragment.closeFragment();
				}
				break;
			default:
				break;
		}
	}
}
