/*
 * Background task that sets up the static install manager, starts its setup runner, then
 * initializes the foreground helper and marks initialization done for InitWaiter. The setup
 * objects are created only while the manager instance is null, and each run places a fresh lock
 * object on the engine. Running on the main thread throws before the runner starts.
 */
package cn.brivovia.library.installer;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import com.common.foreground.Foem;
import com.common.foreground.HadManager;
import com.common.had.core.engine.HadEngine;
import com.common.had.core.program.ProgramRunner;
import com.common.had.core.setup.SetupController;
import com.common.had.core.setup.SetupLoader;

public final class HadInstaller extends BaseTask{

	final Context context;
	
	public HadInstaller(EventType eventType, Context context) {
		super(eventType);
		this.context = context;
	}

	@Override
	public void run() {
		
		Context appContext = context;
		InstallSuccessCallback callback = new InstallSuccessCallback(this);
		
		if (HadManager.instance == null) {
			// Wiring order: the controller and manager exist before the engine, which receives the
			// install callback, and the runner wraps the engine.
			HadManager.setupController = new SetupController(appContext);
			HadManager.instance = new HadManager();
			HadManager.engine = new HadEngine(HadManager.instance, appContext, callback);
			HadManager.program = new ProgramRunner(HadManager.engine);
			HadManager.context = appContext;
			HadManager.setupController.manager = HadManager.instance;
			HadManager.initialize();
		}
		
		Object lock = new Object();
		if (HadManager.engine != null) {
			HadManager.engine.lock = lock;
		}
		
		// 不允许在主线程执行安装初始化
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// This check comes after the static setup, so a main-thread call still creates the
			// manager objects before it throws.
			throw new RuntimeException("set up run on main thread!");
		}
		
		SetupController controller = HadManager.setupController;
		controller.enabled = true;
		if (controller.enabled && !TextUtils.isEmpty("")) {
			SetupLoader.load(controller.context, "", controller.runner, false);
		} else {
			controller.runner.start(controller);
		}
		
		// Failures here are only logged and do not keep the flag below from being set.
		try {
			Foem.init(context);
			Foem.setNtf(context, context.getPackageName(), true);
		} catch (Throwable e) {
			//初始化报错也无大碍
			StatLogger.error(e);
		}
		
		StatLogger.info("HadInstaller, init finished.");
		
		// Set last, so waiters see it only after setup and the runner start have returned without
		// throwing.
		InitWaiter.initialized = true;
	}
}
