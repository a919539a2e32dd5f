package cn.brivovia.library.util;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.library.stat.behavior.StatAggregator;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

/**
 * The toolbars' more-menu: a popup under the more button with the app's common entries, back to
 * the home page and the download manager. Opening it is recorded with the page's name.
 */
public final class MoreMenuHelper {

    private static final int ITEM_HOME = 1;
    private static final int ITEM_DOWNLOAD = 2;

    private static MoreMenuHelper instance;

    private MoreMenuHelper() {
    }

    public static synchronized MoreMenuHelper getInstance() {
        if (instance == null) {
            instance = new MoreMenuHelper();
        }
        return instance;
    }

    /**
     * Shows the menu under the anchor for the page. menu and extra are what the page has to add
     * (its menu callback or share info); the common entries do not use them.
     */
    public void showMoreMenu(final Context context, View anchor, final String pageName, Object menu, Object extra) {
        if (context == null || anchor == null) {
            return;
        }
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenu().add(0, ITEM_HOME, 0, R.string.more_menu_home);
        popup.getMenu().add(0, ITEM_DOWNLOAD, 1, R.string.more_menu_download);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == ITEM_HOME) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).exitToHome();
                    }
                } else {
                    JSONObject args = new JSONObject();
                    CommonUtil.putJson(args, "tabIndex", 1);
                    PageRouter.navigate("download_upgrade", args, null);
                }
                StatAggregator.getInstance().recordThreeFields("btn_more_item", pageName, String.valueOf(item.getItemId()));
                return true;
            }
        });
        popup.show();
        StatAggregator.getInstance().recordTwoFields("btn_more", pageName);
    }
}
