/*
 * Builds each text view that the notice switcher flips between. Each view fills its parent and is
 * vertically centred, with fake-bold 13 sp text in color_f67b29 and the home_btn_more drawable on
 * the right.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.aligame.gamemanager.supreme.R;

final class NoticeViewFactory implements ViewSwitcher.ViewFactory {
    final GameInfoViewHolder owner;

    NoticeViewFactory(GameInfoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final View makeView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        TextView textView = new TextView(owner.context);
        textView.setTextSize(13f);
        textView.setTextColor(owner.context.getResources().getColor(R.color.color_f67b29));
        textView.getPaint().setFakeBoldText(true);
        Drawable drawable = owner.itemView.getContext().getResources().getDrawable(R.drawable.home_btn_more);
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so the
            // bounds are first set to its minimum size. A null drawable leaves the text without an
            // icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        return textView;
    }
}
