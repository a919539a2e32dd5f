/*
 * A base activity that reports its lifecycle to the framework environment and to
 * ForegroundRegistry. It also stores in preferences whether the app is in the foreground. Create,
 * destroy and finish go to the environment; resume and pause set prefs_is_app_froground; start and
 * stop register and unregister with ForegroundRegistry.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

public class SimpleActivityWrapper extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (RuntimeException r) {
            super.onCreate(null);
        }
        FrameworkContext.getInstance().getEnvironment().onActivityCreated(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Environment dispatcher = FrameworkContext.getInstance().getEnvironment();
        // onResume is the only callback here that checks for a missing environment.
        if (dispatcher != null) {
            dispatcher.onActivityResumed(this);
        }
        
        AppEnvironment.getInstance().getPreferences().putBoolean("prefs_is_app_froground", true);

    }

    @Override
    public void onPause() {
        super.onPause();
        
        AppEnvironment.getInstance().getPreferences().putBoolean("prefs_is_app_froground", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FrameworkContext.getInstance().getEnvironment().onActivityDestroyed(this);
    }

    @Override
    public void finish() {
        super.finish();
        // finish also reports destruction, so the environment can hear about one activity twice:
        // once here and once more from onDestroy.
        FrameworkContext.getInstance().getEnvironment().onActivityDestroyed(this);
    }

	@Override
	public void onStop() {
		// Unregisters before the superclass stop runs, the reverse of onStart, which registers
		// after the superclass start.
		ForegroundRegistry.getInstance().unregister(this);
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		ForegroundRegistry.getInstance().register(this);
	}

}
