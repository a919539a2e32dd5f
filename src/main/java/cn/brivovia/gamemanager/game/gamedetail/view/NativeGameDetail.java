/*
 * Shows a game's detail rows in a recycler list and keeps the comment row in step with framework
 * notifications. The constructor registers this view for three comment notifications and replaces
 * the static video player. onNotify then changes like state, removes a comment, or fetches game
 * info again and swaps in the new comment row (itemType 3) through updateCommentRow and
 * updateDetailItem. Other event names either refresh one adapter position or go to download
 * handling for "like game" rows found in details. onLoadMore asks for the next info-flow page
 * while pageInfo says pages remain, and CategoryRequestCallback gets the result.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.game.gamedetail.adapter.GameDetailAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GameCommentInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailCallback;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.LikeGameInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.gamemanager.game.gamedetail.request.GameInfoFlowRequest;
import cn.brivovia.gamemanager.game.gamedetail.request.GameInfoRequest;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.LikeGameViewHolder;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.video.VideoPlayer;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import java.util.ArrayList;
import java.util.List;

public class NativeGameDetail extends RelativeLayout implements NotificationListener, BaseRecyclerAdapter.OnLoadMoreListener {
    public static int selectedIndex = -1;
    /**
     * Static, so every constructor call overwrites it and all instances share the player made most
     * recently.
     */
    public static VideoPlayer videoPlayer;
    public CommonRecyclerView recyclerView;
    public GameDetailAdapter adapter;
    public StateChangeListener layoutHelper;
    public GameDetailCallback requestQuery;
    /**
     * Read only by the download branch of onNotify, which takes a row's index here as its adapter
     * position; it must be non-null before such an event arrives.
     */
    public List<GameDetailData> details;
    /**
     * Null until a page has been loaded; onLoadMore then asks for page 1 instead of nextPage.
     */
    public PageInfo pageInfo;
    public boolean autoLoad = true;
    public FlyAnimationRelativeLayout flyAnimationLayout;
    public View animatedView;
    public LinearLayoutManager layoutManager;

    /**
     * The detail argument is not read. Null info gives false; currPage 3 with totalPage 3 gives
     * true, currPage 2 gives false.
     */
    static boolean isLastPage(NativeGameDetail detail, PageInfo info) {
        return info != null && info.currPage >= info.totalPage;
    }

    public NativeGameDetail(Context context) {
        this(context, null);
    }

    public NativeGameDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        LifecycleRegistrar.register(this);
        // The first three branches of onNotify match these names.
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_comment_like", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_comment_delete", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_comment_add", this);
        // Each new instance replaces the shared static player.
        videoPlayer = new VideoPlayer(context);
    }

    public final void setAnimationViews(FlyAnimationRelativeLayout flyAnimationRelativeLayout, View view) {
        this.flyAnimationLayout = flyAnimationRelativeLayout;
        this.animatedView = view;
        // With no adapter yet the views are only stored and no animation starts here.
        if (this.adapter != null) {
            this.adapter.startFlyAnimation(this.flyAnimationLayout, this.animatedView);
        }
    }

    /**
     * Puts the comment row (type 3) of the loaded rows in place of the shown one.
     */
    final void updateCommentRow(List<GameDetailData> loaded) {
        List shown = this.adapter.getDataList();
        // Only the first type-3 row of shown is replaced, and the method returns after one
        // replacement; if shown has no type-3 row nothing changes.
        for (GameDetailData row : loaded) {
            if (row.itemType == 3) {
                for (int i = 0; i < shown.size(); i++) {
                    if (((GameDetailData) shown.get(i)).itemType == 3) {
                        updateDetailItem(row, i);
                        return;
                    }
                }
            }
        }
    }

    public final void updateDetailItem(GameDetailData gameDetailData, int position) {
        this.adapter.updateItem(gameDetailData, position);
    }

    @Override
    public void onNotify(Event event) {
        Bundle bundle = event.bundle;
        if ("notify_comment_like".equals(event.name)) {
            if (bundle != null) {
                // A bundle without "comment_id" yields 0 from getInt.
                int commentId = bundle.getInt("comment_id");
                boolean liked = bundle.getBoolean("is_like");
                List items = this.adapter.getDataList();
                if (!items.isEmpty()) {
                    for (int position = 0; position < items.size(); position++) {
                        GameDetailData gameDetailData = (GameDetailData) items.get(position);
                        if (gameDetailData.itemType == 3 && gameDetailData.data != null) {
                            for (CommentEntry commentEntry : ((GameCommentInfo) gameDetailData.data).commentList) {
                                // The hasSupported != liked test makes a repeated notification a
                                // no-op: a comment with 5 supports that is not supported goes to 6
                                // on a like, and a second identical like leaves it at 6.
                                if (commentId == commentEntry.commentId && commentEntry.hasSupported != liked) {
                                    commentEntry.hasSupported = liked;
                                    if (liked) {
                                        commentEntry.supportCount++;
                                    } else {
                                        commentEntry.supportCount--;
                                    }
                                    this.adapter.notifyItemChanged(position);
                                    // Only the first matching comment is changed and one adapter
                                    // row is redrawn.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else if ("notify_comment_delete".equals(event.name)) {
            if (bundle != null) {
                int commentId = bundle.getInt("comment_id");
                List items = this.adapter.getDataList();
                if (!items.isEmpty()) {
                    for (int position = 0; position < items.size(); position++) {
                        GameDetailData gameDetailData = (GameDetailData) items.get(position);
                        if (gameDetailData.itemType == 3 && gameDetailData.data != null) {
                            GameCommentInfo gameCommentInfo = (GameCommentInfo) gameDetailData.data;
                            for (CommentEntry commentEntry : gameCommentInfo.commentList) {
                                if (commentId == commentEntry.commentId) {
                                    // The method returns right after removing, so the for-each
                                    // iterator never advances over the changed list, which would
                                    // otherwise throw ConcurrentModificationException.
                                    gameCommentInfo.commentList.remove(commentEntry);
                                    this.adapter.notifyItemChanged(position);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else if ("notify_comment_add".equals(event.name)) {
            // A comment or reply posted on this game: the game's comments are loaded again.
            if (bundle != null && requestQuery != null && bundle.getInt("gameId") == requestQuery.gameId) {
                // The new comment row is read from "bundle_gzone_data"; errors are ignored, so on
                // failure the shown row stays as it was.
                NetRequestManager.getInstance().sendRequest(new GameInfoRequest(requestQuery.gameId, true), new RequestManager.RequestCallback() {
                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        GzoneData gzoneData = resultData.getParcelable("bundle_gzone_data");
                        if (gzoneData != null) {
                            updateCommentRow(gzoneData.gameDetailDataList);
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String message) {
                    }
                });
            }
        } else if (event.name.equals("base_biz_info_flow_notify_item")) {
            // Here event.bundle is read without a null check.
            this.adapter.notifyItemChanged(event.bundle.getInt("position"));
        } else {
            // Forward download events to the visible "games you may like" items
            for (GameDetailData detail : this.details) {
                // Each row holding LikeGameInfo is matched to the view holder at its index in
                // details.
                if (detail.data instanceof LikeGameInfo) {
                    ArrayList<DownLoadItemDataWrapper> dataWrappers = ((LikeGameInfo) detail.data).dataWrapperList;
                    RecyclerView.ViewHolder findViewHolderForAdapterPosition = this.recyclerView.findViewHolderForAdapterPosition(this.details.indexOf(detail));
                    // When that holder is not on screen the whole loop returns, so later like-game
                    // rows get no event; holders of another type are skipped.
                    if (findViewHolderForAdapterPosition != null) {
                        if (findViewHolderForAdapterPosition instanceof LikeGameViewHolder) {
                            DownloadItemEventHandler.getInstance().dispatchEvent(event, dataWrappers, new DownloadRefreshCallback(this, findViewHolderForAdapterPosition));
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onLoadMore() {
        // requestQuery must be set. Null pageInfo requests page 1; otherwise a request goes out
        // only while currPage < totalPage, e.g. 2 of 5 requests nextPage and 5 of 5 sends nothing.
        if (this.pageInfo == null || this.pageInfo.currPage < this.pageInfo.totalPage) {
            NetRequestManager.getInstance().sendRequest(GameInfoFlowRequest.newInfoFlowRequest(this.pageInfo == null ? 1 : this.pageInfo.nextPage, this.requestQuery.gameId), new CategoryRequestCallback(this));
        }
    }
}
