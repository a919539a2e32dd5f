/*
 * Shows a forum section's thread list in a recycler view, with an optional sort-or-search header,
 * a publish button and a floating publish/refresh button. onCreate builds the model through
 * initRequest and initDataModel and subscribes to forum events. onInitView registers view holders,
 * builds the adapter over dataModel, adds the header and then sends the first page request. Every
 * list request goes through requestThemeList with mCallback and reads the filter, sort and page
 * from dataModel, which the sort and category choices update. Forum events handled in onNotify
 * patch the loaded themes in place, and publishing first runs a post check whose result opens the
 * publish page.
 */
package cn.brivovia.modules.forum.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailCallback;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailForumFlowFragment;
import cn.brivovia.gamemanager.home.category.model.CategoryInfo;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.floataction.FloatingActionRelativeLayout;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.ListTemplate;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentConfig;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.component.adapter.ComponentAdapter;
import cn.brivovia.library.component.adapter.viewholder.ViewHolderRegistration;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.forum.presenter.ThemeItemPresenter;
import cn.brivovia.modules.forum.helper.ThemeStatHelper;
import cn.brivovia.modules.forum.model.ThemeListModel;
import cn.brivovia.modules.forum.model.pojo.CategoryListItem;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.TextListItem;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.Type;
import cn.brivovia.modules.forum.model.pojo.VoteDetail;
import cn.brivovia.modules.forum.model.task.CheckPostTask;
import cn.brivovia.modules.forum.view.holder.ThemeFlowThemeItemViewHolder;
import cn.brivovia.modules.forum.view.holder.ThemeFlowTopStickViewHolder;
import cn.brivovia.modules.forum.view.widget.ListSelectDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadmore.LoadMoreRecyclerViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于展示一个论坛版块下的帖子流信息
 */
public class ThemeFlowBaseFragment extends BizSubFragmentWraper {

    protected Button publishBtn;
    protected FloatingActionRelativeLayout floatBtnLayout;
    protected FrameLayout headerLayout;
    public LoadMoreRecyclerViewContainer loadMoreRecyclerViewContainer;
    public RecyclerView mListView;
    protected TextView rankTitle;
    protected TextView officialTitle;
    protected TextView digestTitle;
    protected TextView sortTV;
    protected View searchView;
    /**
     * Time in ms of the last publish tap, whether or not it was accepted; publishTheme compares
     * against it to drop taps that come less than one second apart.
     */
    protected long lastPublishTimestamp;
    protected GameDetailCallback gameDetailCallback;
    protected View refreshPanel;
    /**
     * Endless rotation played on refreshIcon while a refresh runs. It is built in onInitView only
     * when the float button exists, so it may stay null.
     */
    protected Animation animation;
    protected View refreshIcon;

    // ---------- Fields ----------
    public ThemeListModel dataModel;
    public ListTemplate template;
    public StatInfo statInfo = new StatInfo();

    /**
     * -9999 matches the id encoded in the dialog's default category row, so it means no type has
     * been picked yet.
     */
    protected int currentTypeId = -9999;
    protected int categorySelection = 0;
    /**
     * Index of the chosen row in the sort dialog: 0 is publish time, 1 is replies and 2 is hot.
     * updateSortView sets it from the forum's sort type.
     */
    protected int sortType = 0;

    /**
     * Receives the theme list responses for every request sent by requestThemeList.
     */
    RequestManager.RequestCallback mCallback = new ThemeListRequestCallback(this);

    // ---------- Category & sort selection ----------

    void showCategoryDialog() {
        ListSelectDialog dialog = ListSelectDialog.create(FrameworkContext.getInstance().getEnvironment()
                .getCurrentActivity());
        ArrayList<Type> typeList = dataModel.typeList;
        List list = new ArrayList<>();
        // The first row is a default category whose value string uses -9999, the same id
        // currentTypeId starts at. Each following row encodes one type as its id and type joined
        // by a comma.
        CategoryInfo defaultInfo = new CategoryInfo("", "-9999,TYPE_TYPE_DEFAULT",
                getContext().getString(R.string.default_category));
        list.add(new CategoryListItem(defaultInfo));
        for (Type type : typeList) {
            CategoryInfo info = new CategoryInfo("", type.id + "," + type.type, type.name);
            list.add(new CategoryListItem(info));
        }
        dialog.onItemSelectedListener = new TypeSelectedListener(this);
        dialog.setItems(list);
        // Highlights the row at categorySelection, counting the default row as index 0.
        dialog.adapter.selectedIndex = categorySelection;
        dialog.show();
    }

    /**
     * Stores the pick both on the fragment and on the model, then requests page 1 again so the
     * list follows the new type, and records the choice afterwards.
     */
    void onTypeSelected(Type type) {
        currentTypeId = type.id;
        dataModel.typeType = type.type;
        dataModel.typeId = type.id;
        refreshThemeList();
        ThemeStatHelper.statTypeSelect(dataModel.source, dataModel.gameId, type.id, type.type);
    }

    void statForumAction(String action) {
        // The stat category depends on the subclass: game detail forum flows report under one code
        // and all other uses under another. The forum id always goes in as bkid.
        String category = this instanceof GameDetailForumFlowFragment ? "yxzq_lt" : "bksy";
        HashMap<String, String> map = new HashMap<>();
        map.put("bkid", String.valueOf(dataModel.forumId));
        StatAggregator.getInstance().recordWithMap(category, action, null, null, map);
    }

    void statAction(String category, String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bkid", String.valueOf(dataModel.forumId));
        StatAggregator.getInstance().recordWithMap(category, action, null, null, map);
    }

    void showSortDialog() {
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        ListSelectDialog dialog = ListSelectDialog.create(activity);
        List list = new ArrayList<>();
        list.add(new TextListItem(activity.getString(R.string.theme_sort_by_publish_text)));
        list.add(new TextListItem(activity.getString(R.string.theme_sort_by_reply_text)));
        Forum forum = dataModel.forum;
        // the hot sort option is only offered when the forum supports it
        if (forum != null && forum.hotAble > 0) {
            list.add(new TextListItem(activity.getString(R.string.theme_sort_by_hot)));
        }
        dialog.onItemSelectedListener = new SortSelectedListener(this);
        dialog.setItems(list);
        // Preselects the row matching sortType, whose indexes follow the order in which the rows
        // were added above.
        dialog.adapter.selectedIndex = sortType;
        dialog.show();
    }

    void updateSortView() {
        Forum forum = dataModel.forum;
        if (forum != null) {
            String text = getString(R.string.theme_sort_by_publish);
            // Maps the forum's sort code to a label and a dialog index. Any code other than 0, 1
            // or 2 keeps the publish-time label and leaves sortType unchanged, while
            // dataModel.sortType still takes the raw code.
            switch (forum.sortType) {
                case 0:
                    text = getString(R.string.theme_sort_by_publish);
                    sortType = 0;
                    break;
                case 1:
                    text = getString(R.string.theme_sort_by_reply);
                    sortType = 1;
                    break;
                case 2:
                    text = getString(R.string.theme_sort_by_hot);
                    sortType = 2;
                    break;
                default:
                    break;
            }
            dataModel.sortType = forum.sortType;
            sortTV.setText(text);
            // Resets the label to its unselected look with the down arrow.
            sortTV.setSelected(false);
            sortTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    cn.elravo.svg.SvgLoader2.getDrawable(R.raw.ng_bbs_more_down), null);
        }
    }

    // ---------- Lifecycle & Overrides ----------

    public final void resetFilter(int forumId, int gameId, int typeId, String typeType) {
        // Switches the model to another forum and game and clears the type filter to 0 and null.
        // The list stays as it is until a refresh request is made.
        dataModel.forumId = forumId;
        dataModel.gameId = gameId;
        dataModel.typeId = 0;
        dataModel.typeType = null;
    }

    public StatInfo getStatInfo() {
        // Creates a StatInfo lazily when none is set or its from field is empty, using the runtime
        // class's simple name as the source, so each subclass reports under its own name.
        if (statInfo == null || TextUtils.isEmpty(statInfo.from)) {
            statInfo = new StatInfo().replaceFrom(getClass().getSimpleName());
        }
        return statInfo;
    }

    public void onViewReady() {
    }

    public void initRequest() {
        this.setPageStyle(17);
    }

    /**
     * These hooks let subclasses drop the publish button, the floating button or the pinned-thread
     * rows; onInitView and registerViewHolders read them.
     */
    public boolean hasPublisherButton() {
        return true;
    }

    public boolean hasFloatButton() {
        return true;
    }

    public boolean hasTopStick() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.theme_flow_fragment;
    }

    public void registerViewHolders() {
        if (hasTopStick()) {
            // Slot 0 holds pinned threads and slot 1 holds ordinary threads. Each slot gets its
            // own ThemeItemPresenter bound to the same model, and this registration must run
            // before onInitView creates the adapter.
            dataModel.addViewHolder(
                    0,
                    new ViewHolderRegistration(
                            ThemeFlowTopStickViewHolder.VIEW_TYPE,
                            ThemeFlowTopStickViewHolder.class, new ThemeItemPresenter(dataModel)));
        }

        dataModel.addViewHolder(
                1,
                new ViewHolderRegistration(
                        ThemeFlowThemeItemViewHolder.VIEW_TYPE,
                        ThemeFlowThemeItemViewHolder.class, new ThemeItemPresenter(dataModel))
        );
    }

    protected void finishPullRefresh() {
        if (getActivity() == null) {
            return;
        }
        // Scrolls back to the top first. It then completes the pull-to-refresh layout only when
        // its m.m() condition holds, restarting the spin on the refresh icon at the same moment.
        scrollToTop();
        // The layout is looked up in the host activity, not in this fragment's own views; when it
        // is absent, only the scroll happens.
        if (getActivity().findViewById(R.id.layout_frame_ptr) != null) {
            PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) getActivity().findViewById(R.id.layout_frame_ptr);
            if (ptrFrameLayout != null) {
                if (ptrFrameLayout.m.m()) {
                    if (refreshIcon != null && animation != null) {
                        refreshIcon.clearAnimation();
                        refreshIcon.startAnimation(animation);
                    }
                    ptrFrameLayout.refreshComplete(false);
                }
            }
        }
    }

    @Override
    public Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    protected final void configureSubFragment(SubFragmentConfig config) {
        // Pull refresh and load more are turned on, but automatic loading is off; onInitView
        // issues the first request itself through refreshData.
        if (config != null) {
            config.setRefreshEnabled(true);
            config.setLoadMoreEnabled(true);
            config.setAutoLoad(false);
            config.setCallback(new SubFragmentCallback(this));
        }
    }

    public boolean autoLoad = false;

    public int getCategoryType() {
        // 0: no header, 1: header with sort selector, 2: header with search entry
        return 1;
    }

    public final boolean isAllLoaded() {
        // Everything counts as loaded when no page info exists yet, or when the current page has
        // reached the total. For example, currPage 3 of totalPage 3 gives true, and 2 of 3 gives
        // false.
        return (dataModel.pageInfo != null && dataModel.pageInfo.currPage >= dataModel.pageInfo.totalPage)
                || (dataModel.pageInfo == null);
    }

    protected final void showFloatButton() {
        // Acts only while the state view shows content, so the button is not revealed over
        // loading, empty or error states. It also makes the layout visible, since it was inflated
        // as GONE.
        if (floatBtnLayout != null && stateView != null
                && stateView.getState() == NGStateView.ContentState.CONTENT) {
            floatBtnLayout.setVisibility(View.VISIBLE);
            floatBtnLayout.show();
        }
    }

    protected final void hideFloatButton() {
        if (floatBtnLayout != null && stateView != null
                && stateView.getState() == NGStateView.ContentState.CONTENT) {
            floatBtnLayout.hide();
        }
    }

    @Override
    public void scrollToTop() {
        if (mListView != null) {
            // Jumps to position 0 without animation; nothing happens before onInitView has set
            // mListView.
            mListView.getLayoutManager().scrollToPosition(0);
        }
    }

    public void initDataModel() {
        // Subclasses override this to build a different model. onCreate calls it before any view
        // exists.
        dataModel = new ThemeListModel(1);
    }

    public final void setGameDetailCallback(GameDetailCallback gameDetailCallback) {
        this.gameDetailCallback = gameDetailCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved sub-fragment state before initRequest and initDataModel run. The
        // model must exist before onInitView registers view holders and builds the adapter.
        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state")) {
            fragmentState = savedInstanceState.getBundle("fragment_state");
        }
        this.initRequest();
        this.initDataModel();
        // The listeners registered here are removed in onDestroy, so events can arrive before the
        // view is built.
        registerNotifications();
    }

    @Override
    public void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(getLayoutId());
        mListView = (RecyclerView) this.findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addDividerDecoration();
        // View holders must be registered before the adapter is created from the model.
        registerViewHolders();
        mListView.setAdapter(new ComponentAdapter(getContext(), dataModel));
        mListView.setVerticalFadingEdgeEnabled(false);

        loadMoreRecyclerViewContainer = (LoadMoreRecyclerViewContainer) rootView.findViewById(R.id.layout_list_load_more);
        loadMoreRecyclerViewContainer.a(false, true);
        loadMoreRecyclerViewContainer.c = new LoadMoreListener(this);

        // If a template was injected, it builds its full rows and refreshes now that the list
        // exists.
        if (template != null) {
            template.buildFullRows(new FullRowsListener(this));
            template.refresh();
        }

        if (hasPublisherButton()) {
            publishBtn = (Button) findViewById(R.id.btn_publish_theme);
            publishBtn.setVisibility(View.VISIBLE);
            publishBtn.setOnClickListener(new PublishClickListener(this));
        }

        if (hasFloatButton()) {
            // The floating layout is inflated detached and hidden until showFloatButton is called.
            // It is attached to the list with FloatActionListener and added to fragment_root only
            // when that view is a ViewGroup.
            floatBtnLayout = (FloatingActionRelativeLayout) ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.theme_flow_float_button_publish, null, false);

            floatBtnLayout.setVisibility(View.GONE);
            floatBtnLayout.attachTo(mListView, new FloatActionListener(this), null);
            refreshPanel = floatBtnLayout.findViewById(R.id.bg_refresh);
            refreshIcon = floatBtnLayout.findViewById(R.id.ic_refresh);
            refreshPanel.setOnClickListener(new RefreshClickListener(this));
            // Makes one full turn about the icon's centre each second at constant speed, repeating
            // without end because the repeat count is -1. finishPullRefresh restarts it and
            // stopRefreshAnimation clears it.
            animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatCount(-1);
            animation.setDuration(1000L);
            animation.setInterpolator(linearInterpolator);
            if (getActivity() != null) {
                View fragRoot = findViewById(R.id.fragment_root);
                if (fragRoot instanceof ViewGroup) {
                    ((ViewGroup) fragRoot).addView(floatBtnLayout);
                }
            }
        }

        // In header mode 1 the sort selector shows and search is hidden; mode 2 does the reverse.
        // The rank, official and digest tabs are wired in both modes, with rank selected at the
        // start.
        if (getCategoryType() != 0) {
            int categoryType = getCategoryType();
            headerLayout = (FrameLayout) ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.theme_flow_category_header, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.forum_native_category_search_height));
            headerLayout.setLayoutParams(layoutParams);
            rankTitle = (TextView) headerLayout.findViewById(R.id.category_rank_text_category);
            officialTitle = (TextView) headerLayout.findViewById(R.id.category_official);
            digestTitle = (TextView) headerLayout.findViewById(R.id.category_digest);
            rankTitle.setSelected(true);
            rankTitle.setOnClickListener(new CategoryRankClickListener(this));
            officialTitle.setOnClickListener(new CategoryOfficialClickListener(this));
            digestTitle.setOnClickListener(new CategoryDigestClickListener(this));
            sortTV = (TextView) headerLayout.findViewById(R.id.sort_tv);
            searchView = headerLayout.findViewById(R.id.search_view);
            if ((categoryType == 1)) {
                sortTV.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                sortTV.setCompoundDrawablesWithIntrinsicBounds(null, null, cn.elravo.svg.SvgLoader2.getDrawable(R.raw.ng_bbs_more_down), null);
                sortTV.setOnClickListener(new SortClickListener(this));
            } else if ((categoryType == 2)) {
                sortTV.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                searchView.setOnClickListener(new SearchClickListener(this));
            }
            // The header is added only when the list has an adapter, and that adapter was set
            // earlier in this method.
            if (mListView.getAdapter() != null) {
                ((ComponentAdapter) mListView.getAdapter()).addHeaderView(headerLayout);
            }
        }

        // The first request goes out with sort type -1 instead of any earlier value. onViewReady
        // and the stat info setup run after the request is sent.
        dataModel.sortType = -1;
        this.refreshData();

        onViewReady();
        dataModel.setStatInfo(getStatInfo());
    }

    /**
     * 添加自定义分隔线
     */
    protected void addDividerDecoration() {
        DividerDrawable divider = new DividerDrawable(getContext().getResources().getColor(R.color.color_ffebebeb),
                CommonUtil.getDividerSize(getContext()), 1);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(divider, false, false);
        mListView.addItemDecoration(dividerItemDecoration);
    }

    public final void setTemplate(ListTemplate template) {
        this.template = template;
    }

    public void onHidden() {

    }

    public void onShown() {

    }

    @Override
    public void initPtrFrame(in.srain.cube.views.ptr.n ptrFrameLayout) {
        super.initPtrFrame(ptrFrameLayout);
        // Routes pull gestures on the frame to PtrRefreshHandler, on top of the base setup.
        ptrFrameLayout.a(new PtrRefreshHandler(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The extra state is stored only when saveStateBundle returns one. The class loader is set
        // so its parcelables can be read back.
        Bundle bundle = saveStateBundle();
        if (bundle != null) {
            outState.putParcelable("fragment_state", bundle);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNotifications();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    // ---------- Business Base (RequestCallback) ----------

    private void requestThemeList(int typeId, String typeType, int gameId, int forumId,
                                  int sortType, int page, int pageSize, boolean append) {
        // Sends 20 as the page size. The append flag travels with the request to the shared
        // mCallback.
        StatLogger.debug("forum#requestThemeList#typeId:%d,typeType:%s,gameId:%d,fid:%d,page:%d,size:%d,isLoadMore:%b",
                typeId, typeType, gameId, forumId, page, 20, append);

        NetRequestManager.getInstance().sendRequest(NetRequestFactory.createThemeListRequest(
                gameId, forumId, typeId, typeType, sortType, page, 20, append), mCallback);
    }

    public final void changeSortType(int type) {
        // Stores the new sort code on the model before requesting page 1, so later load-more
        // requests keep the same order.
        dataModel.sortType = type;
        requestThemeList(dataModel.typeId, dataModel.typeType, dataModel.gameId, dataModel.forumId,
                dataModel.sortType, 1, 20, false);
    }

    public void refreshThemeList() {
        requestThemeList(dataModel.typeId, dataModel.typeType, dataModel.gameId, dataModel.forumId,
                dataModel.sortType, 1, 20, false);
    }

    public void loadMoreThemes() {
        // Asks for pageInfo.nextPage with append set, so it depends on a page having been loaded;
        // isAllLoaded reports true while pageInfo is null.
        requestThemeList(dataModel.typeId, dataModel.typeType, dataModel.gameId, dataModel.forumId,
                dataModel.sortType, dataModel.pageInfo.nextPage, 20, true);
    }

    public void refreshData() {
        refreshThemeList();
    }

    protected final void stopRefreshAnimation() {
        if (refreshIcon != null && animation != null) {
            refreshIcon.clearAnimation();
        }
    }

    public final void publishTheme(Game game) {
        // Drops taps that come within one second of the previous tap, and the timestamp is updated
        // even for dropped taps. For example, taps at 0, 600 and 1700 ms after the first run only
        // at 0 and 1700, because 1700 − 600 = 1100.
        if (System.currentTimeMillis() - this.lastPublishTimestamp > 1000L) {
            ThemeStatHelper.recordPublishEntry(dataModel.source, dataModel.gameId);
            // The check task gets a callback holding this fragment and the game.
            // CheckPostResultListener later reads both to build the publish page arguments.
            CheckPostTask task = new CheckPostTask(new CheckPostCallback(this, game));
            task.init(dataModel.forum, 1, 0);
            task.start();
        }

        lastPublishTimestamp = System.currentTimeMillis();
    }

    protected final void publishThemeWithoutGame() {
        publishTheme(null);
    }

    // ---------- Notification Handling (Event listening) ----------

    public void registerNotifications() {
        // These twelve names must match the list in unregisterNotifications, which onDestroy
        // calls.
        registerNotification("forum_new_theme", this);
        registerNotification("forum_new_reply", this);
        registerNotification("forum_posts_deleted", this);
        registerNotification("forum_reply_deleted", this);
        registerNotification("forum_thread_vote_succeeded", this);
        registerNotification("forum_top_thread", this);
        registerNotification("forum_digest_thread", this);
        registerNotification("forum_close_thread", this);
        registerNotification("forum_delete_all_thread", this);
        registerNotification("forum_post_upvote", this);
        registerNotification("forum_visit_tid", this);
        registerNotification("forum_show_or_hide_refresh_button", this);
    }

    public void unregisterNotifications() {
        unregisterNotification("forum_new_theme", this);
        unregisterNotification("forum_new_reply", this);
        unregisterNotification("forum_posts_deleted", this);
        unregisterNotification("forum_reply_deleted", this);
        unregisterNotification("forum_thread_vote_succeeded", this);
        unregisterNotification("forum_top_thread", this);
        unregisterNotification("forum_digest_thread", this);
        unregisterNotification("forum_close_thread", this);
        unregisterNotification("forum_delete_all_thread", this);
        unregisterNotification("forum_post_upvote", this);
        unregisterNotification("forum_visit_tid", this);
        unregisterNotification("forum_show_or_hide_refresh_button", this);
    }

    @Override
    public void onNotify(Event notification) {
        // Any exception thrown by a branch, such as a missing parcelable, is logged and swallowed,
        // so one bad event leaves the fragment running.
        try {
            if ("forum_new_theme".equals(notification.name)) {
                Theme newTheme = notification.bundle.getParcelable("forum_new_theme");
                // Only themes of the forum shown here count, and they are flagged as newly
                // published before they appear.
                if (dataModel != null && newTheme != null && newTheme.fid == dataModel.forumId) {
                    newTheme.isNewPublishedTheme = true;
                    // With an empty list, the whole first page is fetched again instead of
                    // inserting. Otherwise the theme goes in at the index insertTheme returns, the
                    // list scrolls there, and the state view is forced to content.
                    if (dataModel.getThemeCount() == 0) {
                        scrollToTop();
                        refreshThemeList();
                        finishPullRefresh();
                    } else {
                        int index = dataModel.insertTheme(newTheme);
                        mListView.smoothScrollToPosition(index);
                        if (stateView != null) {
                            stateView.setViewState(NGStateView.ContentState.CONTENT, null);
                        }
                    }
                }
            } else if ("forum_new_reply".equals(notification.name)) {
                Post newPost = notification.bundle.getParcelable("new_post_reply");
                ThemeListModel model = dataModel;
                if (newPost != null) {
                    // Only the first theme with a matching tid gains a reply, and observers are
                    // notified even when none matched.
                    for (Theme themeItem : model.themes) {
                        if (themeItem.tid == newPost.tid) {
                            themeItem.replies++;
                            break;
                        }
                    }
                    model.notifyObservers();
                }
            } else if ("forum_posts_deleted".equals(notification.name)) {
                int fid = notification.bundle.getInt("forum_posts_deleted_id");
                boolean removed = dataModel.removeDeletedPosts(fid);
                // A true result from removeDeletedPosts switches the page to the empty state with
                // the no-recommended-theme text.
                if (removed && stateView != null) {
                    stateView.setViewState(NGStateView.ContentState.EMPTY, null);
                    stateView.setEmptyText(BrivoViaClientApplication.getInstance()
                            .getString(R.string.forum_no_any_recommend_theme));
                }
            } else if ("forum_reply_deleted".equals(notification.name)) {
                Post post = notification.bundle.getParcelable("forum_reply_deleted");
                dataModel.onReplyDeleted(post.tid, post.pid);
            } else if ("forum_thread_vote_succeeded".equals(notification.name)) {
                int tid = notification.bundle.getInt("tid");
                VoteDetail voteDetail = notification.bundle.getParcelable("vote_detail");
                dataModel.onVoteSucceeded(tid, voteDetail);
            } else if ("forum_top_thread".equals(notification.name)) {
                Bundle data = notification.bundle;
                int tid = data.getInt("tid");
                boolean cancelTop = data.getBoolean("cancel");
                // The event carries a cancel flag, so the stored state is its negation: cancel
                // true clears the top mark and false sets it. Digest and close events follow the
                // same rule.
                dataModel.setTopState(tid, !cancelTop);
            } else if ("forum_digest_thread".equals(notification.name)) {
                Bundle data = notification.bundle;
                int tid = data.getInt("tid");
                boolean cancelDigest = data.getBoolean("cancel");
                dataModel.setDigestState(tid, !cancelDigest);
            } else if ("forum_close_thread".equals(notification.name)) {
                Bundle data = notification.bundle;
                int tid = data.getInt("tid");
                boolean cancelClose = data.getBoolean("cancel");
                dataModel.setCloseState(tid, !cancelClose);
            } else if ("forum_delete_all_thread".equals(notification.name)) {
                int userId = notification.bundle.getInt("ucid");
                dataModel.removeThemesOfUser(userId);
            } else if ("forum_post_upvote".equals(notification.name)) {
                Bundle data = notification.bundle;
                int tid = data.getInt("tid");
                boolean isUp = data.getBoolean("state");
                ThemeListModel model = dataModel;
                for (Theme theme : model.themes) {
                    if (theme.tid == tid) {
                        // Likes never drop below zero: a cancelled upvote on a theme with 0 likes
                        // leaves it at 0.
                        if (isUp) {
                            theme.likes++;
                        } else if (theme.likes > 0) {
                            theme.likes--;
                        }
                        break;
                    }
                }
                model.notifyObservers();
            } else if ("forum_visit_tid".equals(notification.name)) {
                // Nothing in the model changes here; observers are simply notified again.
                dataModel.notifyObservers();
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * One shared interpolator keeps the refresh spin at a constant speed.
     */
    protected static final Interpolator linearInterpolator = new LinearInterpolator();


}
