package cn.brivovia.library.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import cn.brivovia.library.env.AppEnv;

import java.io.File;

/**
 * Intents to other apps.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** The intent that hands the package file at the path to the system installer. */
    public static Intent buildInstallIntent(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Context context = AppEnv.getInstance().getContext();
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Starts the activity; false when there is no context or nothing can handle the intent.
     * A context that is not an activity starts it in a new task.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }
}
