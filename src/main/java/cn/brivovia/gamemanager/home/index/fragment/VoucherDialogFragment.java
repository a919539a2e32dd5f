/*
 * Dialog that fetches a voucher for the account id in its arguments and shows the result.
 * onCreateView binds the views and, when given a nonzero ucid, starts FetchVoucherRequest with the
 * dialog as callback. onSuccess and onError therefore rely on views bound there. Success fills the
 * success stub with the amount and nickname; failure animates the dialog and passes the message
 * on. Both paths remove two voucher preference keys, except for an error with code -1.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseDialogFragmentWrapper;
import cn.brivovia.gamemanager.game.mygame.MyTreasureFragment;
import cn.brivovia.gamemanager.home.index.model.request.FetchVoucherRequest;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

@StatName(value = "领取代金券")
public class VoucherDialogFragment extends BaseDialogFragmentWrapper implements View.OnClickListener, NetRequest.Callback {
    /**
     * These views are bound in onCreateView; the stubs add the success or error layout when a
     * result arrives.
     */
    TextView btnCheckVoucher;
    View contentView;
    TextView errorText;
    View headerView;
    View loadingView;
    private TextView btnKnow;
    View dividerView;
    private TextView successText;
    private TextView successNameText;
    private ViewStub successStub;
    ViewStub errorStub;

    /**
     * Replaces the loading view with the error tip and hides the check button.
     */
    void showErrorTip(String tip) {
        this.headerView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, and a second call throws IllegalStateException.
        // Each stub's path must therefore run at most once per view.
        this.errorText = (TextView) ((ViewGroup) this.errorStub.inflate()).findViewById(R.id.tv_error_tip);
        this.errorText.setText(tip);
        this.btnCheckVoucher.setVisibility(View.GONE);
        this.dividerView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The open statistic is recorded on attach, before the view exists, whether or not a
        // request is sent.
        StatAggregator.getInstance().recordTwoFields("djq_zf", null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.home_index_voucher_dialog, viewGroup, false);
        this.loadingView = inflate.findViewById(R.id.ll_loading);
        this.dividerView = inflate.findViewById(R.id.view_divider);
        this.btnCheckVoucher = (TextView) inflate.findViewById(R.id.btn_check_voucher);
        this.btnKnow = (TextView) inflate.findViewById(R.id.btn_know);
        this.contentView = inflate.findViewById(R.id.rl_content);
        this.headerView = inflate.findViewById(R.id.ll_header);
        this.successStub = (ViewStub) inflate.findViewById(R.id.stub_success);
        this.errorStub = (ViewStub) inflate.findViewById(R.id.stub_error);
        // Bundle.getLong returns 0 for a missing ucid, so a missing id or an id of 0 sends no
        // request.
        if (this.bundleArguments != null) {
            long ucid = this.bundleArguments.getLong("ucid");
            if (ucid != 0) {
                new FetchVoucherRequest(ucid, 100).execute(this);
            }
        }
        this.btnCheckVoucher.setOnClickListener(this);
        this.btnKnow.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check_voucher:
                StatAggregator.getInstance().recordTwoFields("djq_zf_view", null);
                Bundle bundle = new Bundle();
                // auto_click_coupon true goes to MyTreasureFragment through the framework
                // environment. dismissAllowingStateLoss closes the dialog even after state has
                // been saved.
                bundle.putBoolean("auto_click_coupon", true);
                FrameworkContext.getInstance().getEnvironment().startFragment(MyTreasureFragment.class.getName(), bundle);
                dismissAllowingStateLoss();
                return;
            case R.id.btn_know:
                dismissAllowingStateLoss();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(Request request, Bundle parcelable) {
        // A null bundle skips the UI and the success statistic, but the preference keys are still
        // cleared.
        if (parcelable != null) {
            Bundle bundle = (Bundle) parcelable;
            String string = bundle.getString("amount");
            String string2 = bundle.getString("nickName");
            // When getContext() is null the views are left alone, while the statistic is still
            // recorded.
            if (getContext() != null) {
                this.headerView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                ViewGroup successView = (ViewGroup) this.successStub.inflate();
                this.successText = (TextView) successView.findViewById(R.id.tv_voucher_success);
                this.successNameText = (TextView) successView.findViewById(R.id.tv_voucher_success_2);
                // The amount is formatted into voucher_success_tips, and the same amount text is
                // colored with voucher_money. The nickname goes into the second tip.
                SpannableStringBuilder successTips = new SpanBuilder(getContext(), String.format(getContext().getString(R.string.voucher_success_tips), new Object[]{string})).setTextColorRes(R.color.voucher_money).apply(string).text;
                this.successText.setText(successTips);
                this.successNameText.setText(String.format(getContext().getString(R.string.voucher_success_tips_2), new Object[]{string2}));
            }
            StatAggregator.getInstance().recordTwoFields("djq_zf_success", null);
        }
        clearVoucherPrefs();
    }

    @Override
    public final void onError(Request request, long code, int i, String str) {
        // The height animates from 277 dp to 234 dp over 500 ms. VoucherHeightUpdateListener gets
        // the dialog, and VoucherErrorAnimatorListener also gets the message str.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{CommonUtil.dpToPx(getContext(), 277.0f), CommonUtil.dpToPx(getContext(), 234.0f)});
        animator.setDuration(500);
        animator.addUpdateListener(new VoucherHeightUpdateListener(this));
        animator.addListener(new VoucherErrorAnimatorListener(this, str));
        animator.start();
        // Only code -1 keeps the stored voucher keys; any other code clears them. The code is then
        // recorded as a string.
        if (code != -1) {
            clearVoucherPrefs();
        }
        StatAggregator.getInstance().recordTwoFields("djq_zf_fail", String.valueOf(code));
    }

    /**
     * Removes both voucher keys from the app preferences. It is called from onSuccess and onError.
     */
    private static void clearVoucherPrefs() {
        AppEnvironment.getInstance().getPreferences().remove("prefs_key_fetch_voucher_ucid");
        AppEnvironment.getInstance().getPreferences().remove("prefs_key_voucher_pullup");
    }

}
