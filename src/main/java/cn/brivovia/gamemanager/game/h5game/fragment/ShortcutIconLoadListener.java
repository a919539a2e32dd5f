package cn.brivovia.gamemanager.game.h5game.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.h5game.activity.H5GameActivity;
import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.util.ShortcutUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Makes the home screen shortcut once the game icon bitmap has loaded; when the icon fails to
 * load, the shortcut is made without it (the launcher shows the app's icon). If loading is
 * cancelled, nothing happens.
 */
final class ShortcutIconLoadListener implements ImageLoadListener
{
    final String shortcutName;
    final String gameUrl;
    final int gameId;
    final H5GameExitConfirmDialogFragment fragment;
    
    ShortcutIconLoadListener(final H5GameExitConfirmDialogFragment fragment, final String shortcutName, final String gameUrl, final int gameId) {
        this.fragment = fragment;
        this.shortcutName = shortcutName;
        this.gameUrl = gameUrl;
        this.gameId = gameId;
    }
    
    @Override
    public final void onLoadingStarted(final View view) {
    }
    
    @Override
    public final void onLoadingFailed(final View view) {
        onLoadingComplete(null, view, null);
    }
    
    @Override
    public final void onLoadingComplete(final String imageUrl, final View view, final Bitmap bitmap) {
        // The application context is used because the shortcut intent outlives the dialog that
        // asked for it.
        final Context applicationContext = BrivoViaClientApplication.getInstance().getApplicationContext();
        final String shortcutName = this.shortcutName;
        final String gameUrl = this.gameUrl;
        final int gameId = this.gameId;
        // Launch intent of the shortcut: reopens the game page directly
        final Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClass(applicationContext, H5GameActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", gameUrl);
        intent.putExtra("game_id", gameId);
        // This flag makes H5GameWebViewFragment use the shortcut exit flow. The intent carries no
        // icon URL or game name.
        intent.putExtra("from_shortcut", true);
        ShortcutUtil.createShortcut(applicationContext, shortcutName, bitmap, intent);
        Toast.makeText(this.fragment.getContext(), this.fragment.getContext().getString(R.string.shortcut_created), 0).show();
    }
    
    @Override
    public final void onLoadingCancelled(final String imageUrl, final View view) {
    }
}
