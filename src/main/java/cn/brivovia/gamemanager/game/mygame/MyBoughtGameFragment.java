/*
 * Shows the games the user has paid for as a list with download buttons. A logged-in user gets a
 * loading state and a PaidGameListRequest. The games in the reply are wrapped as download items
 * and merged with download records on an IO task; an empty reply or an error shows its own state.
 * A logged-out user sees a login prompt. Account changes, payments and device binding, listened to
 * between onAttach and onDetach, trigger a new request or the prompt again.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.MergeRecordsTask;
import cn.brivovia.gamemanager.download.request.PaidGameListRequest;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.mygame.model.BoughtGameAdapter;
import cn.brivovia.gamemanager.home.index.view.ScrollSpeedLinearLayoutManager;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.modules.account.AccountManager2;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

@StatName("disable")
public class MyBoughtGameFragment extends BizSubFragmentWraper implements RequestManager.RequestCallback {
    /**
     * Created in onInitView; addAccountBookHeader needs it to exist before it is called.
     */
    BoughtGameAdapter adapter;

    /**
     * Handed to BoughtGameAdapter in onInitView as the list it displays.
     */
    private List<DownLoadItemDataWrapper> dataList = new ArrayList();
    boolean isDataLoaded = false;
    CommonRecyclerView recyclerView;

    // Adds the account book banner on top of the list when an order page URL is configured
    static void addAccountBookHeader(MyBoughtGameFragment fragment) {
        String url = DynamicConfigCenter.getInstance().getString("my_order_url");
        if (!StringUtil.isEmpty(url) && url.startsWith("http")) {
            // fragment.new builds the inner banner with this fragment as its outer instance.
            fragment.adapter.addHeader(fragment.new AccountBookBanner(fragment.getContext(), url));
        }
    }

    @Override
    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setPageStyle(17);
    }

    @Override
    protected final void onInitView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setContentLayout(R.layout.my_games_bought_games_tab_page);
        this.recyclerView = (CommonRecyclerView) findViewById(R.id.rv_recycle_view);
        this.adapter = new BoughtGameAdapter(getContext(), this.dataList);
        this.recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        // Retry after an error goes to ErrorRetryListener, and the state view's own button goes to
        // StateButtonListener.
        this.loadingStateHelper.setOnErrorRetryListener(new ErrorRetryListener(this));
        this.loadingStateHelper.getStateView().setOnButtonClickListener(new StateButtonListener(this));
        this.loadingStateHelper.getStateView().setViewType(NGStateView.ViewType.TYPE_WITH_BUTTON_SUB);
        // Only a logged-in user triggers the request; otherwise the login prompt stays until an
        // account event arrives.
        if (AccountManager2.getInstance().isLogin()) {
            this.loadingStateHelper.showLoading();
            requestPaidGames();
            return;
        }
        showLoginPrompt();
    }

    @Override
    protected final void initPtrFrame(in.srain.cube.views.ptr.n frame) {
        super.initPtrFrame(frame);
        frame.a(new BoughtGameRefreshHandler(this));
    }

    /**
     * The reply comes back to onRequestFinished or onRequestError on this fragment.
     */
    public final void requestPaidGames() {
        NetRequestManager.getInstance().sendRequest(new PaidGameListRequest(), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("paid_game_list");
        // A null or empty list shows the empty state; a reply with zero games skips wrapping and
        // merging entirely.
        if (parcelableArrayList != null && parcelableArrayList.size() != 0) {
            ArrayList arrayList = new ArrayList();
            for (Game game : (ArrayList<Game>) parcelableArrayList) {
                arrayList.add(DownLoadItemDataWrapper.wrapper(game));
            }
            // Merge the wrapped games with local download records off the UI thread
            TaskScheduler.execute(new MergeRecordsTask(EventType.IO, arrayList, new PaidGameMergeCallback(this, arrayList)));
            // refreshComplete is not called on this path; PaidGameMergeCallback gets the wrapped
            // list when merging ends.
            return;
        }
        this.loadingStateHelper.showEmpty();
        // Ends any pull-to-refresh in progress so the header can retract, both after a first load
        // and after a pull.
        this.ptrLayout.refreshComplete(true);
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        // Every failure shows the same error state; the error codes and message are not used.
        this.loadingStateHelper.showError();
        this.ptrLayout.refreshComplete(true);
    }

    @Override
    public void onNotify(Event event) {
        // Events with a null or empty name are ignored.
        if (event != null && !TextUtils.isEmpty(event.name)) {
            // These are the three names registered in onAttach; after any of them the login state
            // decides between reloading and the prompt.
            if ("base_biz_account_status_change".equals(event.name) || "payment_pay_success".equals(event.name) || "payment_bind_device_success".equals(event.name)) {
                if (AccountManager2.getInstance().isLogin()) {
                    // No showLoading here, so the current view stays until the reply arrives.
                    requestPaidGames();
                } else {
                    showLoginPrompt();
                }
            }
        }
    }

    private void showLoginPrompt() {
        final String loginText = this.context.getString(R.string.login);
        // The login text is both the button label and an argument to LoginButtonListener.
        this.loadingStateHelper.showPrompt(this.context.getString(R.string.text_login_tips), loginText, SvgLoader2.getDrawable(R.raw.ng_blankpage_login_img), new LoginButtonListener(this, loginText));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Mirrors the three registrations in onAttach, so no events arrive once the fragment is
        // detached.
        unregisterNotification("base_biz_account_status_change", this);
        unregisterNotification("payment_pay_success", this);
        unregisterNotification("payment_bind_device_success", this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        registerNotification("base_biz_account_status_change", this);
        registerNotification("payment_pay_success", this);
        registerNotification("payment_bind_device_success", this);
    }

    /**
     * A header row that is its own item view; an Android view has only one parent, so a banner can
     * be shown in only one place at a time.
     */
    final class AccountBookBanner extends LinearLayout implements BaseRecyclerAdapter.ItemViewFactory {

        String url;

        public AccountBookBanner(Context context, String url) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // The 33dp height is converted to pixels.
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(getContext(), 33.0f)));
            setBackgroundColor(getContext().getResources().getColor(R.color.color_fff9e5));
            TextView textView = new TextView(getContext());
            textView.setText(R.string.my_account_book);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_f67b29));
            // Pixels, because getDimensionPixelSize already returns pixels. Any other
            // unit would scale the size twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.size_12));
            textView.setGravity(Gravity.CENTER);
            // AccountBookClickListener gets the banner itself and can read its url on a click.
            textView.setOnClickListener(new AccountBookClickListener(this));
            addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Assigned after the listener is attached, which is fine since url is read only on a
            // click, after construction.
            this.url = url;
        }

        @Override
        public final View createView(ViewGroup viewGroup) {
            // Returns the banner as it is rather than inflating anything, so the parent passed in
            // is not used.
            return this;
        }

        /**
         * Nothing to bind: the label is set when the banner is made, and clicks go to the label's
         * listener.
         */
        @Override
        public final void bindView(View view) {
        }
    }
}
