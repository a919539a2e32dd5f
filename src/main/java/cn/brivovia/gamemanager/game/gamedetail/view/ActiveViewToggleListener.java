/*
 * Shows or hides the active view's container when the hide button is clicked, and restyles the
 * button to match the new state. Each click reads the container's current visibility, flips it,
 * then sets the button's text, text color, icon and background color together.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

final class ActiveViewToggleListener implements View.OnClickListener {
	final GameDetailActiveView activeView;

	ActiveViewToggleListener(GameDetailActiveView gamedetailactiveview) {
		activeView = gamedetailactiveview;
	}

	@Override
	public final void onClick(View view) {

		View container = activeView.findViewById(R.id.container);
		// Only VISIBLE counts as shown, so a container that is INVISIBLE or GONE gets expanded.
		// Hiding switches the button to the reserve_gift text and the pack-up icon; showing
		// switches it to collapse_text and the drop-down icon.
		if(container.getVisibility() == View.VISIBLE) {
			container.setVisibility(View.GONE);
			TextView hideText = (TextView)activeView.hideButton.findViewById(R.id.hide_text);
			hideText.setText(R.string.reserve_gift);
			hideText.setTextColor(activeView.getResources().getColor(R.color.c_t_5));

			Drawable giftButtonDrawable = activeView.getResources().getDrawable(R.drawable.list_icon_pack_up_orange);
			activeView.hideButton.findViewById(R.id.hide_icon).setBackgroundDrawable(giftButtonDrawable);
			activeView.hideButton.setBackgroundColor(activeView.getResources().getColor(R.color.color_f9f9f9));
			return;
		}else{
			container.setVisibility(View.VISIBLE);
			TextView hideText = (TextView)activeView.hideButton.findViewById(R.id.hide_text);
			hideText.setText(R.string.collapse_text);
			hideText.setTextColor(activeView.getResources().getColor(R.color.color_999999));

			Drawable giftButtonDrawable = activeView.getResources().getDrawable(R.drawable.list_icon_drop_down_grey);
			activeView.hideButton.findViewById(R.id.hide_icon).setBackgroundDrawable(giftButtonDrawable);
			activeView.hideButton.setBackgroundColor(activeView.getResources().getColor(R.color.white));
			return;
		}


	}
}
