/*
 * Runs the remote splash screen. Pages built from SplashInfo entries, either a local image or a
 * local HTML page in a JsWebView, are shown in a ViewPager. The splash ends through a delayed
 * handler message, a longer timeout runnable, the enter or skip controls, or a drag on the last
 * page. onCreateView lays out the screen and builds pages at once when a "splash_info" argument
 * exists; otherwise it sends message 103 to the handler. Touches re-arm the display message,
 * onStop cancels it and onStart re-posts it. onSplashFinished clears pending work, calls the base
 * callback and records the finish cost once.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;
import cn.brivovia.gamemanager.startup.launch.stat.SplashStats;
import cn.brivovia.gamemanager.startup.splash.SplashInfo;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.PageIndicator;
import cn.brivovia.library.uilib.generic.base.DrawableUtils;
import cn.brivovia.library.uilib.generic.scroll.ViewPagerScroller;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.library.webview.JsWebView;

import com.aligame.gamemanager.supreme.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@StatName(value = "游戏推广闪屏界面")
public class RemoteSplashFragment extends BaseSplashFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    /**
     * Copied from SplashManager in onCreateView. Together with a slide action of 1, it lets a drag
     * on the last page end the splash.
     */
    private boolean adsEnabled = false;
    private ValueAnimator countdownAnimator;
    private int screenHeight;
    private int screenWidth;
    private float scaleRatio;
    private int pageScrollState;
    /**
     * -10000 marks that no touch origin is recorded. onTouch resets it on ACTION_UP and takes the
     * next move as the new origin.
     */
    private float touchDownX = -10000.0f;
    public CustomViewPager viewPager;
    /**
     * Display time in milliseconds. Zero or less means unset, and showSplashPages or
     * startCountdown then substitutes a default.
     */
    long displayDuration = 0;
    private String htmlDir;
    private Button enterHomeButton;
    /**
     * 引导页
     */
    private View userGuideFrame;
    private PageIndicator pageIndicator;
    TextView skipText;
    List<View> pageViews;
    /**
     * Set in onStop and cleared in onStart. While it is set, showSplashPages does not post the
     * display-finished message.
     */
    private boolean paused = false;
    Handler handler = new RemoteSplashHandler(this);
    private long startTime;
    private static final int ACTION_MSG_SPLASH_DISPLAY_FINISHED = 102;
    /**
     * Posted 25 s after showing several pages and 15 s after showing one. Removed in onStop and
     * onSplashFinished.
     */
    Runnable timeoutTask = new RestartTipsRunnable(this);

    /**
     * Posts the click handling for the given SplashInfo through TaskScheduler instead of running
     * it inline.
     */
    static void handleSplashClick(RemoteSplashFragment fragment, SplashInfo info) {
        TaskScheduler.post(new SplashClickRunnable(fragment, info));
    }

    static void finishSplashNow(RemoteSplashFragment fragment, boolean showHome) {
        fragment.finishSplash(true);
    }

    static void onShowSplashPagesMessage(RemoteSplashFragment fragment, boolean autoHide) {
        fragment.showSplashPages(false);
    }

    /**
     * Clears the pending display message. For a user-driven end with a pager, it records whether
     * the last page was reached, then ends without asking for home. Example: with three pages on
     * item 2, 2+1 == 3 gives flag 0 and the key "guide`0``"; on item 0 the flag is 1.
     */
    static void onDisplayFinished(RemoteSplashFragment fragment, boolean fromUser) {
        fragment.handler.removeMessages(ACTION_MSG_SPLASH_DISPLAY_FINISHED);
        if (fromUser && fragment.viewPager != null) {
            // 0 when the last page was reached, 1 otherwise
            int guideFlag = fragment.viewPager.getCurrentItem() + 1 == fragment.pageViews.size() ? 0 : 1;
            StatAggregator.getInstance().recordKeyCounted("guide`" + guideFlag + "``", true);
        }
        fragment.onSplashFinished(false);
    }

    static void notifySplashFinished(RemoteSplashFragment fragment, boolean showHome) {
        fragment.onSplashFinished(showHome);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is discarded; this method returns its own inflated layout instead.
        super.onCreateView(inflater, container, savedInstanceState);
        this.startTime = System.currentTimeMillis();
        ViewUtils.setFullScreen(getActivity().getWindow().getDecorView());

        View rootView = inflater.inflate(R.layout.layout_remote_splash, container, false);
        this.screenWidth = CommonUtil.getScreenWidth(getActivity());
        this.screenHeight = CommonUtil.getScreenHeight(getActivity());
        // Screen height divided by 1135; for example, a 2270 px tall screen gives 2.0.
        this.scaleRatio = this.screenHeight / 1135.0f;
        this.userGuideFrame = rootView.findViewById(R.id.user_guide_frame);
        this.pageIndicator = (PageIndicator) rootView.findViewById(R.id.pageIndicator);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the spacing is 5 dp in pixels; at density 3.0
        // that is 15 px.
        this.pageIndicator.setItemSpacing((int) TypedValue.applyDimension(1, 5.0f, getResources().getDisplayMetrics()));
        this.enterHomeButton = (Button) rootView.findViewById(R.id.enter_home_buttom);
        this.skipText = (TextView) rootView.findViewById(R.id.tv_skip);
        // On API 19 and above, the enter button gets the margin_20dp top and margin_5dp right
        // margins and the skip text a margin_34dp top margin. Older versions only set margin_10dp
        // on the skip text. The casts require both views to sit directly in a FrameLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            ((FrameLayout.LayoutParams) this.enterHomeButton.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_20dp);
            ((FrameLayout.LayoutParams) this.enterHomeButton.getLayoutParams()).rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_5dp);
            ((FrameLayout.LayoutParams) this.skipText.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_34dp);
        } else {
            ((FrameLayout.LayoutParams) this.skipText.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_10dp);
        }
        this.enterHomeButton.setOnClickListener(new RemoteSplashSkipListener(this));
        this.skipText.setOnClickListener(new RemoteSplashClickListener(this));
        this.htmlDir = BrivoViaClientApplication.getInstance().getFilesDir().getAbsolutePath() + "/html";
        // Hidden until showSplashPages finds more than one page.
        this.enterHomeButton.setVisibility(View.GONE);
        this.adsEnabled = SplashManager.isSlideToEnterEnabled();
        // Seconds become milliseconds; for example, 5 becomes 5000.
        this.displayDuration = SplashManager.getDisplaySeconds() * 1000;
        // An explicit "splash_info" argument shows pages synchronously with autoHide true.
        // Otherwise message 103 is queued with no delay.
        if (getBundleArguments() != null && getBundleArguments().containsKey("splash_info")) {
            showSplashPages(true);
        } else {
            this.handler.sendEmptyMessageDelayed(103, 0);
        }
        // A failure to set the window background is only logged, so it cannot stop the splash from
        // showing.
        try {
            getActivity().getWindow().setBackgroundDrawableResource(android.R.color.white);
        } catch (Throwable e) {
            StatLogger.info(e);
        }
        // Records the time from SplashStats start to this show. The value is written only while it
        // is still zero or negative, so the first measurement is kept.
        SplashManager.markSplashShown();
        SplashStats stats = SplashStats.getInstance();
        long currentTimeMillis = System.currentTimeMillis() - SplashStats.getInstance().startTime;
        if (stats.splashShowTime <= 0) {
            stats.splashShowTime = currentTimeMillis;
        }
        return rootView;
    }

    /**
     * Builds the page list and picks the display mode from its size; autoHide only chooses the
     * default duration when none was configured. Any exception makes it wait about 300 ms and then
     * end the splash with showHome true.
     */
    private void showSplashPages(boolean autoHide) {
        try {
            this.enterHomeButton.setVisibility(View.GONE);
            this.userGuideFrame.setVisibility(View.VISIBLE);
            this.viewPager = (CustomViewPager) this.userGuideFrame.findViewById(R.id.viewPager);
            // The fragment's onTouch sees pager touches to re-arm the timer and track slide
            // direction. It returns false, so paging still works.
            this.viewPager.setOnTouchListener(this);

            //调用CustomViewPager对象的setOnPageChangeListener监听
            this.viewPager.setOnPageChangeListener(this);
            replaceViewPagerScroller();
            this.pageViews = new ArrayList<View>();

            loadSplashList();

            if (this.pageViews.size() > 0) {
                SplashInfo splashInfo;
                // Only the first page is recorded here; later pages are recorded in
                // onPageSelected.
                if (this.pageViews.get(0).getTag() != null) {
                    splashInfo = (SplashInfo) this.pageViews.get(0).getTag();
                    StatAggregator.getInstance().recordFourFields("btn_show", "sp_" + splashInfo.code, "", "");
                }

                // With several pages, the indicator and enter button are shown, the skip text is
                // hidden and the timeout is 25 s. With one page, the skip text shows a countdown
                // and the timeout is 15 s. With no pages, no adapter is set and no timeout is
                // posted.
                if (this.pageViews.size() > 1) {
                    this.pageIndicator.setPageCount(this.pageViews.size());
                    this.enterHomeButton.setVisibility(View.VISIBLE);
                    this.skipText.setVisibility(View.GONE);
                    this.handler.postDelayed(this.timeoutTask, 25000L);
                } else {
                    this.enterHomeButton.setVisibility(View.GONE);
                    this.skipText.setVisibility(View.VISIBLE);
                    startCountdown();
                    this.handler.postDelayed(this.timeoutTask, 15000L);
                }
                this.viewPager.setAdapter(new SplashPagerAdapter());
            }

            // A configured duration is kept; otherwise autoHide gives 3000 ms and the handler path
            // gives 10000 ms. On the single-page path startCountdown has already set 3000 ms, so
            // this default applies only to multi-page or empty lists.
            if (this.displayDuration <= 0) {
                this.displayDuration = autoHide ? 3000 : 10000;
            }
            // While stopped, the message is not posted; onStart posts it when the fragment starts
            // again.
            if (!this.paused) {
                this.handler.sendEmptyMessageDelayed(ACTION_MSG_SPLASH_DISPLAY_FINISHED, this.displayDuration);
            }
        } catch (Exception e) {
            // Passing the current time makes this a full wait of about 300 ms on the calling
            // thread before finishing.
            waitMinimumDuration(System.currentTimeMillis());
            finishSplash(true);
            StatLogger.debug(e);
        }
    }

    /**
     * Sleeps for whatever remains of 300 ms after startAt: 120 ms elapsed gives a 180 ms sleep,
     * and 300 ms or more gives none. An interruption is logged and ends the wait early.
     */
    private static void waitMinimumDuration(long startAt) {
        int duration = 300 - ((int) (System.currentTimeMillis() - startAt));
        if (duration > 0) {
            try {
                Thread.sleep((long) duration);
            } catch (Exception e) {
                StatLogger.debug(e);
            }
        }
    }

    /**
     * The animator runs from 0 to 1 over displayDuration plus 500 ms, for example 3500 ms with the
     * 3000 ms default. The skip text starts with the countdown_3 drawable on its right, and
     * CountdownUpdateListener receives each update.
     */
    private void startCountdown() {
        if (this.displayDuration <= 0) {
            this.displayDuration = 3000;
        }
        this.skipText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(getContext(), R.raw.ng_splashscreen_countdown_3), null);
        this.countdownAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(this.displayDuration + 500);
        this.countdownAnimator.addUpdateListener(new CountdownUpdateListener(this));
        this.countdownAnimator.start();
    }

    /**
     * Builds pageViews either from the single "splash_info" argument, with a limit of 1, or from
     * SplashManager's list and maximum count.
     */
    private void loadSplashList() {
        List<SplashInfo> splashList = new ArrayList<SplashInfo>();
        int totalMaxCount = 0;
        if (getBundleArguments() != null && getBundleArguments().containsKey("splash_info")) {
            SplashInfo info = (SplashInfo) getBundleArguments().getParcelable("splash_info");
            if (info != null) {
                splashList.add(info);
                totalMaxCount = 1;
            }
        } else {
            splashList = SplashManager.getSplashList();
            totalMaxCount = SplashManager.getMaxDisplayCount();
        }

        // Nothing is added for a null or empty list or a limit of zero or less, so pageViews stays
        // empty.
        if (splashList != null && !splashList.isEmpty() && totalMaxCount > 0) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            List<SplashInfo> localSplashList = new ArrayList<>();
            int localCount = 0;
            boolean localSplashFound = false;
            // Shuffling only when there are more entries than the limit makes the chosen subset
            // vary; otherwise the given order is kept.
            if (splashList.size() > totalMaxCount) {
                Collections.shuffle(splashList);
            }

            // Type 1 entries become pages up to the limit, type 2 entries are only collected, and
            // other types are skipped. The count rises even when addSplashView adds nothing, for
            // example when localPath is null.
            for (int i = 0; i < splashList.size(); i++) {
                SplashInfo splashInfo = splashList.get(i);
                if (splashInfo.urlType == 2) {
                    localSplashList.add(splashInfo);
                } else if (splashInfo.urlType == 1) {
                    localSplashFound = true;
                    if (localCount < totalMaxCount) {
                        addSplashView(inflater, splashInfo);
                        localCount++;
                    }
                }

            }

            // One randomly chosen HTML entry is used only when the list held no type 1 entry at
            // all. Example: a limit of 2 with three type 1 entries and one type 2 adds two images
            // and drops the HTML entry.
            if (!localSplashFound && localSplashList.size() > 0) {
                Collections.shuffle(localSplashList);
                addSplashView(inflater, localSplashList.get(0));
            }
        }
    }

    /**
     * On the last page the enter button and indicator are hidden; on any other page both are shown
     * again.
     */
    @Override
    public final void onPageSelected(int i) {
        if (i == this.pageViews.size() - 1) {
            this.enterHomeButton.setVisibility(View.GONE);
            this.pageIndicator.setVisibility(View.GONE);
        } else {
            this.enterHomeButton.setVisibility(View.VISIBLE);
            this.pageIndicator.setVisibility(View.VISIBLE);
        }

        // A show stat is logged only when the selected view carries a SplashInfo tag.
        Object tag = this.pageViews.get(i).getTag();
        if (tag != null) {
            SplashInfo info = (SplashInfo) tag;
            StatAggregator.getInstance().recordFourFields("btn_show", "sp_" + info.code, "", "");
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Dragging on the last page ends the splash when slide-to-enter is
        // enabled and the slide action is 1.
        if (this.pageScrollState == ViewPager.SCROLL_STATE_DRAGGING && position == this.pageViews.size() - 1 && this.adsEnabled && 1 == SplashManager.getSlideAction()) {
            // Logs a slide stat for the last page's SplashInfo, then ends the splash with showHome
            // true.
            Object tag = this.pageViews.get(position).getTag();
            if (tag != null) {
                SplashInfo info = (SplashInfo) tag;
                StatAggregator.getInstance().recordFourFields("btn_slide", "sp_" + info.code, "", "");
            }
            finishSplash(true);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // onPageScrolled reads this stored state to detect dragging.
        this.pageScrollState = state;
        // The indicator follows the pager once a swipe starts settling.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            this.pageIndicator.setCurrentPage(this.viewPager.getCurrentItem());
        }
    }

    private void replaceViewPagerScroller() {
        try {
            // Replaces the pager's scroller field by reflection. Any failure is swallowed and the
            // pager keeps its default.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            declaredField.set(this.viewPager, new ViewPagerScroller(this.viewPager.getContext()));
        } catch (Exception e) {
        }
    }

    private void finishSplash(final boolean showHome) {
        // The runnable is posted through TaskScheduler with the showHome flag rather than run
        // inline.
        TaskScheduler.post(new FinishSplashRunnable(this, showHome));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the base-class callback that notifyFinished uses when the splash ends.
        this.callback = new StartupHelper.SplashFlagCallback(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // After a stop, the full display time is re-armed and the countdown restarts from its
        // beginning; paused is then cleared.
        if (this.paused) {
            if (this.displayDuration > 0) {
                this.handler.sendEmptyMessageDelayed(ACTION_MSG_SPLASH_DISPLAY_FINISHED, this.displayDuration);
                if (this.countdownAnimator != null) {
                    this.countdownAnimator.cancel();
                    startCountdown();
                }
            }
            this.paused = false;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        StatLogger.debug("开始搜索页面广告位关键词获取的请求");
        // Every stop starts an ad keyword request on the network executor, whatever the splash
        // state.
        TaskScheduler.execute(new AdKeywordRequestTask(this, EventType.NETWORK));
        this.paused = true;
        // The pending display message and timeout are removed only when a duration is set; the
        // countdown is cancelled in every case.
        if (this.displayDuration > 0) {
            this.handler.removeMessages(ACTION_MSG_SPLASH_DISPLAY_FINISHED);
            this.handler.removeCallbacks(this.timeoutTask);
        }
        if (this.countdownAnimator != null) {
            this.countdownAnimator.cancel();
        }
        super.onStop();
    }

    /**
     * Clears the pending display message and timeout, then reports to the callback. Like
     * splashShowTime, the time since SplashStats start is recorded only once.
     */
    private void onSplashFinished(boolean showHome) {
        if (this.handler != null) {
            this.handler.removeMessages(ACTION_MSG_SPLASH_DISPLAY_FINISHED);
            this.handler.removeCallbacks(this.timeoutTask);
        }
        notifyFinished(showHome);
        SplashStats stats = SplashStats.getInstance();
        long currentTimeMillis = System.currentTimeMillis() - SplashStats.getInstance().startTime;
        if (stats.splashFinishCost <= 0) {
            stats.splashFinishCost = currentTimeMillis;
        }
    }

    /**
     * 将引导图片加入ViewPager
     */
    private void addSplashView(LayoutInflater inflater, SplashInfo splashInfo) {
        // Image entries need a localPath. The image loads from its file URI, and the page is added
        // only if the load call throws nothing. Both the page and the image carry the SplashInfo
        // tag; the page tag feeds the show stats.
        if (splashInfo.urlType == 1 && splashInfo.localPath != null) {
            View itemView = inflater.inflate(R.layout.user_guide_items, null);
            NGImageView imageView = (NGImageView) itemView.findViewById(R.id.image);
            StatLogger.debug("Splash# splashInfo.localPath=" + splashInfo.localPath);
            Rect outRect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            try {
                imageView.loadImage(Uri.fromFile(new File(splashInfo.localPath)).toString(), ImageOptionsFactory.getLocalFileOptions());
                itemView.setTag(splashInfo);
                imageView.setTag(splashInfo);
                imageView.setOnClickListener(new SplashImageClickListener(this));
                this.pageViews.add(itemView);
            } catch (Exception e) {
                StatLogger.debug(e);
            }
        } else if (splashInfo.urlType == 2 && splashInfo.localPath != null) {
            // HTML entries load into a new JsWebView. Entries of another type, or with a null
            // localPath, add no page.
            JsWebView jsWebView = new JsWebView(getActivity());
            StatLogger.debug("Splash# splashInfo.localPath=file://" + splashInfo.localPath);
            // The query string of url is appended to the local file path together with
            // a1=sp_<code>. Example: "index.html?x=1" with code 7 gives "?x=1&a1=sp_7", and a url
            // without a query gives "?a1=sp_7".
            String[] urls = splashInfo.url.split("\\?");
            String params = "";
            if (urls.length == 2 && !TextUtils.isEmpty(urls[1])) {
                params = "?" + urls[1] + "&a1=sp_" + splashInfo.code;
            } else {
                params = "?a1=sp_" + splashInfo.code;
            }
            jsWebView.loadUrl("file://" + splashInfo.localPath + params);
            jsWebView.setTag(splashInfo);
            jsWebView.setOnTouchListener(new RemoteSplashTouchListener(this));
            jsWebView.setWebViewClient(new RemoteSplashWebViewClient(this));
            this.pageViews.add(jsWebView);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Web views built in addSplashView are destroyed here; image pages need no teardown.
        if (pageViews != null) {
            for (View view : pageViews) {
                if (view != null && view instanceof JsWebView) {
                    ((JsWebView) view).destroy();
                }
            }
        }
    }

    /**
     * Serves the prebuilt views in pageViews. Each item object is the view itself, so
     * isViewFromObject compares identity.
     */
    final class SplashPagerAdapter extends PagerAdapter {
        SplashPagerAdapter() {
        }

        @Override
        public final int getCount() {
            return RemoteSplashFragment.this.pageViews.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View v = (View) RemoteSplashFragment.this.pageViews.get(position);
            container.addView(v, 0);
            return v;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored at this position, which is the same object instantiateItem
            // added.
            container.removeView((View) RemoteSplashFragment.this.pageViews.get(position));
        }
    }

    /**
     * Every touch re-arms the display message for the full duration, so the splash stays up while
     * the user interacts. Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (this.displayDuration > 0) {
                this.handler.removeMessages(ACTION_MSG_SPLASH_DISPLAY_FINISHED);
                this.handler.sendEmptyMessageDelayed(ACTION_MSG_SPLASH_DISPLAY_FINISHED, this.displayDuration);
            }
            switch (event.getAction()) {
                //触屏
                case 0:
                    this.touchDownX = event.getRawX();
                    SplashManager.onSlideReset();
                    break;
                case 1:
                    this.touchDownX = -10000.0f;
                    SplashManager.onSlideReset();
                    break;
                case 2:
                    // A move without a recorded down takes its own X as the origin. The sign of
                    // raw X minus the origin picks the direction: a down at 300 and a move to 250
                    // gives -50 and onSlideLeft, while no difference gives onSlideReset.
                    if (-10000.0f == this.touchDownX) {
                        this.touchDownX = event.getRawX();
                    }
                    if (event.getRawX() - this.touchDownX > 0.0f) {
                        SplashManager.onSlideRight();
                        break;
                    } else if (event.getRawX() - this.touchDownX < 0.0f) {
                        SplashManager.onSlideLeft();
                        break;
                    } else {
                        SplashManager.onSlideReset();
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            StatLogger.debug(e);
        }
        // Returning false leaves the event to the view's own handling, so the pager can still
        // page.
        return false;
    }
}
