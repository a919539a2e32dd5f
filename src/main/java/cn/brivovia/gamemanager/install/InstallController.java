/*
 * Routes five framework messages through onMessage. The installer path keeps each install it
 * starts in pending under a fresh request code, and the result message finds it again by that
 * code, so a result counts only if this same instance started the install. The state query answers
 * at once with a Bundle, while every other branch returns null. Launch and uninstall share
 * startPackageActivity, which picks the intent from the message id.
 */
package cn.brivovia.gamemanager.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadEventHelper;
import cn.brivovia.gamemanager.install.result.InstallResultFragment;
import cn.brivovia.gamemanager.install.stat.InstallStatItem;
import cn.brivovia.gamemanager.install.stat.InstallStatReporter;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.util.IntentUtil;

/**
 * Installs from the page in front, so the installer's answer comes back: on
 * "base_biz_use_system_installer_in_activity" (the record under "download_record", its stat item
 * under "bundle_install_stat_data") the current activity starts the system installer for a
 * result (request codes from 2048 on); the activity hands the answer back as
 * "install_biz_install_result_handle", which reports the install and, once the game is
 * installed, opens the install result page. "base_biz_get_install_state" (a page's "game_id" and
 * "pkg_name") answers whether the package is installed ("bundle_install_state" 300, else 0).
 * "base_biz_launch_app" opens the installed package ("pkg_name") through its launch intent,
 * "base_biz_uninstall_app" asks the system to uninstall it.
 */
@MessageBinding(messages = {"base_biz_use_system_installer_in_activity", "install_biz_install_result_handle",
        "base_biz_get_install_state", "base_biz_launch_app", "base_biz_uninstall_app"})
public class InstallController extends BaseMessageHandler {

    static final int FIRST_REQUEST_CODE = 2048;

    /** The installs waiting for their answer, by request code. */
    private final SparseArray<Bundle> pending = new SparseArray<Bundle>();
    // Only ever incremented and never reset, so codes of installs still pending do not collide
    // within one instance: 2048, 2049, and so on.
    private int nextRequestCode = FIRST_REQUEST_CODE;

    @Override
    public Bundle onMessage(String messageId, Bundle bundle) {
        // Set before any getParcelable so DownloadRecord can be unparcelled. The same bundle is
        // stored in pending, so it already has its loader when onInstallerResult reads the record
        // and stat item from it.
        bundle.setClassLoader(DownloadRecord.class.getClassLoader());
        if ("base_biz_use_system_installer_in_activity".equals(messageId)) {
            startInstaller(bundle);
        } else if ("install_biz_install_result_handle".equals(messageId)) {
            onInstallerResult(bundle);
        } else if ("base_biz_get_install_state".equals(messageId)) {
            // the page names no version, so an installed package counts as up to date
            Bundle answer = new Bundle();
            // Integer.parseInt throws NumberFormatException out of onMessage if the state string
            // is not a number. The arguments 0, -1, -1 are passed as they stand.
            answer.putInt("bundle_install_state", Integer.parseInt(DownloadEventHelper.getInstallState(
                    bundle.getString("pkg_name"), bundle.getInt("game_id"), 0, -1, -1)));
            return answer;
        } else {
            // Any other id lands here, and startPackageActivity treats every id other than launch
            // as uninstall.
            startPackageActivity(messageId, bundle.getString("pkg_name"));
        }
        return null;
    }

    private void startPackageActivity(String messageId, String pkgName) {
        Context context = AppEnv.getInstance().getContext();
        Intent intent;
        // A missing package name ends the call before any intent is built.
        if (pkgName == null) {
            return;
        } else if ("base_biz_launch_app".equals(messageId)) {
            // Null when the package is not installed or has no launcher activity; the check below
            // then starts nothing.
            intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        } else {
            intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkgName));
        }
        if (intent != null) {
            // The new-task flag lets startActivity run from a context that need not be an
            // activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void startInstaller(Bundle bundle) {
        DownloadRecord record = bundle.getParcelable("download_record");
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        // With no record or no activity in front, nothing goes into pending and no request code is
        // used up.
        if (record == null || activity == null) {
            return;
        }
        Intent intent = IntentUtil.buildInstallIntent(record.appDestPath);
        intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        int requestCode = nextRequestCode++;
        // Stored before the installer starts, because the result message carries only the request
        // code and must find the record and stat item through it.
        pending.put(requestCode, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private void onInstallerResult(Bundle bundle) {
        // Expects the request code under bundle_request_code and the installer's result under
        // resultCode.
        int requestCode = bundle.getInt("bundle_request_code");
        Bundle install = pending.get(requestCode);
        if (install == null) {
            // An unknown or already handled code is dropped, and the entry is removed on first
            // use, so a repeated result is reported at most once.
            return;
        }
        pending.remove(requestCode);
        DownloadRecord record = install.getParcelable("download_record");
        InstallStatItem item = install.getParcelable("bundle_install_stat_data");
        // Only RESULT_OK counts as installed. For example, resultCode -1 gives result 1, and a
        // cancel, 0, gives result 0. Either way the raw code goes into userAction.
        boolean installed = bundle.getInt("resultCode") == Activity.RESULT_OK;
        if (item != null) {
            item.result = installed ? 1 : 0;
            item.userAction = bundle.getInt("resultCode");
            InstallStatReporter.reportInstallStat(item);
        }
        if (installed && record != null) {
            Bundle args = new Bundle();
            args.putParcelable("download_record", record);
            // The result page gets only the record, which it reads under download_record.
            FrameworkContext.getInstance().getEnvironment().startFragment(InstallResultFragment.class.getName(), args);
        }
    }
}
