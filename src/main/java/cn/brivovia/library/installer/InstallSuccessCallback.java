/*
 * Install callback that HadInstaller gives to the engine. On each result it logs, compares the APK
 * size stored with the install against the size of the reported APK, and reports a stat with the
 * package details and the outcome of that comparison.
 */
package cn.brivovia.library.installer;

import android.text.TextUtils;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.log.StatLogger;

import com.common.had.callback.InstallCallback;
import com.common.had.model.ApkInfo;
import com.common.had.model.InstallInfo;

final class InstallSuccessCallback implements InstallCallback{

	final HadInstaller installer;

	InstallSuccessCallback(HadInstaller hadInstaller) {
		this.installer = hadInstaller;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void bind(InstallInfo info, ApkInfo ai) {
		
		StatLogger.info("HadInstaller, onInstallSuccess, " + info);
		
		// A null info ends here without any stat.
		if(info == null){
			return;
		}
		
		// The sizes are compared as strings. hijack is true when they differ, including when only
		// one side is null; when both are null it is false.
		boolean hijack = !TextUtils.equals(info.apkInfo == null ? null : info.apkInfo.size, ai == null ? null : ai.size);
		
		StatLogger.info("HadInstaller, onInstallSuccess, hijack=" + hijack);
		
		StatEvent stat = StatEvent.create("had_install_success");
		stat.put("id", info.id).put("pkg", info.packageName).put("gid", info.gameId)
				.put("app_name", info.appName).put("id", info.id);
		
		// The reported size is added only when the reported APK is present.
		if(ai != null){
			stat.put("apk_size", ai.size);
		}
		
		StatReporter.report("ctDownload", stat.put("hijack", String.valueOf(hijack)));
	}
}
