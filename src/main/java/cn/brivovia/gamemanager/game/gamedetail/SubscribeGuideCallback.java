/*
 * Shows the subscribe guide as a popup under the follow button when the task result is false. It
 * skips pages that are no longer added and skips when a popup is already showing, so repeated
 * results don't stack popups. The popup is kept on the page for those later checks.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.brivovia.library.task.TaskExecutor;

import com.aligame.gamemanager.supreme.R;

final class SubscribeGuideCallback implements TaskExecutor.Callback {
    final GameDetailNativePage page;

    SubscribeGuideCallback(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final void onResult(Object result) {
        // result must be a non-null Boolean. Anything else throws here.
        boolean booleanValue = ((Boolean) result).booleanValue();
        if (this.page.isAdded() && !booleanValue && (this.page.guidePopup == null || !this.page.guidePopup.isShowing())) {
            ImageView imageView = new ImageView(this.page.getContext());
            imageView.setImageResource(R.drawable.area_subscriber_guide);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(this.page.getResources().getDimensionPixelSize(R.dimen.game_detail_guide_width), this.page.getResources().getDimensionPixelSize(R.dimen.game_detail_guide_height));
            imageView.setLayoutParams(layoutParams);
            // Shifts the popup left by three quarters of its width, e.g. a 200 px width gives
            // -150.
            int xOffset = ((-layoutParams.width) * 3) / 4;
            imageView.setOnClickListener(new GuideClickListener(this));
            this.page.guidePopup = new PopupWindow(imageView, -2, -2);
            this.page.guidePopup.showAsDropDown(this.page.followButton, xOffset, 0);
        }
    }
}
