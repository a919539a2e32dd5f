/*
 * Builds batches of remote calls that are sent together as one combined request. buildRequest
 * turns each RequestType constant into a CombineRequest whose alias is the constant's ordinal and
 * whose URI is a fixed method name. The other static builders pick which constants to include,
 * fill a JSONObject of parameters for each item, and may add page info from NetRequestFactory.
 * Most return the list wrapped in a CombineRequestInfo. A JSONException while filling parameters
 * is ignored or logged; in every builder except buildActionRequests the item is still added,
 * carrying whatever keys were set before the failure.
 */
package cn.brivovia.library.util;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCoinInfo;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.sns.user.info.model.pojo.UserProfileGuideInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no fields, and every builder allocates new lists and JSON objects on
 * each call, so nothing is shared between calls.
 */
public final class CombineRequestFactory {
    /**
     * 聚合的项请求枚举值
     */
    public enum RequestType {

        //用户中心个人详细信息
        GET_USER_INFO,                          //个人信息
        /**
         * Constant order matters because buildRequest uses ordinal() as the request alias.
         * GET_USER_INFO is first, so its alias is "0" and this constant's is "1". Inserting a
         * constant above any existing one renumbers the alias of every constant after it.
         */
        GET_USER_LEVEL_INFO,                    //等级信息
        GET_USER_MEMBER_INFO,                   //会员信息
        GET_USER_COIN_INFO,                     //K币币值
        GET_USER_UPOINT_INFO,                   //U币币值
        GET_USER_CHECK_STATUS,                  //签到状态
        GET_USER_TASK_INFO,                     //任务统计
        GET_USER_PRIVILEGE_INFO,                //特权信息
        CHECK_IN,                               //签到
        CHECK_IN_SIGN_IN_BYPASS,                //补签
        ACTION_ADD,                             //添加拉取行为
        UPLOAD_AVATAR,                          //上传头像
        UPDATE_USER_NAME,                       //更新用户名
        GET_POST_INFO,                          //我的帖子
        GET_POST_REPLY_INFO,                    //我的回复
        GET_POST_FAVORITE_INFO,                 //我的收藏
        GET_USER_PLAY_GAME,                     //玩过的游戏
        GET_USER_GUILD,                         //我的战队
        GET_USER_GUEST,                         //我的访客
        GET_IS_FRIEND,                          //是否是好友以及备注名
        GET_IS_HOME_VISIBLE,                    //我的家开关
        GET_DEFAULT_INFO,                       //综合信息
        UPDATE_PHOTO,                           //我的相册
        UPDATE_VOICE,                           //个人声音片段
        UPDATE_SIGN,                            //个人号码牌
        UPDATE_USER_INFO,                       //个人资料
        UPDATE_HOME_VISIBLE,                    //我的家开关
        UPDATE_GAME_VISIBLE,                    //游戏开关
        GET_IS_LIKED,                           //是否喜欢user.home.isLiked
        GET_LIKE_INFO,                          //喜欢信息user.home.getLikeInfo
        GET_GROUP_LIST,                         //加入的小组列表
        GET_USER_COUPON,                        //获取优惠劵
        GET_RECOMMEND_USER,                     //获取推荐用户
        GET_RECOMMEND_TAG,                      //获取兴趣标签
        GET_USER_FEED_INFO,                     //个人信息流
        GET_USER_RELATION_INFO,                 //关注数、粉丝数
        GET_USER_REMARK,                        //备注信息
        GET_USER_INTEREST_GAME,                 //兴趣游戏
        GET_GAME_LIST_BY_GAME_ID,               //根据游戏id批量查询
        GET_GAME_STATUS_BY_GAME_ID,             //获取游戏上下架，排期等状态
        HOME_MANAGEMENT_UPDATE_AVATAR,          //管理后台-头像更新
        GET_PERSONAL_STAR_BOARD,                //个人之星
        GET_GUILD_STAR_BOARD,                   //战队之星

        /* =============== 首页相关 ================ */
        GET_NAVIGATION_BANNER_INFO,             //用户中心导航营销位banner
        GET_DAILY_PLAY_INFO,                    //用户中心每日一玩banner
        GET_RECOMMEND_GAME_INFO,                //用户中心为你推荐banner
        GET_HOME_GAME_SUBJECT,                  //用户中心游戏主题
        GET_SINGLE_GAME_RANK,                   //用户中心游戏排行
        GET_SINGLE_CATEGORY,                    //用户中心四单机游戏分类
        /**
         * Maps to the same URI as GET_SINGLE_CATEGORY, so the two items differ only by alias and
         * by whatever parameters the caller passes.
         */
        GET_SINGLE_CATEGORY_2,                  //用户中心四单机游戏分类(优化版)

        /* =================== 游戏详情页面 ==================== */
        GET_GAME_BASE_INFO,                     //游戏基本信息
        GET_GAME_STATUS_INFO,                   //游戏下线状态
        GET_FORUM_INFO,                         //论坛信息
        GET_NOTICE_INFO,                        //游戏公告
        GET_RECHARGE_INFO,                      //游戏充值比例信息
        GET_GAME_IMAGE_INFO,                    //游戏截图信息
        GET_GAME_TAG_INFO,                      //游戏标签信息
        GET_GAME_EVENTS_FUTURE,                 //游戏活动-未开始
        GET_GAME_EVENTS_PAST,                   //游戏活动-已结束
        GET_GAME_LIVE,                          //游戏直播
        GET_GAME_VIDEO,                         //游戏视频
        GET_ARTICAL_INFO,                       //游戏攻略资讯
        GET_ARTICAL_TAG,                        //游戏攻略资讯分类
        GET_COMMENT_SCORE,                      //游戏评分信息
        GET_GAME_COMMENT,                       //游戏评论列表
        GET_GAME_EXTRA_ITEM,                    //游戏基本信息相关：图标区
        GET_GAME_DETAIL_EX_INFO,                //游戏基本信息相关：用户相关信息
        GET_GAME_BOARD,                         //游戏论坛
        GET_PLAY_LIST_ITEM,                     //歌单列表
        GET_GAME_LIKE_ITEM,                     //游戏喜欢
        GET_STRATEGY_STATUS,                    //推荐页面底部悬浮按钮状态接口
        GET_PLAYER_IMG_INFO,                    //高玩扫码弹窗的接口
        GAME_DETAIL_FREEBLOCK,                  //免过块
        GAME_DEVELOPER,                         //自研游戏
        GET_GAME_TABS,                          //游戏tabs
        /**
         * Declared among the game detail constants but mapped in buildRequest next to ACTION_ADD.
         * Only its position here fixes its alias, not where its case sits in the switch.
         */
        ACTION_UPLOAD,                          //上传任务
        GAME_EVENT_LIST,                        //游戏活动列表

        /* ============== 订阅板块 ===================== */
        FORUM_INFO,                             //论坛信息
        FORUM_MODERATOR,                        //版主信息
        FORUM_IS_SUBSCRIBE_FORUM,               //板块是否订阅

        /* ==================== 玩家信息页面 ============== */
        GAME_ALL_BOUGHT_USER_INFO,              //购买过游戏的好友列表
        GET_GZONE_THREADS,                      //游戏吐槽列表

        /**
         * 分享
         */
        GET_SHARE_URL,

        /**
         * Requested by buildUserHomeRequests with the viewed user's ucid and a commentBizTypes
         * array.
         */
        GET_UGC_INFO,
        GET_HONOR_INFO,

        /* =================== 评论页 ===================== */
        GET_COMMENT_BY_ID,
        GET_SUPPORT_LIST,

        /*
         * =================== 歌单列表 ===================== *
         */

        GET_PLAY_LIST_DAILY_RECOMMEND, // 每日私人推荐
        GET_PLAY_LIST_CELEBRITY,       // 达人歌单
        /**
         * Appending new constants after this one leaves every existing alias unchanged. Each new
         * constant also needs a case in buildRequest, or it falls to the default branch.
         */
        GET_PLAY_LIST_GAME_LIST,       // 游戏歌单
    }

    /**
     * 构建单个聚合请求项
     *
     * @param type        {@link CombineRequestFactory.RequestType}
     * @param jsonParams  请求参数JSON
     * @param jsonPageObj 分页信息JSON
     * @return CombineRequest
     */
    public static CombineRequest buildRequest(RequestType type, String jsonParams, String jsonPageObj) {
        // Builds one batch item from three pieces: the alias from the constant's ordinal, the URI
        // from the switch, and the two JSON strings stored unchanged. A null type throws
        // NullPointerException at ordinal() before the switch runs. Every other builder in this
        // class creates its items through here.
        CombineRequest item = new CombineRequest();
        // Example: GET_USER_LEVEL_INFO has ordinal 1, so its alias is "1". Two items of different
        // constants never share an alias, even when they share a URI.
        item.requestAlias = String.valueOf(type.ordinal());
        switch (type) {
            //用户中心个人详细信息
            case GET_USER_INFO:
                item.requestURI = "user.basic.getUserInfo";
                break;
            case GET_USER_LEVEL_INFO:
                item.requestURI = "user.basic.getUserLevelInfo";
                break;
            case GET_USER_MEMBER_INFO:
                item.requestURI = "user.basic.getUserMemberInfo";
                break;
            case GET_USER_COIN_INFO:
                item.requestURI = "user.account.getCoinInfo";
                break;
            case GET_USER_UPOINT_INFO:
                item.requestURI = "user.account.getUpointInfo";
                break;
            case GET_USER_CHECK_STATUS:
                item.requestURI = "user.checkins.getStatus";
                break;
            case GET_USER_TASK_INFO:
                item.requestURI = "user.task.stat";
                break;
            case GET_USER_PRIVILEGE_INFO:
                item.requestURI = "user.privilege.countUnGot";
                break;
            case CHECK_IN:
                item.requestURI = "user.checkins.checkIn";
                break;
            case CHECK_IN_SIGN_IN_BYPASS:
                item.requestURI = "user.checkins.signInPassBy";
                break;
            case ACTION_ADD:
                item.requestURI = "client.action.add";
                break;
            case ACTION_UPLOAD:
                item.requestURI = "user.task.upload";
                break;
            case UPLOAD_AVATAR:
                item.requestURI = "user.basic.updateAvatar";
                break;
            case UPDATE_USER_NAME:
                item.requestURI = "user.basic.updateUserName";
                break;
            case GET_POST_INFO:
                item.requestURI = "forum.topic.getTopicsByUser";
                break;
            case GET_POST_REPLY_INFO:
                item.requestURI = "forum.topic.getRepliesByUser";
                break;
            case GET_POST_FAVORITE_INFO:
                // Stored verbatim with a leading "/api/" path, unlike most URIs here. The same
                // form appears for several other constants below, so copy the exact string when
                // adding a constant for the same service.
                item.requestURI = "/api/forum.topic.getFavoriteTopicsByUser";
                break;
            case GET_USER_PLAY_GAME:
                item.requestURI = "user.home.getGameList";
                break;
            case GET_USER_GUEST:
                item.requestURI = "user.home.getVisitorList";
                break;
            case GET_USER_GUILD:
                item.requestURI = "user.home.getGuildInfo";
                break;
            case GET_IS_FRIEND:
                item.requestURI = "user.home.isFriend";
                break;
            case GET_IS_HOME_VISIBLE:
                item.requestURI = "user.home.management.getHomeVisible";
                break;
            case GET_DEFAULT_INFO:
                item.requestURI = "user.home.getCopy";
                break;
            case UPDATE_PHOTO:
                item.requestURI = "user.home.management.updatePhotoList";
                break;
            case UPDATE_VOICE:
                item.requestURI = "/api/user.home.management.updateVoice";
                break;
            case UPDATE_SIGN:
                item.requestURI = "/api/user.basic.updateSign";
                break;
            case UPDATE_USER_INFO:
                item.requestURI = "user.basic.updateUserInfo";
                break;
            case UPDATE_HOME_VISIBLE:
                item.requestURI = "user.home.management.updateHomeVisible";
                break;
            case UPDATE_GAME_VISIBLE:
                item.requestURI = "/api/user.home.management.updateGameVisible";
                break;
            case GET_IS_LIKED:
                item.requestURI = "user.home.isLiked";
                break;
            case GET_LIKE_INFO:
                item.requestURI = "user.home.getLikeInfo";
                break;
            case GET_GROUP_LIST:
                item.requestURI = "user.home.getGroupList";
                break;
            case GET_USER_COUPON:
                item.requestURI = "user.account.getVoucherInfo";
                break;
            case GET_RECOMMEND_USER:
                item.requestURI = "profile.tag.recommendUser";
                break;
            case GET_RECOMMEND_TAG:
                item.requestURI = "profile.tag.recommendTag";
                break;
            case GET_USER_RELATION_INFO:
                item.requestURI = "relation.basic.relationInfo";
                break;
            case GET_USER_FEED_INFO:
                item.requestURI = "topic.user.getTopicPhotoList";
                break;
            case GET_USER_REMARK:
                item.requestURI = "profile.remarks.get";
                break;
            case GET_USER_INTEREST_GAME:
                item.requestURI = "user.follow.getFollowList";
                break;
            case GET_GAME_LIST_BY_GAME_ID:
                item.requestURI = "game.basic.data.listByGameIds";
                break;
            // Uses the same URI as GET_GAME_STATUS_INFO further down; only the alias tells the two
            // items apart.
            case GET_GAME_STATUS_BY_GAME_ID:
                item.requestURI = "game.basic.data.getGameStatus";
                break;

            case GET_PERSONAL_STAR_BOARD:
                item.requestURI = "/api/star.rank.getUserRank";
                break;
            case GET_GUILD_STAR_BOARD:
                item.requestURI = "/api/star.rank.getGuildRank";
                break;
            case HOME_MANAGEMENT_UPDATE_AVATAR:
                item.requestURI = "user.home.management.updateAvatar";
                break;
            // Fall-through: both banner constants send the same text-and-picture list call and are
            // told apart by alias and parameters.
            case GET_NAVIGATION_BANNER_INFO:
            case GET_HOME_GAME_SUBJECT:
                item.requestURI = "op.ad.adm.getTextPicList";
                break;
            // Fall-through: the daily-play and recommend banners both call the game-list method.
            // buildGameEventRequests uses GET_RECOMMEND_GAME_INFO with a type taken from its
            // pageType argument.
            case GET_DAILY_PLAY_INFO:
            case GET_RECOMMEND_GAME_INFO:
                item.requestURI = "op.ad.adm.getGameList";
                break;

            case GAME_EVENT_LIST:
                item.requestURI = "game.event.listByType";
                break;
            case GET_SINGLE_GAME_RANK:
                item.requestURI = "game.rank.list";
                break;
            case GET_SINGLE_CATEGORY:
            case GET_SINGLE_CATEGORY_2:
                item.requestURI = "game.category.getInfoV2";
                break;
            case GET_GAME_BASE_INFO:
                item.requestURI = "game.basic.data.getDetail";
                break;
            case GET_GAME_STATUS_INFO:
                item.requestURI = "game.basic.data.getGameStatus";
                break;
            case GET_FORUM_INFO:
                item.requestURI = "article.basic.forum.getBoardUrlByGameId";
                break;
            case GET_NOTICE_INFO:
                item.requestURI = "article.basic.board.getNoticesByGameId";
                break;
            case GET_RECHARGE_INFO:
                item.requestURI = "op.activity.voucher.getRechargeInfo";
                break;
            case GET_GAME_IMAGE_INFO:
                item.requestURI = "game.image.getGameImgList";
                break;
            case GET_GAME_TAG_INFO:
                item.requestURI = "game.tag.getStatTagList";
                break;
            // The future and past event constants share one URI. buildGameDetailRequests separates
            // them by the "type" parameter, 2 for future and 1 for past.
            case GET_GAME_EVENTS_FUTURE:
                item.requestURI = "game.event.getListByGameId";
                break;
            case GET_GAME_EVENTS_PAST:
                item.requestURI = "game.event.getListByGameId";
                break;
            case GET_GAME_LIVE:
                item.requestURI = "article.live.listByGame";
                break;
            case GET_GAME_VIDEO:
                item.requestURI = "article.basic.list";
                break;
            case GET_ARTICAL_INFO:
                item.requestURI = "article.basic.getMixList";
                break;
            case GET_ARTICAL_TAG:
                item.requestURI = "article.basic.getCategoryList";
                break;
            case GET_COMMENT_SCORE:
                item.requestURI = "user.comment.getScore";
                break;
            case GET_GAME_COMMENT:
                item.requestURI = "user.comment.getCommentList";
                break;
            case GET_GAME_EXTRA_ITEM:
                item.requestURI = "layout.game.getExtraItems";
                break;
            case GET_GAME_BOARD:
                item.requestURI = "forum.board.getBoardByGame";
                break;

            case GET_PLAY_LIST_ITEM:
                item.requestURI = "user.playlist.getPlaylistByGame";
                break;
            // Fall-through: liked-game items and self-developed-game items call the same recommend
            // method.
            case GET_GAME_LIKE_ITEM:
            case GAME_DEVELOPER:
                item.requestURI = "game.recommend.getGameList";
                break;
            case GET_STRATEGY_STATUS:
                item.requestURI = "article.strategy.getStrategyStatus";
                break;
            case GET_PLAYER_IMG_INFO:
                item.requestURI = "game.image.getGamePlayerImgList";
                break;
            case GET_GAME_TABS:
                item.requestURI = "gzone.infoflow.getGameTabs";
                break;
            case GAME_DETAIL_FREEBLOCK:
                item.requestURI = "game.recommend.getMultiGameList";
                break;

            /* ============== 订阅板块 ===================== */

            case FORUM_INFO:
                item.requestURI = "forum.board.getForumInfoByFid";
                break;
            case FORUM_MODERATOR:
                item.requestURI = "forum.board.getMasterByFid";
                break;
            case FORUM_IS_SUBSCRIBE_FORUM:
                item.requestURI = "/api/forum.board.isFavForum";
                break;

            /* ==================== 玩家信息页面 ============== */
            case GAME_ALL_BOUGHT_USER_INFO:
                item.requestURI = "user.order.getAllBoughtUserInfo";
                break;
            case GET_GZONE_THREADS:
                item.requestURI = "layout.game.getGzoneThreadList";
                break;

            case GET_UGC_INFO:
                item.requestURI = "user.home.getUgcInfo";
                break;
            case GET_HONOR_INFO:
                item.requestURI = "user.basic.getHonorInfo";
                break;
            /* =================== 评论页 ===================== */
            case GET_COMMENT_BY_ID:
                item.requestURI = "user.comment.getByCommentId";
                break;
            case GET_SUPPORT_LIST:
                item.requestURI = "user.comment.getSupporterList";
                break;
            case GET_GAME_DETAIL_EX_INFO:
                item.requestURI = "game.basic.data.getDetailExInfo";
                break;
            case GET_SHARE_URL:
                item.requestURI = "game.basic.getShareUrl";
                break;

            case GET_PLAY_LIST_DAILY_RECOMMEND:
                item.requestURI = "user.playlist.getDailyRecommendList";
                break;
            case GET_PLAY_LIST_CELEBRITY:
                item.requestURI = "user.playlist.celebrity.list";
                break;
            case GET_PLAY_LIST_GAME_LIST:
                item.requestURI = "user.playlist.getList";
                break;

            // Every constant currently declared has a case above, so this branch only catches a
            // constant added to the enum without a matching case. Such an item is built with an
            // empty URI instead of failing.
            default:
                item.requestURI = "";
                break;
        }
        // Both strings may be null, and many builders pass null for one or both. No validation or
        // copying happens here.
        item.requestParams = jsonParams;
        item.pageInfo = jsonPageObj;
        return item;
    }

    /**
     * 获取用户信息
     */
    public static ArrayList<CombineRequest> buildUserInfoRequests() {
        // Returns a plain list of 13 items with no CombineRequestInfo wrapper and no combine mode.
        // Order: basic info, level, member, coins, U points, check-in status, tasks, privileges,
        // home visibility, coupons, visitors, interest games, honor.
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();

        // One parameter object serves both the user-info item and the visitor item, so any key
        // added here reaches both calls.
        JSONObject userInfoParam = new JSONObject();
        try {
            userInfoParam.put("needBiggieFlag", true);
        } catch (JSONException e) {
            // ignore
        }
        combineRequests.add(buildRequest(RequestType.GET_USER_INFO, userInfoParam.toString(), null));
        combineRequests.add(buildRequest(RequestType.GET_USER_LEVEL_INFO, null, null));
        combineRequests.add(buildRequest(RequestType.GET_USER_MEMBER_INFO, null, null));
        // Coin parameters come from UserCoinInfo rather than being built locally;
        // buildActionRequests sends the same parameters.
        combineRequests.add(buildRequest(RequestType.GET_USER_COIN_INFO,
                UserCoinInfo.getUserGoldCoinInfoParams().toString(), null));
        combineRequests.add(buildRequest(RequestType.GET_USER_UPOINT_INFO, null, null));
        combineRequests.add(buildRequest(RequestType.GET_USER_CHECK_STATUS, null, null));
        combineRequests.add(buildRequest(RequestType.GET_USER_TASK_INFO, null, null));
        combineRequests.add(buildRequest(RequestType.GET_USER_PRIVILEGE_INFO, null, null));
        combineRequests.add(buildRequest(RequestType.GET_IS_HOME_VISIBLE, null, null));
        combineRequests.add(buildRequest(RequestType.GET_USER_COUPON, null, null));
        // Asks for the first page of visitors, with the page size taken from
        // HomePageConstants.Visitor.PAGE_SIZE and an empty third argument.
        combineRequests.add(buildRequest(RequestType.GET_USER_GUEST, userInfoParam.toString(), NetRequestFactory.buildPageInfo(1, cn.brivovia.sns.user.homepage.constant.HomePageConstants.Visitor.PAGE_SIZE, "").toString()));
        combineRequests.add(buildRequest(RequestType.GET_USER_INTEREST_GAME, null, null));
        combineRequests.add(buildRequest(RequestType.GET_HONOR_INFO, null, null));

        return combineRequests;
    }

    /**
     * 添加拉取行为
     */
    public static CombineRequestInfo buildActionRequests(boolean hasAddAction, String actionName, Bundle actionParams) {
        // Builds a serial batch that optionally records a user action and then rereads level,
        // coins, privileges and tasks. With hasAddAction false, the result holds just the four
        // read items.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();

        // The action item is placed first in the list, ahead of all reads.
        if (hasAddAction) {

            // The try wraps the whole action item. On a JSONException the ACTION_ADD item is left
            // out entirely, but the four read items are still added.
            try {
                JSONObject actionParam = new JSONObject();
                // Under Android's org.json, a null actionName removes the "action" key rather than
                // storing null.
                actionParam.put("action", actionName);
                // 参数部分
                if (actionParams != null) {
                    JSONObject params = new JSONObject();
                    for (String key : actionParams.keySet()) {
                        // Each Bundle value is passed to JSONObject.put as an Object. Values
                        // org.json cannot represent as JSON may serialize differently from what
                        // the server expects.
                        params.put(key, actionParams.get(key));
                    }
                    actionParam.put("params", params);
                }
                combineRequests.add(buildRequest(RequestType.ACTION_ADD, actionParam.toString(), null));
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }

        combineRequests.add(buildRequest(RequestType.GET_USER_LEVEL_INFO, null, null));
        combineRequests.add(buildRequest(RequestType.GET_USER_COIN_INFO,
                UserCoinInfo.getUserGoldCoinInfoParams().toString(), null));
        combineRequests.add(buildRequest(RequestType.GET_USER_PRIVILEGE_INFO, null, null));
        combineRequests.add(buildRequest(RequestType.GET_USER_TASK_INFO, null, null));

        // Set only by some builders; the builders that skip this assignment leave whatever default
        // CombineRequestInfo provides.
        combineRequestInfo.combineMode = "serial";
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }

    /**
     * 上传头像
     *
     * @param customAvatarUrl 新的头像地址
     */
    public static CombineRequestInfo buildAvatarUploadRequests(String customAvatarUrl) {
        // Builds a serial batch of two items: the avatar update first, then a fresh basic-info
        // fetch with no parameters.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();

        JSONObject params = new JSONObject();
        try {
            // A null customAvatarUrl removes the "avatar" key under org.json, so the update is
            // sent as "{}".
            params.put("avatar", customAvatarUrl);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        combineRequests.add(buildRequest(RequestType.UPLOAD_AVATAR, params.toString(), null));
        combineRequests.add(buildRequest(RequestType.GET_USER_INFO, null, null));

        combineRequestInfo.combineMode = "serial";
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }

    /**
     * 更新头像、用户名、性别信息
     *
     * @param guideInfo 个人基本信息，可为null
     */
    public static CombineRequestInfo buildProfileUpdateRequests(UserProfileGuideInfo guideInfo) {
        // Builds a serial batch of three updates in a fixed order: avatar, user name, then gender.
        // Each has its own parameter object and try block, so a failure in one leaves the other
        // two intact.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();

        JSONObject avatarParam = new JSONObject();
        try {
            // With a null guideInfo, both avatar URLs are sent as empty strings rather than left
            // out.
            avatarParam.put("photoUrl", guideInfo == null ? "" : guideInfo.getCustomAvatar());
            avatarParam.put("thumbnailsUrl", guideInfo == null ? "" : guideInfo.getCustomThumbnailAvatar());
        } catch (Exception e) {
            StatLogger.error(e);
        }
        combineRequests.add(buildRequest(RequestType.HOME_MANAGEMENT_UPDATE_AVATAR, avatarParam.toString(), null));

        JSONObject nameParam = new JSONObject();
        try {
            nameParam.put("userName", guideInfo == null ? "" : guideInfo.getUserName());
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        combineRequests.add(buildRequest(RequestType.UPDATE_USER_NAME, nameParam.toString(), null));

        JSONObject genderParam = new JSONObject();
        try {
            // The fallback gender value 2 is used only when guideInfo is null; otherwise the value
            // comes from getGender().
            genderParam.put("gender", guideInfo == null ? 2 : guideInfo.getGender());
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        combineRequests.add(buildRequest(RequestType.UPDATE_USER_INFO, genderParam.toString(), null));

        combineRequestInfo.combineMode = "serial";
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }

    /**
     * 获取用户中心首页所需信息
     *
     * @param ucid 用户id
     * @return 用户中心首页所需信息
     */
    public static CombineRequestInfo buildUserHomeRequests(long ucid) {
        // Builds the profile-page batch for user ucid. The item set depends on whether ucid is the
        // logged-in user: 7 items for yourself and 6 for anyone else, with GET_DEFAULT_INFO
        // present only for yourself. No combine mode is set.
        JSONObject params = new JSONObject();
        JSONObject firstPageParams = new JSONObject();
        JSONObject voiceParams = new JSONObject();
        JSONObject friendParams = new JSONObject();
        JSONObject requestParams = new JSONObject();
        JSONObject requestParams2 = new JSONObject();
        try {
            // These flags are sent only with the GET_USER_INFO item, which also gets
            // "homeSwitchOff" below.
            params.put("needAddress", true);
            params.put("typeId", 1);
            params.put("needUcidRegTime", true);
            params.put("needBiggieFlag", true);
            params.put("needRemarkFlag", false);

            // firstPageParams is serialized for both the level item and the member item, so the
            // two always carry identical parameters.
            firstPageParams.put("typeId", 1);
            firstPageParams.put("homeSwitchOff", true);

            params.put("homeSwitchOff", true);
            voiceParams.put("homeSwitchOff", true);
            friendParams.put("homeSwitchOff", true);
            // The array always holds exactly 1 and 3, in that order, and goes only to
            // GET_UGC_INFO.
            JSONArray commentBizTypes = new JSONArray();
            commentBizTypes.put(1);
            commentBizTypes.put(3);
            requestParams.put("ucid", ucid);
            requestParams.put("commentBizTypes", commentBizTypes);

            // Unlike the info, level, member and guild parameters, the UGC and honor parameters
            // always carry ucid, even when viewing your own page.
            requestParams2.put("ucid", ucid);
            JSONObject reply = new JSONObject();
            reply.put("type", 1501);
            NetRequestFactory.appendCommonParams(0, null, null, reply);

            // "ucid" is left out for the logged-in user, so the info, level, member and guild
            // calls receive no target id in that case. Example: the logged-in user is 100 and ucid
            // is 200, so all three objects get "ucid":200. With ucid 100 none of them do.
            if (ucid != AccountManager2.getUserId()) {
                friendParams.put("ucid", ucid);
                params.put("ucid", ucid);
                firstPageParams.put("ucid", ucid);
            }
        } catch (JSONException ex) {
        }
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_USER_INFO, params.toString(), null));
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_USER_LEVEL_INFO, firstPageParams.toString(), null));
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_USER_MEMBER_INFO, firstPageParams.toString(), null));
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_USER_GUILD, friendParams.toString(), null));
        // getUserId() is read a second time here. If the account changes between the two reads,
        // the ucid decision above and this GET_DEFAULT_INFO decision can disagree.
        if (ucid == AccountManager2.getUserId()) {
            combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_DEFAULT_INFO, voiceParams.toString(), null));
        }
        combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GET_UGC_INFO, requestParams.toString(), null));
        combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GET_HONOR_INFO, requestParams2.toString(), null));
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }


    /**
     * Builds a relation-count request and, for another user only, a remark request: 1 item when
     * viewing yourself, 2 otherwise.
     */
    public static CombineRequestInfo buildUserRelationRequests(long ucid, int needRecommendList) {
        JSONObject requestParams = new JSONObject();
        JSONObject requestParams2 = new JSONObject();
        try {
            requestParams.put("needRecommendList", needRecommendList);
            if (ucid != AccountManager2.getUserId()) {
                requestParams.put("targetUcid", ucid);
                requestParams2.put("targetUcid", ucid);
            }
        } catch (JSONException ex) {
        }
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();
        // Sends requestParams2. It holds only "targetUcid", and only when ucid is not the
        // logged-in user; for yourself the item is sent as "{}".
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_USER_RELATION_INFO, requestParams2.toString(), null));
        if (ucid != AccountManager2.getUserId()) {
            JSONObject params = new JSONObject();
            // Uses the CommonUtil.putJson helper instead of a try block, so this parameter object
            // is built apart from the ones above.
            CommonUtil.putJson(params, "targetUcid", ucid);
            combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_USER_REMARK, params.toString(), null));
        }
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }

    /**
     * 获取推荐用户及兴趣标签
     *
     * @param phoneNumberListStr 标签
     * @return 请求信息
     */
    public static CombineRequestInfo buildRecommendRequests(String phoneNumberListStr) {
        // Builds two items: recommended users filtered by the given string, then up to 10 interest
        // tags.
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();

        JSONObject requestParams = new JSONObject();
        JSONObject requestParams2 = new JSONObject();
        try {
            // The argument is sent under the key "tag" exactly as given; a null value removes the
            // key under org.json.
            requestParams.put("tag", phoneNumberListStr);
            requestParams2.put("size", 10);
        } catch (JSONException ex) {
        }
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_RECOMMEND_USER, requestParams.toString(), null));
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_RECOMMEND_TAG, requestParams2.toString(), null));
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;

    }

    /**
     * Builds four items for a set of games. The same {"gameIds":[...]} object feeds the game list,
     * the tabs and the bought-users calls, while interest games go with no parameters. Example:
     * list [3, 7] sends {"gameIds":[3,7]} three times.
     */
    public static CombineRequestInfo buildGameListRequests(List<Integer> list) {
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();
        JSONArray gameIdArray = new JSONArray();
        // A null list, or a null element when intValue() is called, throws NullPointerException
        // out of this method. An empty list sends "gameIds":[].
        Iterator<Integer> iterator = list.iterator();
        while (iterator.hasNext()) {
            gameIdArray.put(iterator.next().intValue());
        }
        JSONObject params = new JSONObject();
        try {
            params.put("gameIds", gameIdArray);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GET_GAME_LIST_BY_GAME_ID, params.toString(), null));
        combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GET_GAME_TABS, params.toString(), null));
        combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GET_USER_INTEREST_GAME, null, null));
        combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GAME_ALL_BOUGHT_USER_INFO, params.toString(), null));
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }

    /**
     * Builds event-list requests where loadOnce works both as a first-load flag and as the page
     * number. loadOnce 1 adds a recommended-game item (page 1, size 5) and asks for page 1 of
     * events; loadOnce 3 sends only the event item for page 3. pageType is used only when loadOnce
     * is 1.
     */
    public static CombineRequestInfo buildGameEventRequests(int pageType, int type, int day, int period, int loadOnce, int pageSize) {
        JSONObject requestParams = new JSONObject();
        JSONObject requestParams2 = new JSONObject();
        try {
            // The same {"flag":0} object is put into both parameter objects. Each is serialized on
            // its own with toString(), so sharing it has no effect on the output.
            JSONObject reply = new JSONObject();
            reply.put("flag", 0);
            if (loadOnce == 1) {
                requestParams.put("type", pageType);
                requestParams.put("hasEvent", true);
                requestParams.put("response", reply);
            }

            requestParams2.put("type", type);
            requestParams2.put("startDay", day);
            requestParams2.put("period", period);
            requestParams2.put("response", reply);
        } catch (JSONException ex) {
        }

        ArrayList<CombineRequest> combineRequests = new ArrayList<>();
        if (loadOnce == 1) {
           // Uses GET_RECOMMEND_GAME_INFO, whose URI is the ad game list, with "type" set from
           // pageType and "hasEvent" true.
           combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GET_RECOMMEND_GAME_INFO, requestParams.toString(), NetRequestFactory.buildPageInfo(1, 5, "").toString()));
        }
        // The page number passed to buildPageInfo is loadOnce itself, with pageSize as the size.
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.GAME_EVENT_LIST, requestParams2.toString(), NetRequestFactory.buildPageInfo(loadOnce, pageSize, "").toString()));

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }

    /**
     * Builds the 21-item game detail batch, one parameter object per item, all keyed by gameId. No
     * combine mode is set. A JSONException anywhere stops filling the remaining objects, but all
     * 21 items are still added, some with empty "{}" parameters.
     */
    public static CombineRequestInfo buildGameDetailRequests(int gameId) {
        JSONObject basicParams = new JSONObject(); // 基本信息
        JSONObject noticeParams2 = new JSONObject();// 公告请求参数
        JSONObject rechargeParams = new JSONObject(); // 充值请求参数
        JSONObject screenShotsParams = new JSONObject(); // 视频和截图请求参数
        JSONObject tagParams = new JSONObject(); // 标签请求参数
        JSONObject futureEventParams = new JSONObject(); // 未开始活动请求参数
        JSONObject pastEventParams = new JSONObject(); // 已结束活动请求参数
        JSONObject liveParams = new JSONObject(); // 直播请求参数
        JSONObject videoParams = new JSONObject(); // 视频请求参数
        JSONObject articalParams = new JSONObject(); //文章请求参数
        JSONObject categoryParams = new JSONObject(); //游戏攻略分类请求参数
        JSONObject scoreParams = new JSONObject(); // 评分请求参数
        JSONObject commentParams = new JSONObject(); //评论请求参数
        JSONObject playParams = new JSONObject(); // 歌单请求参数
        JSONObject playerParams = new JSONObject();
        JSONObject categoryParams2 = new JSONObject();
        JSONObject gameIconParams = new JSONObject();
        JSONObject boardParams = new JSONObject();
        JSONObject threadsParams = new JSONObject();
        JSONObject extraInfoParams = new JSONObject();
        JSONObject shareParams = new JSONObject();
        try {
            basicParams.put("gameId", gameId);
            // The shared common fields from appendCommonParams are added to only four objects:
            // basic info, recharge, screenshots and tags. The other items carry only the keys set
            // here.
            NetRequestFactory.appendCommonParams(0, null, null, basicParams);

            noticeParams2.put("gameId", gameId);
            // The notice request also sends the fixed values 2 and 0 for "account" and "fcount";
            // keep them as they are when changing notice paging.
            noticeParams2.put("account", 2);
            noticeParams2.put("fcount", 0);

            rechargeParams.put("gameId", gameId);
            NetRequestFactory.appendCommonParams(0, null, null, rechargeParams);

            screenShotsParams.put("gameId", gameId);
            screenShotsParams.put("isNeedGameVideo", true);
            NetRequestFactory.appendCommonParams(0, null, null, screenShotsParams);

            tagParams.put("gameId", gameId);
            NetRequestFactory.appendCommonParams(0, null, null, tagParams);

            // Future and past events share one URI; "type" 2 here and 1 below are all that
            // separates the two results.
            futureEventParams.put("gameId", gameId);
            futureEventParams.put("type", 2);

            pastEventParams.put("gameId", gameId);
            pastEventParams.put("type", 1);

            liveParams.put("gameId", gameId);

            videoParams.put("gameId", gameId);
            videoParams.put("fid", 13);

            articalParams.put("gameId", gameId);
            articalParams.put("type", 4);
            categoryParams.put("gameId", gameId);
            // The category ids are fixed literals sent in this exact order: 2, 3, 4, 14, 13.
            JSONArray cateIds = new JSONArray();
            cateIds.put(2);
            cateIds.put(3);
            cateIds.put(4);
            cateIds.put(14);
            cateIds.put(13);
            categoryParams.put("cateIds", cateIds);

            scoreParams.put("gameId", gameId);

            commentParams.put("gameId", gameId);
            commentParams.put("orderby", 1);
            commentParams.put("ver", 2);
            commentParams.put("replyCount", 0);

            playParams.put("gameId", gameId);

            playerParams.put("gameId", gameId);
            playerParams.put("isReturnAll", false);

            // Wraps the single gameId in a one-element array, such as [42] for game 42. This array
            // is shared by the tabs item and the share-URL item.
            List<Integer> gameIdList = new ArrayList<Integer>();
            gameIdList.add(gameId);
            JSONArray gameIdArray = new JSONArray();
            for (Integer num : gameIdList) {
                gameIdArray.put(num);
            }
            categoryParams2.put("gameIds", gameIdArray);

            gameIconParams.put("gameId", gameId);

            // This object uses the lowercase key "gameid" plus "platform" 2, unlike the "gameId"
            // key in the other objects; keep the exact spelling when editing.
            boardParams.put("gameid", gameId);
            boardParams.put("platform", 2);

            threadsParams.put("gameId", gameId);

            extraInfoParams.put("gameId", gameId);

            shareParams.put("gameIds", gameIdArray);
        } catch (JSONException ex) {
        }

        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();
        combineRequests.add(buildRequest(RequestType.GET_GAME_BASE_INFO, basicParams.toString(), null)); // 基本信息
        // Page sizes differ per section: 2 notices, 50 tags, 10 events of each kind, 3 live
        // streams, 6 videos, 3 articles, 3 comments, 2 playlists and 1 player image. Every section
        // requests page 1.
        combineRequests.add(buildRequest(RequestType.GET_NOTICE_INFO, noticeParams2.toString(), NetRequestFactory.buildPageInfo(1, 2, "").toString())); //公告信息
        combineRequests.add(buildRequest(RequestType.GET_RECHARGE_INFO, rechargeParams.toString(), null)); //充值信息
        combineRequests.add(buildRequest(RequestType.GET_GAME_IMAGE_INFO, screenShotsParams.toString(), null)); // 游戏图片信息
        combineRequests.add(buildRequest(RequestType.GET_GAME_TAG_INFO, tagParams.toString(), NetRequestFactory.buildPageInfo(1, 50, "").toString())); // 标签信息
        combineRequests.add(buildRequest(RequestType.GET_GAME_EVENTS_FUTURE, futureEventParams.toString(), NetRequestFactory.buildPageInfo(1, 10, "").toString())); // 未开始活动
        combineRequests.add(buildRequest(RequestType.GET_GAME_EVENTS_PAST, pastEventParams.toString(), NetRequestFactory.buildPageInfo(1, 10, "").toString())); // 已结束活动
        combineRequests.add(buildRequest(RequestType.GET_GAME_LIVE, liveParams.toString(), NetRequestFactory.buildPageInfo(1, 3, "").toString())); // 直播
        combineRequests.add(buildRequest(RequestType.GET_GAME_VIDEO, videoParams.toString(), NetRequestFactory.buildPageInfo(1, 6, "").toString())); // 视频
        combineRequests.add(buildRequest(RequestType.GET_ARTICAL_INFO, articalParams.toString(), NetRequestFactory.buildPageInfo(1, 3, "").toString())); // 攻略资讯
        combineRequests.add(buildRequest(RequestType.GET_ARTICAL_TAG, categoryParams.toString(), null)); // 攻略资讯分类
        combineRequests.add(buildRequest(RequestType.GET_COMMENT_SCORE, scoreParams.toString(), null)); // 评分
        combineRequests.add(buildRequest(RequestType.GET_GAME_COMMENT, commentParams.toString(), NetRequestFactory.buildPageInfo(1, 3, "").toString())); // 评论
        combineRequests.add(buildRequest(RequestType.GET_PLAY_LIST_ITEM, playParams.toString(), NetRequestFactory.buildPageInfo(1, 2, "").toString())); // 歌单列表
        combineRequests.add(buildRequest(RequestType.GET_PLAYER_IMG_INFO, playerParams.toString(), NetRequestFactory.buildPageInfo(1, 1, "").toString())); // 高玩扫码
        // The tabs item sends the gameIds array rather than a single gameId, the same shape
        // buildGameListRequests uses for GET_GAME_TABS.
        combineRequests.add(buildRequest(RequestType.GET_GAME_TABS, categoryParams2.toString(), null)); // tab信息
        combineRequests.add(buildRequest(RequestType.GET_GAME_EXTRA_ITEM, gameIconParams.toString(), null)); // 游戏基本信息相关：图标区
        combineRequests.add(buildRequest(RequestType.GET_GAME_BOARD, boardParams.toString(), null)); // 游戏论坛
        combineRequests.add(buildRequest(RequestType.GET_GZONE_THREADS, threadsParams.toString(),null)); // 游戏吐槽
        combineRequests.add(buildRequest(RequestType.GET_GAME_DETAIL_EX_INFO, extraInfoParams.toString(), null)); // 用户游戏信息
        combineRequests.add(buildRequest(RequestType.GET_SHARE_URL, shareParams.toString(), null)); // 分享链接

        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }

    /**
     * Builds two items, forum info and moderators, from one parameter object holding ucid and fid.
     * No combine mode is set.
     */
    public static CombineRequestInfo buildForumRequests(int fid, int ucid) {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("ucid", ucid);
            requestParams.put("fid", fid);
        } catch (JSONException e) {
            // Logs only the exception's string form. Both items are still added, possibly with
            // "fid" or both keys missing.
            StatLogger.error(e.toString());
        }
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.FORUM_INFO, requestParams.toString(), null));
        combineRequests.add(CombineRequestFactory.buildRequest(CombineRequestFactory.RequestType.FORUM_MODERATOR, requestParams.toString(), null));
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }

    /**
     * Builds a comment detail batch: the comment itself, then the game's basic info only when
     * needGameInfo is true, then the supporter list. It returns 3 items with the flag set and 2
     * without.
     */
    public static CombineRequestInfo buildCommentRequests(int gameId, int commentId, boolean needGameInfo) {
        JSONObject requestParams = new JSONObject();
        JSONObject basicParams = new JSONObject(); // 基本信息
        JSONObject supporterParams = new JSONObject();
        try {
            // requestParams and supporterParams hold the same single "commentId" key but are kept
            // as separate objects, one per item.
            requestParams.put("commentId", commentId);

            basicParams.put("gameId", gameId);
            // Adds the same common fields as the basic-info item in buildGameDetailRequests, so
            // both builders send GET_GAME_BASE_INFO with matching parameters.
            NetRequestFactory.appendCommonParams(0, null, null, basicParams);

            supporterParams.put("commentId", commentId);
        } catch (JSONException e) {
        }
        ArrayList<CombineRequest> combineRequests = new ArrayList<>();
        combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GET_COMMENT_BY_ID, requestParams.toString(), null));
        if (needGameInfo) {
            // When present, this item sits between the comment and the supporters in the list.
            combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GET_GAME_BASE_INFO, basicParams.toString(), null));
        }
        combineRequests.add(CombineRequestFactory.buildRequest(RequestType.GET_SUPPORT_LIST, supporterParams.toString(), null));
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        combineRequestInfo.combineRequestInfos = combineRequests;
        return combineRequestInfo;
    }
}
