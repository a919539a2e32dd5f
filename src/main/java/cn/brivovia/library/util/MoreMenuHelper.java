/*
 * Builds and shows the toolbar more-menu from a single shared instance. Home and download entries
 * are always added, and a share entry only when the menu argument is a Bundle; one click listener
 * dispatches on the item id. Each opening and each chosen entry is recorded with StatAggregator
 * under the page name.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.share.ShareLauncher;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

/**
 * The toolbars' more-menu: a popup under the more button with the app's common entries, back to
 * the home page and the download manager, and a share entry on pages that hand their share info
 * (a Bundle). Opening it is recorded with the page's name.
 */
public final class MoreMenuHelper {

    private static final int ITEM_HOME = 1;
    private static final int ITEM_DOWNLOAD = 2;
    private static final int ITEM_SHARE = 3;

    private static MoreMenuHelper instance;

    private MoreMenuHelper() {
    }

    /**
     * Created on first use; synchronized so that two threads cannot create two instances.
     */
    public static synchronized MoreMenuHelper getInstance() {
        if (instance == null) {
            instance = new MoreMenuHelper();
        }
        return instance;
    }

    /**
     * Shows the menu under the anchor for the page. menu and extra are what the page has to add
     * (its menu callback or share info); share info ("title", "content", "shareUrl", "iconUrl")
     * adds the share entry, which shares through ShareLauncher from the page's name.
     */
    public void showMoreMenu(final Context context, View anchor, final String pageName, Object menu, Object extra) {
        if (context == null || anchor == null) {
            return;
        }
        PopupMenu popup = new PopupMenu(context, anchor);
        // The ids drive the click handling below and the last argument sets the order: home,
        // download, then share.
        popup.getMenu().add(0, ITEM_HOME, 0, R.string.more_menu_home);
        popup.getMenu().add(0, ITEM_DOWNLOAD, 1, R.string.more_menu_download);
        // The share info is taken from the menu argument; anything that is not a Bundle means no
        // share entry.
        final Bundle share = menu instanceof Bundle ? (Bundle) menu : null;
        if (share != null) {
            popup.getMenu().add(0, ITEM_SHARE, 2, R.string.more_menu_share);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == ITEM_HOME) {
                    // Home acts only from a BaseActivity; with another context the click just
                    // closes the menu.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).exitToHome();
                    }
                } else if (item.getItemId() == ITEM_SHARE) {
                    // share is not null here, since the share item exists only when a Bundle was
                    // given; missing keys give null strings.
                    ShareLauncher.share(share.getString("title"), share.getString("content"), share.getString("shareUrl"),
                            share.getString("iconUrl"), null, null, pageName);
                } else {
                    // The remaining item is download: it opens the download_upgrade page with tab
                    // index 1.
                    JSONObject args = new JSONObject();
                    CommonUtil.putJson(args, "tabIndex", 1);
                    PageRouter.navigate("download_upgrade", args, null);
                }
                // The item id is recorded as text, e.g. "2" for download.
                StatAggregator.getInstance().recordThreeFields("btn_more_item", pageName, String.valueOf(item.getItemId()));
                // Returning true marks the click as handled.
                return true;
            }
        });
        popup.show();
        // Recorded after the popup is shown, once per opening.
        StatAggregator.getInstance().recordTwoFields("btn_more", pageName);
    }
}
