/*
 * Startup splash screen that shows a cached, time-limited splash image over a tiled background and
 * moves on once startup initialization completes. onCreateView schedules a finish message whose
 * handler calls goNext; goNext waits on StartupInitializer through SplashFinishCallback, which
 * ends in finishSplash. A promote-finished notification can instead hand over to
 * RemoteSplashFragment when exactly one remote splash exists. The finished flag makes finishSplash
 * a one-time step, and finishSplash clears every pending handler message and callback.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.startup.launch.StartupHelper;
import cn.brivovia.gamemanager.startup.launch.StartupInitializer;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.startup.launch.stat.SplashStats;
import cn.brivovia.gamemanager.startup.splash.SplashInfo;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import com.alralix.export.NGImageSize;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorage;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

import java.io.File;
import java.util.List;

/**
 * 游戏闪屏Fragment
 */
@StatName(value = "游戏闪屏界面")
public class SplashFragment extends BaseSplashFragment {

    /**
     * 超时处理
     */
    Runnable timeoutRunnable = new SplashTimeoutRunnable(this);


    /**
     * boolean 表示是否需要显示推广闪屏
     */
    private boolean promote;

    /**
     * 开始时间, 为保证闪屏页面足够停留，根据闪屏页显示时长来调整跳转
     */
    private long startTime;

    /**
     * 根布局
     */
    private View splashRoot;

    /**
     * Splash Image
     */
    private NGImageView splashImage, logoImage;

    /**
     * 缩放比例
     */
    private float scale;

    /**
     * Screen width, in pixels
     */
    private int screenWidth;

    /**
     * Screen height, in pixels
     */
    private int screenHeight;

    /**
     * 加载完的背景图片
     */
    private Bitmap backgroundBitmap;


    /**
     * Handled by SplashHandler, which calls goNext; sent delayed from onCreateView.
     */
    private static final int MSG_FINISHED = 104;


    /**
     * Bound to the looper of the thread that builds the fragment; finishSplash clears all its
     * messages and callbacks.
     */
    Handler handler = new SplashHandler(this);

    /**
     * Set by finishSplash or by the remote splash hand-off in onNotify; once true, finishSplash
     * returns at once.
     */
    boolean finished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = new StartupHelper.SplashCallback(getActivity());
        registerNotification("handle_promote_splash_finish", this);
        // need_promote picks the finish delay in onCreateView and decides whether onNotify may
        // open the remote splash.
        Bundle bundle = getBundleArguments();
        promote = bundle.getBoolean("need_promote");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewUtils.setFullScreen(getActivity().getWindow().getDecorView());

        View view = inflater.inflate(R.layout.layout_splash, container, false);

        // Fallback posted 15 s ahead; finishSplash removes it if the splash ends first.
        handler.postDelayed(timeoutRunnable, 15000L);

        //分辨率适配
        screenWidth = CommonUtil.getScreenWidth(getActivity());
        screenHeight = CommonUtil.getScreenHeight(getActivity());
        // The larger side is treated as the width, so a 1080 x 1920 report becomes width 1920 and
        // height 1080.
        if (screenWidth < screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        // Example: a 2270 px wide screen gives a scale of 2.0.
        scale = screenWidth / 1135.0F;

        splashRoot = view.findViewById(R.id.splash);
        splashImage = (NGImageView) view.findViewById(R.id.splash_image);
        logoImage = (NGImageView) view.findViewById(R.id.logo);
        // 闪屏图片使用软件层绘制
        if (Build.VERSION.SDK_INT >= 11) {
            splashImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The listener consumes every touch on the root, so views beneath never see touches during
        // the splash.
        splashRoot.setOnTouchListener(new SplashTouchListener(this));

        loadSplashImage();

        SplashStats splashStats = SplashStats.getInstance();
        long elapsedTime = System.currentTimeMillis() - SplashStats.getInstance().startTime;
        // Only the first splash display records its show time; later ones keep the earlier value.
        if (splashStats.splashShowTime <= 0) {
            splashStats.splashShowTime = elapsedTime;
        }

        // The configured wait is floored at 2000 ms: a setting of 0 gives 2000 and 3000 stays
        // 3000; without promotion the finish message fires after 500 ms.
        long promoteSplashWaitTime =
                Math.max(DynamicConfigCenter.getInstance().getLong("promote_splash_wait_time"), 2000);
        handler.sendEmptyMessageDelayed(MSG_FINISHED, promote ? promoteSplashWaitTime : 500);
        // Taken after scheduling; finishIfLongEnough measures its 500 ms against it.
        startTime = System.currentTimeMillis();

        // For this manufacturer the message is rescheduled: a promoted splash keeps its wait,
        // already at least 2000 so the 1300 floor changes nothing, and others wait 1300 ms instead
        // of 500.
        if ("Meizu".equals(Build.MANUFACTURER)) {
            handler.removeMessages(MSG_FINISHED);
            promoteSplashWaitTime = Math.max(promoteSplashWaitTime, 1300);
            promoteSplashWaitTime = promote ? promoteSplashWaitTime : 1300;
            handler.sendEmptyMessageDelayed(MSG_FINISHED, promoteSplashWaitTime);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载闪屏图片
     */
    private void loadSplashImage() {
        SimpleDataStorage cache = AppEnvironment.getInstance().getPreferences();
        long startTime = cache.getLong("pref_splash_img_start_time", 0L);
        long expireTime = cache.getLong("pref_splash_img_expire_time", 0L);
        long currentTime = System.currentTimeMillis();
        // Outside the stored start and expire window the default layout, with the logo, stays as
        // it is.
        if (startTime > currentTime || expireTime <= currentTime) {
            return;
        }

        String splashImgPath = cache.getString("pref_splash_img_path", null);
        String backgroundImgPath = cache.getString("pref_splash_img_bg_path", null);
        if (splashImgPath != null && backgroundImgPath != null) {
            try {
                Uri imgUri = Uri.fromFile(new File(splashImgPath));
                Uri bgUri = Uri.fromFile(new File(backgroundImgPath));

                // 背景图按屏幕大小加载后循环贴图
                backgroundBitmap = ImageLoaderConfig.getInstance().loadBitmapSync(bgUri.toString(),
                        new NGImageSize(screenHeight, screenWidth), null);
                // The background is applied only when the loader reports the bitmap valid, and it
                // is tiled in both directions to fill the root.
                if (ImageLoaderConfig.getInstance().isValid(backgroundBitmap)) {
                    BitmapDrawable bd = new BitmapDrawable(backgroundBitmap);
                    bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    splashRoot.setBackgroundDrawable(bd);
                }

                splashImage.loadImage(imgUri.toString(), ImageOptionsFactory.defaultOptions());
                // The logo is hidden whenever a custom splash image is used.
                logoImage.setVisibility(View.GONE);

                // logo隐藏后，闪屏图片顶部不留边距
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) splashImage.getLayoutParams();
                lp.topMargin = 0;
                ((RelativeLayout) splashRoot).updateViewLayout(splashImage, lp);
            } catch (Exception e) {
                StatLogger.error(e);
            } catch (Throwable e) {
                // Throwable also covers errors such as OutOfMemoryError while decoding, which the
                // Exception clause does not catch.
                StatLogger.error(e);
            }
        }
    }

    /**
     * 初始化完成后结束闪屏
     */
    static void finishSplash(SplashFragment fragment) {
        // Guarded so that repeat calls, for example from a second goNext, do nothing.
        if (!fragment.finished) {
            fragment.finished = true;

            // 通知执行后续任务
            TaskScheduler.execute(new PromoteSplashTask(fragment, EventType.NETWORK));
            fragment.unregisterNotification("handle_promote_splash_finish", fragment);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.overridePendingTransition(0, android.R.anim.fade_out);
            }
            if (fragment.handler != null) {
                // Removes the pending finish message and the 15 s timeout runnable along with
                // anything else queued.
                fragment.handler.removeCallbacksAndMessages(null);
            }
            fragment.notifyFinished(false);

            SplashStats.getInstance().recordSplashEnd(System.currentTimeMillis() - SplashStats.getInstance().startTime);
        }
    }

    /**
     * 进入下一步
     */
    final void goNext() {
        // A first failure is logged and the wait retried once; a second failure propagates to the
        // caller.
        try {
            waitForInit();
        } catch (Exception e) {
            StatLogger.error(e);
            waitForInit();
        }
    }

    private void waitForInit() {
        // Each call hands over a new SplashFinishCallback; any that completes after the first
        // leads to a finishSplash call that returns at once.
        StartupInitializer.waitForComplete(new SplashFinishCallback(this));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The background is detached from the root before its bitmap is handed back to the image
        // loader.
        if (splashRoot != null) {
            splashRoot.setBackgroundDrawable(null);
        }
        if (backgroundBitmap != null) {
            ImageLoaderConfig.getInstance().releaseBitmap(backgroundBitmap);
        }
        if (splashImage != null) {
            splashImage.setImageURL(null);
        }
    }

    @Override
    public void onNotify(Event event) {
        if ("handle_promote_splash_finish".equals(event.name)) { // 推广闪屏播放完毕
            boolean needFinish = false;
            Bundle data = getBundleArguments();
            // Finishes normally when there are no arguments, no promotion was requested, or the
            // remote splash should not be shown.
            if (data == null
                    || !promote
                    || !SplashManager.shouldShowRemoteSplash()) {
                needFinish = true;
            } else {
                List<SplashInfo> infoList = SplashManager.getSplashList();
                // Only a single splash entry is played as a fragment; none or several fall back to
                // finishing normally.
                if (infoList == null || infoList.size() != 1) {
                    needFinish = true;
                } else {
                    //以Fragment形式播放
                    Bundle launchBundle = new Bundle();
                    launchBundle.putParcelable("splash_info", infoList.get(0));
                    FrameworkContext.getInstance().getEnvironment().startFragment(RemoteSplashFragment.class.getName(), launchBundle);

                    // Set without calling finishSplash, so no PromoteSplashTask is queued here and
                    // later goNext calls end in a finishSplash that does nothing.
                    finished = true;
                    unregisterNotification("handle_promote_splash_finish", this);
                    SplashStats.getInstance().recordSplashEnd(System.currentTimeMillis() - SplashStats.getInstance().startTime);

                    StatLogger.debug("%s start promote splash fragment", "Splash#");
                }
            }

            if (needFinish) {
                // Within 500 ms of startTime nothing happens here; the pending finish message
                // still calls goNext later.
                finishIfLongEnough();
            }
        }
    }

    private void finishIfLongEnough() {
        long curTime = System.currentTimeMillis();
        // Example: a notification 300 ms after startTime does nothing, one at 800 ms calls goNext.
        if (curTime - startTime > 500) {
            goNext();
        }
    }
}
