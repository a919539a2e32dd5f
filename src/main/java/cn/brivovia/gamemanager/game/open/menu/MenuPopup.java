/*
 * Builds and shows a fixed-size popup list menu. Nothing happens when items is null or empty or
 * anchor is null. MenuAdapter fills the list, MenuItemClickListener reports picks and closes the
 * popup, and PopupDismissListener forwards every dismissal.
 */
package cn.brivovia.gamemanager.game.open.menu;

import cn.brivovia.library.util.CommonUtil;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.aligame.gamemanager.supreme.R;

public final class MenuPopup {

    /**
     * Row views cached by MenuAdapter via setTag, so a reused row skips findViewById.
     */
    static final class ViewHolder {
        TextView label;
        View divider;

        ViewHolder() {
        }
    }

    /**
     * After a row tap, onItemSelected arrives before onDismiss. A tap outside the popup fires only
     * onDismiss.
     */
    public interface MenuListener {
        void onItemSelected(int position, String item);

        void onDismiss();
    }

    public static void show(Context context, String[] items, String selectedText, View anchor, MenuListener listener) {
        if (items != null && items.length != 0 && anchor != null) {
            PopupWindow popupWindow = new PopupWindow();
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_menu, null);
            ((ListView) contentView.findViewById(R.id.listView)).setAdapter(new MenuAdapter(items, context, selectedText, listener, popupWindow));
            popupWindow.setContentView(contentView);
            // 40 dp per row plus 10 dp. For example, 3 items give 130 dp.
            int height = CommonUtil.dpToPx(context, (float) ((items.length * 40) + 10));
            popupWindow.setWidth(CommonUtil.dpToPx(context, 150.0f));
            popupWindow.setHeight(height);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Set together with focusable and outside-touchable so that a tap outside the popup
            // closes it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOnDismissListener(new PopupDismissListener(listener));
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int width = location[0] + CommonUtil.dpToPx(context, 5.0f);
            // x is the anchor's left edge in the window plus 5 dp. y counts only screen height and
            // item count, not the anchor's vertical position. For 3 items the top sits 120 + 10 +
            // 42 + 6 − 4 = 174 dp above the screen bottom.
            int yPosition = CommonUtil.getScreenHeight(context) - CommonUtil.dpToPx(context, (((((float) (items.length * 40)) + 10.0f) + 42.0f) + 6.0f) - 4.0f);
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, width, yPosition);
        }
    }
}
