/*
 * Handles launcher messages. It calls StartupHelper.initSocLibs when the IPC manager is not yet
 * initialized, keeps ForegroundRegistry.isForeground in step with the main process, starts an
 * HtmlUpdateManager update check, and opens the links carried by pull-up intents. Pull-ups that
 * arrive before the home page is alive wait in the static pendingIntents list until
 * handle_pull_up_buffer arrives. The first_show_home notification sends a request for the count of
 * apps that can be upgraded.
 */
package cn.brivovia.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcManager;
import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.library.util.AppLifecycleHelper;
import cn.brivovia.web.offline.update.HtmlUpdateManager;

import java.util.ArrayList;

/**
 * Only the ids bound here reach the two onMessage methods.
 */
@MessageBinding(messages = {
		"fr_msg_launcher_invoke",
		"handle_splash_pull_up",
		"handle_pull_up_buffer",
		"on_home_show_complete",
		"main_pro_into_foreground",
		"main_pro_into_background",
		"msg_update_html"
}) 
@NotificationBinding(notifications = {
        "first_show_home",
        "on_init_finish"
})
public class LauncherController extends BaseMessageHandler {
    // Static, so queued intents are shared by every instance and outlive any single handler. The 2
    // is only the starting capacity, not a limit.
    public static ArrayList<Intent> pendingIntents = new ArrayList<Intent>(2);

    private Context context = BrivoViaClientApplication.getInstance();
    
    public LauncherController() {
    }

    @Override
    public void onNotify(Event event) {
        String eventId = event.name;
        // Calls equals on event.name, so the event must carry a non-null name.
        if (eventId.equals("first_show_home")) {
            FrameworkContext.getInstance().getEnvironment().sendMessage("base_biz_get_upgrade_app_count");
        }
    }


    @Override
    public final Bundle onMessage(String msgId, Bundle bundle) {
        if ("fr_msg_launcher_invoke".equals(msgId)) {
            // Once the IPC manager reports itself initialized, later invoke messages skip this
            // step.
            if (!IpcManager.getInstance().isInitialized()) {
                StartupHelper.initSocLibs();
            }
        }
        // Always returns the shared empty bundle, so callers get no data back.
        return Bundle.EMPTY;
    }

    @Override
    public final void onMessage(String msgId, Bundle bundle, IResultListener resultListener) {
        if ("on_home_show_complete".equals(msgId)) {

        } else if ("msg_update_html".equals(msgId)) {
        	HtmlUpdateManager.getInstance().checkUpdate(true, 0);
        } else if ("main_pro_into_foreground".equals(msgId)) {
        	// The flag is a static field, so every reader sees the state set by the most recent
        	// foreground or background message.
        	ForegroundRegistry.isForeground = true;
        } else if ("main_pro_into_background".equals(msgId)) {
        	ForegroundRegistry.isForeground = false;
        } else if ("handle_splash_pull_up".equals(msgId)) {
            // A pull-up opens its link at once when the home page is up or skipped. Otherwise it
            // waits in pendingIntents, under the home page opened with the intent's extras.
            Intent intent = bundle.getParcelable("intent");
            // skip_home counts as false when the intent does not carry that extra.
            if (AppLifecycleHelper.isHomeAlive() || intent.getBooleanExtra("skip_home", false)) {
                Router.navigate(intent.getStringExtra("url_jump_url"));
            } else {
                pendingIntents.add(intent);
                FrameworkContext.getInstance().getEnvironment().startFragment(
                        "cn.brivovia.gamemanager.home.index.fragment.HomeFragment", intent.getExtras(), false, 2);
            }
        } else if ("handle_pull_up_buffer".equals(msgId)) {
            // Sent when the home page resumes: the waiting pull-ups open their links.
            for (Intent intent : pendingIntents) {
                Router.navigate(intent.getStringExtra("url_jump_url"));
            }
            // Cleared after the loop, not inside it, so the list is not changed while it is being
            // iterated. Clearing it means the same links do not open a second time.
            pendingIntents.clear();
        }
    }
}
