/*
 * Treasure-box page that shows the user's U-points and coupon count, with entries for gifts,
 * coupons, recharge and prizes. Each entry click goes through requireLogin, which runs the
 * matching LoginAction at once, or after a login dialog reports success, and records whether the
 * user was logged in. The counts refresh when the view is created and on each user-info-complete
 * notification. The prize action's network result comes back here, where the shared wait dialog is
 * dismissed and a web page opened.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserUPointInfo;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

/**
 * 我的宝物箱
 */
@StatName(value = "游戏我的宝物箱")
public class MyTreasureFragment extends BizSubFragmentWraper implements View.OnClickListener, NotificationListener, RequestManager.RequestCallback {

    /**
     * Set from the launch arguments; onResume consumes it once to open the coupon page
     * automatically.
     */
    private boolean autoClickCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageStyle(2);
        // A missing key reads as false.
        autoClickCoupon = getBundleArguments().getBoolean("auto_click_coupon");
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_my_treasure);

        // Created here, shown by PrizeAction and dismissed by the request callbacks below, so it
        // must exist before any click.
        this.waitDialog = DialogUtil.createLoadingDialog(getActivity(), context.getResources().getString(R.string.wait_check_post));

        uPointText = (TextView) findViewById(R.id.user_u_point);
        couponText = (TextView) findViewById(R.id.user_coupon);

        uPointContainer = findViewById(R.id.user_u_point_container);
        couponContainer = findViewById(R.id.user_coupon_container);

        uPointContainer.setOnClickListener(this);
        couponContainer.setOnClickListener(this);
        findViewById(R.id.user_info_gift).setOnClickListener(this);
        findViewById(R.id.user_info_collect).setOnClickListener(this);

        // Registering before the first update means later user-info loads also refresh the counts.
        registerNotification("base_biz_get_user_info_complete", this);

        updateUserInfo();
    }

    @Override
    protected final void initSubToolBar(SubToolBar subFragment) {
        subFragment.setTitle(context.getResources().getString(R.string.treasure_box));
    }

    private TextView uPointText;
    private TextView couponText;
    private View uPointContainer;
    private View couponContainer;

    private void updateUserInfo() {
        if (AccountManager2.getInstance().isLogin()) {
            UserCenterInfo userCenterInfo = AccountManager2.getInstance().getUserCenterInfo();
            if (userCenterInfo != null) {
                UserUPointInfo userUPointInfo = userCenterInfo.userUPointInfo;
                if (userUPointInfo != null) {
                    // Empty points or "0" show as blank text.
                    uPointText.setText(!TextUtils.isEmpty(userUPointInfo.uPoint) && !userUPointInfo.uPoint.equals("0") ? userUPointInfo.uPoint : "");
                }

                // 显示优惠券数量
                if (userCenterInfo.userCouponInfo != null && userCenterInfo.userCouponInfo.count >= 0) {
                    // A count of 0 shows blank; a count of 3 shows "3". A missing coupon entry or
                    // a negative count shows the look-coupon prompt instead.
                    couponText.setText(userCenterInfo.userCouponInfo.count == 0 ? "" : String.valueOf(userCenterInfo.userCouponInfo.count));
                } else {
                    couponText.setText(context.getString(R.string.user_center_look_coupon));
                }

                return;
            }
        }

        // When logged out or without info, both labels are cleared.
        couponText.setText(null);
        uPointText.setText(null);
    }

    @Override
    public void onNotify(Event event) {
        String eventType = event.name;
        // Only this event refreshes the view, but every event still goes to the superclass.
        if (eventType.equals("base_biz_get_user_info_complete")) {
            updateUserInfo();
        }

        super.onNotify(event);
    }

    @Override
    public void onClick(View v) {
        // Each entry maps to one action plus the stat names recorded for it.
        switch (v.getId()) {
            case R.id.user_info_gift:
                requireLogin(new GiftAction(this), true, "btn_mygifts", "grzx_all");
                break;
            case R.id.user_coupon_container:
                requireLogin(new CouponAction(this), true, "btn_myvouchers", "grzx_all");
                break;
            case R.id.user_u_point_container:
                requireLogin(new UPointRechargeAction(this), true, "btn_paycenter", "grzx_all");
                break;
            case R.id.user_info_collect:
                requireLogin(new PrizeAction(this), true, "btn_myprize", "grzx_all");
                break;
            default:
                break;
        }
    }

    /**
     * Work to run once login is confirmed; the four action classes implement it.
     */
    interface LoginAction {
        void invoke();
    }

    /**
     * When logged in, runs the action and then records "y" for triggerTrack and page. Otherwise it
     * opens the login float view with a stat tag and records "n" at once. The action then runs
     * later only if the result bundle's "result" flag is true, so a cancelled login runs nothing.
     */
    private void requireLogin(final LoginAction action, boolean needStat, String triggerTrack, String page) {
        if (AccountManager2.getInstance().isLogin()) {
            action.invoke();
            StatAggregator.getInstance().recordThreeFields(triggerTrack, page, "y");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 1);
            bundle.putString("title", this.context.getString(R.string.login));
            bundle.putString("content", "");
            bundle.putString("type", "floatview");
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = "wdyx_dltc";
            bundle.putParcelable("stat_info", statInfo);
            bundle.putInt("login_callback_style", 1);
            // The anonymous listener captures action, which is why the parameter is final.
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle data) {
                    if (data.getBoolean("result")) {
                        action.invoke();
                    }
                }
            });
            // Recorded when the dialog opens, not when the login finishes.
            StatAggregator.getInstance().recordThreeFields(triggerTrack, page, "n");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the click so later resumes do not reopen the coupon page; the click goes
        // through onClick and so through requireLogin.
        if (autoClickCoupon) {
            autoClickCoupon = false;
            couponContainer.performClick();
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only request type 50061, sent by PrizeAction, is handled; all other types are ignored.
        switch (request.getRequestType()) {
            case 50061:// 奖品
                CommonUtil.dismissDialog(waitDialog);
                // A null result leaves the dialog dismissed with no page opened and no stat
                // recorded.
                if (null != resultData) {
                    String url = resultData.getString("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startFragment(SingleWebPageFragment.class, bundle);
                    StatAggregator.getInstance().recordTwoFields("btn_myprize","grzx_all");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int state, String errorMessage) {
        // On a prize failure the dialog is dismissed and a failure toast is shown.
        switch (request.getRequestType()) {
            case 50061:// 奖品
                CommonUtil.dismissDialog(waitDialog);
                CommonUtil.showIconToast(context.getString(R.string.txt_get_prize_info_fail), R.drawable.toast_icon_sigh);
                break;

            default:
                break;
        }
    }

    /**
     * Shared with PrizeAction, so it is package-visible.
     */
    LoadingDialog waitDialog;
}
