/*
 * Turns the combined game detail response into the ordered list of sections shown on the detail
 * page. Each entry pairs an itemType with an optional title and a Parcelable payload. parse visits
 * the sections in a fixed order and adds each one only when its data is present. Almost every
 * section is followed by a divider entry of type 25, while play-list items are separated by type
 * 26 instead. Preview mode and cached data leave out the sections that depend on full game detail
 * or fresh results. Entries implement Parcelable so the list can be written to a Parcel, and each
 * payload's class name is recorded there.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.library.util.CombineRequestFactory;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GameDetailData implements Parcelable {
    public final static Parcelable.Creator<GameDetailData> CREATOR = new GameDetailDataCreator();
    /*
        游戏截图、标签列表 1
        游戏活动 2
        论坛评论 3
        小编推荐 4
        必读 5
        新闻列表 16
        资料信息 17
        分割线1 25
        赚金币 20
        玩法头 24
        玩法 23
     */
    public String title;
    /**
     * Selects the section kind. The values parse uses are 1, 2, 3, 4, 5, 16, 17, 20, 21, 22, 23,
     * 24, 25 and 26. Types 25 and 26 are dividers that carry neither title nor data.
     */
    public int itemType;
    /**
     * The payload's concrete type depends on itemType, for example GameDetailInfo for 1,
     * EarnGoldInfo for 20 and PlayListGameListItem for 23. It is null for dividers.
     */
    public Parcelable data;

    /**
     * Requires gameDetail.game with non-null time and detail, and, outside preview, also
     * evaluation and base, because all of these are dereferenced unchecked. threadCount is only
     * handed on to GameThreads. isPreview skips screenshots, tags, review texts, player image,
     * must-read, comments, play list and recommendations. isFromCache additionally skips comments,
     * play list and recommendations.
     */
    public static ArrayList<GameDetailData> parse(JSONObject jsonObjectResult,
                                                  GameDetail gameDetail, boolean isPreview,
                                                  boolean isFromCache, int threadCount) {
        BrivoViaClientApplication application = BrivoViaClientApplication.getInstance();
        ArrayList<GameDetailData> list = new ArrayList<>();

        // 游戏截图、标签列表
        GameDetailInfo gameDetailInfo = new GameDetailInfo();
        // Notice and recharge data are read even in preview, because in preview they alone decide
        // whether section 1 appears.
        gameDetailInfo.setGameNoticeListByJsonObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_NOTICE_INFO.ordinal())));
        gameDetailInfo.setRechargeInfoByJsonObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_RECHARGE_INFO.ordinal())));

        if (!isPreview) {
            gameDetailInfo.setGameImageListByJsonObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_IMAGE_INFO.ordinal())));
            gameDetailInfo.setGameTagListByJsonObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_TAG_INFO.ordinal())));

            gameDetailInfo.gameReview = cn.brivovia.modules.forum.helper.ForumContentHelper.formatContent(gameDetail.game.evaluation.instruction);
            gameDetailInfo.gameDescription = cn.brivovia.modules.forum.helper.ForumContentHelper.formatContent(gameDetail.game.detail.description);

            gameDetailInfo.setGamePlayerImageByJsonObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_PLAYER_IMG_INFO.ordinal())));
        }
        // In preview, section 1 appears only with at least one notice or a recharge info. Outside
        // preview it is always added, even when there are no screenshots.
        if ((gameDetailInfo.gameNoticeList != null && gameDetailInfo.gameNoticeList.size() != 0) || gameDetailInfo.rechargeInfo != null || !isPreview) {
            GameDetailData gameDetailData = new GameDetailData();
            gameDetailData.itemType = 1;
            gameDetailData.title = application.getString(R.string.game_detail_image_title);
            gameDetailData.data = gameDetailInfo;
            list.add(gameDetailData);

            //添加分割线
            gameDetailData = new GameDetailData();
            gameDetailData.itemType = 25;
            list.add(gameDetailData);
        }
        //赚金币广告
        EarnGoldInfo info = EarnGoldInfo.parse(jsonObjectResult);
        if (info != null) {
            GameDetailData gameDetailData = new GameDetailData();
            gameDetailData.itemType = 20;
            gameDetailData.title = info.getItemName();
            gameDetailData.data = info;
            list.add(gameDetailData);
            //添加分割线
            gameDetailData = new GameDetailData();
            gameDetailData.itemType = 25;
            list.add(gameDetailData);
        }

        // 游戏活动数据
        GameEventInfo gameEventInfo = new GameEventInfo();
        gameEventInfo.putGameEventByJsonObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_EVENTS_FUTURE.ordinal())), false);
        gameEventInfo.putGameEventByJsonObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_EVENTS_PAST.ordinal())), true);
        // Future events are put in first and past events second. The section is shown only if
        // hasGameEvent reports something after both calls.
        if (gameEventInfo.hasGameEvent()) {
            GameDetailData gameDetailData = new GameDetailData();
            gameDetailData.itemType = 2;
            gameDetailData.title = application.getString(R.string.game_detail_event_title);
            gameDetailData.data = gameEventInfo;
            list.add(gameDetailData);

            //添加分割线
            gameDetailData = new GameDetailData();
            gameDetailData.itemType = 25;
            list.add(gameDetailData);
        }

        // 角色排行数据
        GameDetailExInfo gameDetailExInfo = GameDetailExInfo.parse(jsonObjectResult);
        // This section carries no title. A null result from GameDetailExInfo.parse leaves both the
        // section and its divider out.
        if (gameDetailExInfo != null) {
            GameDetailData gameDetailData = new GameDetailData();
            gameDetailData.itemType = 22;
            gameDetailData.data = gameDetailExInfo;
            list.add(gameDetailData);
            //添加分割线
            gameDetailData = new GameDetailData();
            gameDetailData.itemType = 25;
            list.add(gameDetailData);
        }

        //游戏文章和直播
        GameArticleInfo gameArticleInfo = new GameArticleInfo();
        gameArticleInfo.setGameVideoInfoByJsonObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_LIVE.ordinal())),
                jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_VIDEO.ordinal())));
        gameArticleInfo.setGameArticleListByJSONObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_ARTICAL_INFO.ordinal())));
        gameArticleInfo.setArticleTagListByJSONObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_ARTICAL_TAG.ordinal())));
        // isValidte decides whether the combined live, video, article and tag data is enough to
        // show section 16.
        if (gameArticleInfo.isValidte()) {
            GameDetailData gameDetailData = new GameDetailData();
            gameDetailData.itemType = 16;
            gameDetailData.title = application.getString(R.string.game_detail_artical_title);
            gameDetailData.data = gameArticleInfo;
            list.add(gameDetailData);

            //添加分割线
            gameDetailData = new GameDetailData();
            gameDetailData.itemType = 25;
            list.add(gameDetailData);
        }

        // Must-read needs full detail and isSimple set. It is dropped when readme is empty, even
        // though its entry has already been built.
        if (!isPreview && gameDetail.game.base.isSimple) {
            // 必读数据
            PlayerMustReadInfo playerMustReadInfo = new PlayerMustReadInfo();
            playerMustReadInfo.description = gameDetail.game.detail.readme;
            GameDetailData gameDetailData = new GameDetailData();
            gameDetailData.itemType = 5;
            gameDetailData.title = application.getString(R.string.game_detail_player_must_read_title);
            gameDetailData.data = playerMustReadInfo;
            if (!TextUtils.isEmpty(playerMustReadInfo.description)) {
                list.add(gameDetailData);
                //添加分割线
                gameDetailData = new GameDetailData();
                gameDetailData.itemType = 25;// 分割线
                list.add(gameDetailData);
            }
        }

        if (!isPreview && !isFromCache) {
            // 评论数据
            JSONObject jsonObjectResult2 = jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_COMMENT.ordinal()));
            // Comments are skipped outright only when the game is flagged isBreak and the comment
            // sub-response is missing. Otherwise setCommentListByJSONObject decides, and the score
            // is attached only after it returns true.
            if (!(gameDetail.game.base.isBreak && jsonObjectResult2 == null)) {
                GameCommentInfo gameCommentInfo = new GameCommentInfo();
                if (gameCommentInfo.setCommentListByJSONObject(jsonObjectResult2, gameDetail.game
                        .getGameId())) {
                    gameCommentInfo.setScoreByJSONObject(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_COMMENT_SCORE.ordinal())));
                    GameDetailData gameDetailData = new GameDetailData();
                    gameDetailData.itemType = 3;
                    gameDetailData.title = application.getString(R.string.game_detail_comment_title);
                    gameDetailData.data = gameCommentInfo;
                    list.add(gameDetailData);

                    //添加分割线
                    gameDetailData = new GameDetailData();
                    gameDetailData.itemType = 25;
                    list.add(gameDetailData);
                }
            }
            //获取交互玩法
            JSONObject playListResult = jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_PLAY_LIST_ITEM.ordinal()));
            // The play list adds a title entry (24), then one entry per item (23) with a type 26
            // divider between neighbours, then the usual 25 divider. For example, three items give
            // 24, 23, 26, 23, 26, 23, 25.
            if (playListResult != null) {
                GamePlayTitleInfo gamePlayTitleInfo = GamePlayTitleInfo.parse(playListResult);
                JSONObject jsonObject = playListResult.optJSONObject("data");
                if (jsonObject != null) {
                    List<PlayListGameListItem> gameList = PlayListGameListItem.parse(jsonObject.optJSONArray("list"));
                    if (gameList != null && !gameList.isEmpty()) {
                        //添加玩法标题
                        GameDetailData gameDetailData = new GameDetailData();
                        gameDetailData.itemType = 24;
                        gameDetailData.data = gamePlayTitleInfo;
                        list.add(gameDetailData);
                        for (int i = 0; i < gameList.size(); i++) {
                            //添加玩法小游戏
                            GameDetailData gameDetailDatas = new GameDetailData();
                            gameDetailDatas.itemType = 23;
                            gameDetailDatas.data = gameList.get(i);
                            list.add(gameDetailDatas);
                            // No 26 divider goes after the last item, because the 25 divider
                            // follows it.
                            if (i < gameList.size() - 1) {
                                //添加分割线
                                GameDetailData gameDetailData1 = new GameDetailData();
                                gameDetailData1.itemType = 26;// 分割线
                                list.add(gameDetailData1);
                            }
                        }
                        //添加分割线
                        GameDetailData gameDetailData2 = new GameDetailData();
                        gameDetailData2.itemType = 25;
                        list.add(gameDetailData2);
                    }
                }
            }

            if (gameDetail.game.base.isSimple) {
                // 小编推荐数据
                LikeGameInfo likeGameInfo = LikeGameInfo.parse(jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_LIKE_ITEM.ordinal())));
                if (likeGameInfo != null) {
                    GameDetailData gameDetailData = new GameDetailData();
                    gameDetailData.itemType = 4;
                    // The title is built in code from the game name instead of a string resource.
                    gameDetailData.title = "下了" + gameDetail.game.getGameName() + "的人还会下载";
                    gameDetailData.data = likeGameInfo;
                    list.add(gameDetailData);
                    //添加分割线
                    gameDetailData = new GameDetailData();
                    gameDetailData.itemType = 25;// 分割线
                    list.add(gameDetailData);
                }
            }
        }


        // 相关话题数据
        JSONObject gzoneJsonObject = jsonObjectResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GZONE_THREADS.ordinal()));
        // Related topics (21) need a non-empty threadList. Whatever UrlList.parse returns is
        // wrapped with the themes and threadCount in GameThreads.
        if (gzoneJsonObject != null) {
            JSONObject gzoneJsonObjectResult = gzoneJsonObject.optJSONObject("data");
            if (gzoneJsonObjectResult != null) {
                UrlList urlList = UrlList.parse(gzoneJsonObjectResult.optJSONObject("urlList"));
                ArrayList<Theme> themeDatas = Theme.parse(gzoneJsonObjectResult.optJSONArray("threadList"));
                if (themeDatas != null && themeDatas.size() > 0) {
                    GameDetailData relatedTopicData = new GameDetailData();
                    relatedTopicData.itemType = 21;
                    relatedTopicData.title = application.getString(R.string.game_detail_related_info_title);
                    GameThreads gameThreads = new GameThreads(threadCount, urlList, themeDatas);
                    relatedTopicData.data = gameThreads;
                    list.add(relatedTopicData);
                    //添加分割线
                    relatedTopicData = new GameDetailData();
                    relatedTopicData.itemType = 25;// 分割线
                    list.add(relatedTopicData);
                }
            }
        }

        // 相关资料数据
        GameRelatedInfo gameRelatedInfo = new GameRelatedInfo();
        // Related info (17) and its divider are always appended, so the returned list is never
        // empty and always ends with 17 followed by 25. A missing package base shows the literal
        // version "未知".
        gameRelatedInfo.version = gameDetail.game.pkgBase != null ? gameDetail.game.pkgBase.versionName : "未知";
        gameRelatedInfo.updateTime = gameDetail.game.time.pkgUploadTime;
        gameRelatedInfo.supportInfo = gameDetail.game.detail.supportInfo;
        GameDetailData relatedInfoData = new GameDetailData();
        relatedInfoData.itemType = 17;
        relatedInfoData.title = application.getString(R.string.game_detail_related_info_title);
        relatedInfoData.data = gameRelatedInfo;
        list.add(relatedInfoData);
        //添加分割线
        relatedInfoData = new GameDetailData();
        relatedInfoData.itemType = 25;// 分割线
        list.add(relatedInfoData);

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, itemType, data must match the Parcel constructor.
        dest.writeString(this.title);
        dest.writeInt(this.itemType);
        // writeParcelable records the payload's class name so that readParcelable can rebuild the
        // concrete type. A divider's null payload comes back as null.
        dest.writeParcelable(this.data, 0);
    }

    public GameDetailData() {
    }

    protected GameDetailData(Parcel in) {
        this.title = in.readString();
        this.itemType = in.readInt();
        // This class's loader resolves the payload class named in the parcel.
        this.data = in.readParcelable(GameDetailData.class.getClassLoader());
    }
}
