/*
 * Hosts the native game detail list as a tab. It restores its arguments across state saves, builds
 * a fresh recycler list from the parcelled game data when the root view is first created, and
 * requests recommendation rows for the same game. It also drives the video player kept in a static
 * field on NativeGameDetail. Network changes are forwarded to that player, playback is paused in
 * onPause, and onDestroy releases it and clears the static references. The flyAnimationLayout and
 * contentView fields must be set before onCreateView for the fly animation to be wired into the
 * detail view.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brivovia.base.listener.ListenerRegistry;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.gamedetail.adapter.GameDetailAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailCallback;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailScrollListener;
import cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail;
import cn.brivovia.gamemanager.game.gamedetail.view.RecommendColumnCallback;
import cn.brivovia.gamemanager.game.gamedetail.view.StateChangeListener;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.IndexListParser;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.video.VideoPlayer;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

@RegisterNotifications(value = {
    "base_biz_network_state_changed",
    "game_detail_scroll_to_recommend"
})
@StatName(value = "disable")
public class GameDetailFragment extends BrivoviaBizFragment implements cn.brivovia.library.uilib.adapter.webFragment.TabPage {
        private String title;
        private String statPageName;

        // Set by the owner before view creation; onCreateView passes both to the detail view only
        // when neither is null.
        public View contentView;
        public FlyAnimationRelativeLayout flyAnimationLayout;

        /**
        * 详情
        */
        public NativeGameDetail nativeDetailView;

        // Copied to the detail view's layoutHelper at the end of bindGameDetail, so it must be set
        // before the view is first created.
        public StateChangeListener detailPresenter;

        @Override
        public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                Bundle arguments = getBundleArguments();
                if (arguments != null) {
                        // The arguments are saved as a nested Bundle so onCreate can reinstate
                        // them after the system recreates the fragment.
                        outState.putParcelable("fragment_state", arguments);
                        // Puts this class's loader on the bundle so the app's Parcelable types
                        // inside it, such as GameDetail, can be read back.
                        outState.setClassLoader(getClass().getClassLoader());
                }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state")) {
                        // Restored arguments replace whatever bundleArguments held, so
                        // bindGameDetail sees the same game after recreation.
                        this.bundleArguments = savedInstanceState.getBundle("fragment_state");
                }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // The root view is inflated and bound only once. A later onCreateView reuses it
                // and only looks up the detail view again, so the list and its loaded rows survive
                // view recreation.
                if (this.rootView == null) {
                        this.rootView = inflater.inflate(R.layout.game_detail_info, container, false);
                        nativeDetailView = (NativeGameDetail)this.findViewById(R.id.game_detail_info);
                        if (flyAnimationLayout != null && contentView != null) {
                                nativeDetailView.setAnimationViews(flyAnimationLayout, contentView);
                        }
                        Bundle bundle = getBundleArguments();
                        bindGameDetail(bundle);
                } else {
                        nativeDetailView = (NativeGameDetail)this.findViewById(R.id.game_detail_info);
                }
                return super.onCreateView(inflater, container, savedInstanceState);
        }

        public final void bindGameDetail(Bundle bundle) {
                GameDetail gameDetail = bundle.getParcelable("bundle_game_base_data");
                GzoneData gzoneData = bundle.getParcelable("bundle_gzone_data");
                int downloadState = bundle.getInt("download_state");
                String from = bundle.getString("from");
                // If either parcel is missing, the detail view is left untouched: no list is built
                // and no recommendation request is sent.
                if (gameDetail == null || gzoneData == null) {
                        return;
                }
                GameDetailCallback gameDetailCallback = new GameDetailCallback();
                gameDetailCallback.gameId = gameDetail.game.getGameId();
                gameDetailCallback.gameName = gameDetail.game.getGameName();
                gameDetailCallback.hasForum = gameDetail.hasForum;
                // Without a pkgBase the version name is empty, and isBreak is false when base is
                // null.
                gameDetailCallback.versionName = gameDetail.game.pkgBase != null ? gameDetail.game.pkgBase.versionName : "";
                gameDetailCallback.isBreak = gameDetail.game.base != null && gameDetail.game.base.isBreak;
                nativeDetailView.requestQuery = gameDetailCallback;
                // 重建详情列表
                nativeDetailView.details = new ArrayList<>();
                nativeDetailView.pageInfo = null;
                nativeDetailView.removeAllViews();
                nativeDetailView.recyclerView = new CommonRecyclerView(nativeDetailView.getContext());
                nativeDetailView.addView(nativeDetailView.recyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                nativeDetailView.layoutManager = new LinearLayoutManager(nativeDetailView.getContext());
                nativeDetailView.recyclerView.setLayoutManager(nativeDetailView.layoutManager);
                // The adapter is built with the same callback that carries the game's id, name,
                // version and forum flag.
                nativeDetailView.adapter = new GameDetailAdapter(nativeDetailView.getContext(), nativeDetailView.details, gameDetailCallback);
                if (nativeDetailView.flyAnimationLayout != null && nativeDetailView.animatedView != null) {
                        // The fly animation starts only if the detail view already holds both its
                        // animation layout and its animated view.
                        nativeDetailView.adapter.startFlyAnimation(nativeDetailView.flyAnimationLayout, nativeDetailView.animatedView);
                }
                // The adapter is cleared before the parcelled rows are added, so it holds exactly
                // gzoneData.gameDetailDataList when attached to the recycler view.
                nativeDetailView.adapter.clear();
                nativeDetailView.adapter.addItems(gzoneData.gameDetailDataList);
                nativeDetailView.recyclerView.setAdapter(nativeDetailView.adapter);
                // Load-more is attached only after the adapter is set on the recycler view.
                LoadMoreView.attach(nativeDetailView.adapter, nativeDetailView);
                nativeDetailView.recyclerView.addOnScrollListener(new GameDetailScrollListener(nativeDetailView));
                int gameId = gameDetailCallback.gameId;
                RecommendContext recommendContext = new RecommendContext();
                recommendContext.fromPage = from;
                recommendContext.downloadState = downloadState;
                recommendContext.game = String.valueOf(gameId);
                // The recommendation context carries the referring page, the download state, the
                // game id as a string and the fixed page name "xqy"; RecommendColumnCallback
                // receives this same context along with the reply.
                recommendContext.currentPage = "xqy";
                RecommendPage recommendPage = new RecommendPage(1, null, 3, 4);
                NetRequestManager.getInstance().sendRequest(new IndexListParser(recommendPage, "9smart_gamezone_agg", recommendContext), new RecommendColumnCallback(nativeDetailView, recommendContext));
                // Assigned last, after the recommendation request has already been sent.
                nativeDetailView.layoutHelper = detailPresenter;
        }

        @Override
        public final void onRefresh() {
        }

        @Override
        public String getTitle() {
                // The title is read from the string resource on every call, so a value stored by
                // setTitle is replaced the next time getTitle runs.
                title = BrivoViaClientApplication.getInstance().getResources().getString(R.string.detail);
                return title;
        }

        @Override
        public final void setTitle(String title) {
                this.title = title;
        }

        @Override
        public final String getStatPageName() {
                // Always returns "zq_detail".
                statPageName = "zq_detail";
                return statPageName;
        }

        @Override
        public final void setTabFragment(BaseTabFragment tabFragment) {
        }

        @Override
        public final boolean isScrolledToTop() {
                // Reports false until the detail view exists.
                if (nativeDetailView != null) {
                        return ViewUtils.isScrolledToTop(nativeDetailView.recyclerView);
                }

                return false;
        }

        @Override
        public final void scrollToTop() {
                if (nativeDetailView != null && nativeDetailView.recyclerView != null) {
                        nativeDetailView.recyclerView.smoothScrollToPosition(0);
                }
        }

        @Override
        public void onNotify(Event notification) {
                if (notification.name.equals("game_detail_scroll_to_recommend")) {
                        if (nativeDetailView != null && nativeDetailView.recyclerView != null) {
                                // Targets the third-from-last adapter row: with 10 data rows it
                                // scrolls to position 7 and aligns that row with the top at offset
                                // 0.
                                int position = nativeDetailView.adapter.getDataCount() - 3;
                                ((LinearLayoutManager)nativeDetailView.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        }
                }
                // The player is a static on NativeGameDetail, shared by every instance, so it is
                // checked for null before the network change is forwarded.
                if (cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.videoPlayer != null && "base_biz_network_state_changed".equals(notification.name)) {
                        cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.videoPlayer.onNetworkChanged();
                }
                // Base handling runs after the local cases.
                super.onNotify(notification);
        }

        @Override
        public void onPause() {
                super.onPause();
                // Only a playing video is paused; a stopped or absent player is left alone.
                if (cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.videoPlayer != null && cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.videoPlayer.isPlaying()) {
                        cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.videoPlayer.pause();
                }
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // Teardown order matters. Handler messages are removed before the handler
                // reference is cleared, and the static field is nulled last, so the next screen
                // starts with no player.
                if (cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.videoPlayer != null) {
                        VideoPlayer videoPlayer = cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.videoPlayer;
                        videoPlayer.stop();
                        if (videoPlayer.videoView != null) {
                                videoPlayer.videoView.release(true);
                        }
                        videoPlayer.playCallback = null;
                        videoPlayer.playerContainer = null;
                        videoPlayer.handler.removeCallbacksAndMessages(null);
                        videoPlayer.handler = null;
                        ListenerRegistry.getInstance().unregister(videoPlayer.registeredListener);
                        cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.videoPlayer = null;
                }
                // Reset even when no player existed, so the next detail screen starts with no
                // selection.
                cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail.selectedIndex = -1;
        }
}
