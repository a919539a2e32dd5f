/*
 * Maps integer raw-resource ids to SvgLoader objects for the cn.elravo.svg SvgProvider interface,
 * and keeps a per-provider cache of those objects. getIcon is the cached entry point: it looks in
 * iconCache first, and on a miss calls createIcon, whose switch builds a new instance of the class
 * tied to that id, or yields null for an id it does not list. getIcon stores the new object in
 * iconCache unless it is null or its getFlags result has the bit of value 8 set. As a result,
 * repeated requests for most ids return one shared instance. getKey answers every id with the same
 * empty string and touches neither the cache nor the switch.
 */
package cn.brivovia.gamemanager;

import android.util.SparseArray;

import cn.brivovia.gamemanager.icons.DownloadGuidePic;
import cn.brivovia.gamemanager.icons.GetGiftMemberError;
import cn.brivovia.gamemanager.icons.LogoIcon;
import cn.brivovia.gamemanager.icons.NgAreaCommentClickIcon;
import cn.brivovia.gamemanager.icons.NgAreaIntroduceIcon;
import cn.brivovia.gamemanager.icons.NgAreaNoticeIcon;
import cn.brivovia.gamemanager.icons.RoundedRectIcon;
import cn.brivovia.gamemanager.icons.NgAreaPicIcon;
import cn.brivovia.gamemanager.icons.NgAreaTopIcon;
import cn.brivovia.gamemanager.icons.NgBbsRefreshBtnColor;
import cn.brivovia.gamemanager.icons.NgBbsRenovate;
import cn.brivovia.gamemanager.icons.NgBbsTopData;
import cn.brivovia.gamemanager.icons.NgBbsTopMoreNews;
import cn.brivovia.gamemanager.icons.NgBbsTopMoreNewsMore;
import cn.brivovia.gamemanager.icons.NgBbsTopNews;
import cn.brivovia.gamemanager.icons.NgBbsTopPostNews;
import cn.brivovia.gamemanager.icons.NgBlankpageContentemptyImg;
import cn.brivovia.gamemanager.icons.NgBlankpageGeneralImg;
import cn.brivovia.gamemanager.icons.NgBlankpageLoginImg;
import cn.brivovia.gamemanager.icons.NgBlankpageNetworkerrorImg;
import cn.brivovia.gamemanager.icons.NgBlankpageSearchemptyImg;
import cn.brivovia.gamemanager.icons.MultiRingIcon;
import cn.brivovia.gamemanager.icons.RecommendReasonIcon;
import cn.brivovia.gamemanager.icons.CheckIcon;
import cn.brivovia.gamemanager.icons.RoundedSquareOutlineIcon;
import cn.brivovia.gamemanager.icons.CircleCheckIcon;
import cn.brivovia.gamemanager.icons.EnvelopeIcon;
import cn.brivovia.gamemanager.icons.CircleBadgeIcon;
import cn.brivovia.gamemanager.icons.CubeIcon;
import cn.brivovia.gamemanager.icons.NgCleanTrashIcon;
import cn.brivovia.gamemanager.icons.NgCommentDetailpageLikesIcon;
import cn.brivovia.gamemanager.icons.NgCommentListReplyIcon;
import cn.brivovia.gamemanager.icons.NgCommentLongpressmenuBg;
import cn.brivovia.gamemanager.icons.NgCommentMoreIcon;
import cn.brivovia.gamemanager.icons.NgCommentMoreVerticalIcon;
import cn.brivovia.gamemanager.icons.NgCommentMycommentBg;
import cn.brivovia.gamemanager.icons.NgCommentReplyEmptyPic;
import cn.brivovia.gamemanager.icons.NgCommentReplyIcon;
import cn.brivovia.gamemanager.icons.NgCommentTitleMoreIcon;
import cn.brivovia.gamemanager.icons.NgDefencePopupPic;
import cn.brivovia.gamemanager.icons.NgForumEmojiBoardDelete;
import cn.brivovia.gamemanager.icons.NgFoundArrowIcon;
import cn.brivovia.gamemanager.icons.NgGamelistDownloadPauseIcon;
import cn.brivovia.gamemanager.icons.NgGamelistDownloadPlayIcon;
import cn.brivovia.gamemanager.icons.NgGamezoomDownloadBtnDownloadIcon;
import cn.brivovia.gamemanager.icons.NgGamezoomDownloadBtnIconRestart;
import cn.brivovia.gamemanager.icons.NgGamezoomDownloadBtnInstallIcon;
import cn.brivovia.gamemanager.icons.NgGamezoomDownloadBtnOpenIcon;
import cn.brivovia.gamemanager.icons.NgGamezoomDownloadBtnPauseIcon;
import cn.brivovia.gamemanager.icons.NgGamezoomDownloadBtnUpgradeIcon;
import cn.brivovia.gamemanager.icons.NgGuideAnim;
import cn.brivovia.gamemanager.icons.NgGuideSloganBg;
import cn.brivovia.gamemanager.icons.NgGuildSocialIconV;
import cn.brivovia.gamemanager.icons.NgHobbyFollowBtnColor;
import cn.brivovia.gamemanager.icons.NgHobbyFollowedBtn;
import cn.brivovia.gamemanager.icons.NgHobbyLogoLoading;
import cn.brivovia.gamemanager.icons.NgHomeBg;
import cn.brivovia.gamemanager.icons.NgIconLoadingAnim;
import cn.brivovia.gamemanager.icons.NgIconMen;
import cn.brivovia.gamemanager.icons.NgIconNo1;
import cn.brivovia.gamemanager.icons.NgIconNo2;
import cn.brivovia.gamemanager.icons.InfoCircleIcon;
import cn.brivovia.gamemanager.icons.RefreshIcon;
import cn.brivovia.gamemanager.icons.NgIconRefreshAnim;
import cn.brivovia.gamemanager.icons.NgIconSofa;
import cn.brivovia.gamemanager.icons.NgIconWomen;
import cn.brivovia.gamemanager.icons.NgImCreategroupImgBg;
import cn.brivovia.gamemanager.icons.NgImgChecked;
import cn.brivovia.gamemanager.icons.NgListPicTextBg;
import cn.brivovia.gamemanager.icons.NgListPicVideoIcon;
import cn.brivovia.gamemanager.icons.NgListTitleChangeIcon;
import cn.brivovia.gamemanager.icons.NgListTitleMoreIconColor;
import cn.brivovia.gamemanager.icons.NgListTitleMoreIconFfffff;
import cn.brivovia.gamemanager.icons.NgLiveBackIconColor;
import cn.brivovia.gamemanager.icons.NgLiveDanmuBtnColor;
import cn.brivovia.gamemanager.icons.NgLiveDanmuBtnDisableColor;
import cn.brivovia.gamemanager.icons.NgLiveFullscreenBtnColor;
import cn.brivovia.gamemanager.icons.NgLiveFullscreenLockBtnColor;
import cn.brivovia.gamemanager.icons.NgLiveFullscreenUnlockBtnColor;
import cn.brivovia.gamemanager.icons.NgLiveGiftBtnColor;
import cn.brivovia.gamemanager.icons.NgLivePauseIconColor;
import cn.brivovia.gamemanager.icons.NgLivePeoplenumberIcon;
import cn.brivovia.gamemanager.icons.NgLivePlayerBtnColor;
import cn.brivovia.gamemanager.icons.NgLiveRefreshBtnColor;
import cn.brivovia.gamemanager.icons.NgLiveShareBtnColor;
import cn.brivovia.gamemanager.icons.NgMainCategoryRankAllGroupNormal;
import cn.brivovia.gamemanager.icons.NgMainCategoryRankAllGroupSelected;
import cn.brivovia.gamemanager.icons.NgMainCategoryRankFilterUnselected;
import cn.brivovia.gamemanager.icons.NgMessageboxExcellentIcon;
import cn.brivovia.gamemanager.icons.NgMessageboxLoadingPlaceholder;
import cn.brivovia.gamemanager.icons.NgMessageboxReadHereLastTimeIcon;
import cn.brivovia.gamemanager.icons.NgMoreIcon;
import cn.brivovia.gamemanager.icons.ThreeToneIcon22x20;
import cn.brivovia.gamemanager.icons.StrokeSearchIcon48;
import cn.brivovia.gamemanager.icons.TriangleAlertIcon36;
import cn.brivovia.gamemanager.icons.CrabIcon;
import cn.brivovia.gamemanager.icons.TenToneDeviceIcon120;
import cn.brivovia.gamemanager.icons.NgOfficalcommentTag;
import cn.brivovia.gamemanager.icons.NgOpenbetaFilterMore;
import cn.brivovia.gamemanager.icons.NgOpenbetaFilterStateIconColor;
import cn.brivovia.gamemanager.icons.NgOpenbetaFilterTypeIconColor;
import cn.brivovia.gamemanager.icons.NgOpenbetaNewgameBtIcon;
import cn.brivovia.gamemanager.icons.NgOpenbetaNumberTag;
import cn.brivovia.gamemanager.icons.NgOpendetaRecommendTag;
import cn.brivovia.gamemanager.icons.NgOpendetaRecommendTagIcon;
import cn.brivovia.gamemanager.icons.NgOpenvipMoreIcon;
import cn.brivovia.gamemanager.icons.NgPersonalhomepageFanspageFollowIcon;
import cn.brivovia.gamemanager.icons.NgPersonalhomepageFanspageFollowedIcon;
import cn.brivovia.gamemanager.icons.NgPoint;
import cn.brivovia.gamemanager.icons.NgPointNumber;
import cn.brivovia.gamemanager.icons.NgProfilesDefaultIcon;
import cn.brivovia.gamemanager.icons.NgProfilesGiftIcon;
import cn.brivovia.gamemanager.icons.NgProfilesIconJinbi;
import cn.brivovia.gamemanager.icons.NgProfilesIconVoucher;
import cn.brivovia.gamemanager.icons.NgProfilesPoinIcon;
import cn.brivovia.gamemanager.icons.NgProfilesStorageIcon;
import cn.brivovia.gamemanager.icons.NgProfilesUIcon;
import cn.brivovia.gamemanager.icons.NgRankIconNo1;
import cn.brivovia.gamemanager.icons.NgRankIconNo2;
import cn.brivovia.gamemanager.icons.NgRankIconNo3;
import cn.brivovia.gamemanager.icons.NgRankIconNo4;
import cn.brivovia.gamemanager.icons.NgRankingIconNumber1;
import cn.brivovia.gamemanager.icons.NgRankingIconNumber2;
import cn.brivovia.gamemanager.icons.NgRankingIconNumber3;
import cn.brivovia.gamemanager.icons.NgRankingIconNumberBg;
import cn.brivovia.gamemanager.icons.NgRankingMoreIcon;
import cn.brivovia.gamemanager.icons.NgRankingNewforwardBgImg01;
import cn.brivovia.gamemanager.icons.NgRankingNewforwardBgImg02;
import cn.brivovia.gamemanager.icons.NgRankingNewhotBgImg01;
import cn.brivovia.gamemanager.icons.NgRankingNewhotBgImg02;
import cn.brivovia.gamemanager.icons.NgRankingOnlinehotBgImg01;
import cn.brivovia.gamemanager.icons.NgRankingOnlinehotBgImg02;
import cn.brivovia.gamemanager.icons.NgRankingRankIcon;
import cn.brivovia.gamemanager.icons.NgRankingSortIcon;
import cn.brivovia.gamemanager.icons.NgSearchInputBg;
import cn.brivovia.gamemanager.icons.NgSearchSearchIcon;
import cn.brivovia.gamemanager.icons.NgShare9gameIcon;
import cn.brivovia.gamemanager.icons.NgShareFeedIcon;
import cn.brivovia.gamemanager.icons.NgShareFriendsIcon;
import cn.brivovia.gamemanager.icons.NgShareIconQzone;
import cn.brivovia.gamemanager.icons.NgShareLinkIcon;
import cn.brivovia.gamemanager.icons.NgShareMoreIcon;
import cn.brivovia.gamemanager.icons.NgShareQqIcon;
import cn.brivovia.gamemanager.icons.NgShareSinaIcon;
import cn.brivovia.gamemanager.icons.NgShareSmsIcon;
import cn.brivovia.gamemanager.icons.NgShareWechatIcon;
import cn.brivovia.gamemanager.icons.NgSimArrowIcon;
import cn.brivovia.gamemanager.icons.NgSimCloseIcon;
import cn.brivovia.gamemanager.icons.NgSimIcon;
import cn.brivovia.gamemanager.icons.NgSplashscreenCountdown1;
import cn.brivovia.gamemanager.icons.NgSplashscreenCountdown2;
import cn.brivovia.gamemanager.icons.NgSplashscreenCountdown3;
import cn.brivovia.gamemanager.icons.NgSplashscreenCountdownBg;
import cn.brivovia.gamemanager.icons.NgTabbarBg;
import cn.brivovia.gamemanager.icons.NgTabbarClassifyIconNormal;
import cn.brivovia.gamemanager.icons.NgTabbarClassifyIconPressed;
import cn.brivovia.gamemanager.icons.NgTabbarForumIconNormal;
import cn.brivovia.gamemanager.icons.NgTabbarForumIconPressed;
import cn.brivovia.gamemanager.icons.StrokedBadgeIcon;
import cn.brivovia.gamemanager.icons.GradientBadgeIcon;
import cn.brivovia.gamemanager.icons.FlowerDotIcon;
import cn.brivovia.gamemanager.icons.RingDotIcon;
import cn.brivovia.gamemanager.icons.RobotIcon;
import cn.brivovia.gamemanager.icons.GradientRobotIcon;
import cn.brivovia.gamemanager.icons.PlusIcon;
import cn.brivovia.gamemanager.icons.ChevronLeftIcon;
import cn.brivovia.gamemanager.icons.PrinterIcon;
import cn.brivovia.gamemanager.icons.TrashIcon;
import cn.brivovia.gamemanager.icons.DownArrowIcon;
import cn.brivovia.gamemanager.icons.SearchIcon;
import cn.brivovia.gamemanager.icons.SendIcon;
import cn.brivovia.gamemanager.icons.PeopleIcon;
import cn.brivovia.gamemanager.icons.LocationIcon;
import cn.brivovia.gamemanager.icons.CommentIcon;
import cn.brivovia.gamemanager.icons.MoreVerticalIcon;
import cn.brivovia.gamemanager.icons.FilledFrameIcon;
import cn.brivovia.gamemanager.icons.LeafIcon;
import cn.brivovia.gamemanager.icons.ChainLinkIcon;
import cn.brivovia.gamemanager.icons.SearchIcon2;
import cn.brivovia.gamemanager.icons.RoundedButtonIcon;
import cn.brivovia.gamemanager.icons.CloseCircleIcon;
import cn.brivovia.gamemanager.icons.ZoomIcon;
import cn.brivovia.gamemanager.icons.SettingsIcon;
import cn.brivovia.gamemanager.icons.NgToolbarShareIcon;
import cn.brivovia.gamemanager.icons.NgToolbarSortIcon;
import cn.brivovia.gamemanager.icons.NgToolbarSubscribeIcon;
import cn.brivovia.gamemanager.icons.NgToolbarSubscribedIcon;
import cn.brivovia.gamemanager.icons.NgUserGuideBg;
import cn.brivovia.gamemanager.icons.NgUserGuideText;
import cn.brivovia.gamemanager.icons.NgVideoClose;
import cn.brivovia.gamemanager.icons.NgVideoErrorIcon;
import cn.brivovia.gamemanager.icons.NgVideoFastBackwardIcon;
import cn.brivovia.gamemanager.icons.NgVideoFastForwardIcon;
import cn.brivovia.gamemanager.icons.NgVideoMute;
import cn.brivovia.gamemanager.icons.NgVideoNarrow;
import cn.brivovia.gamemanager.icons.NgVideoNextIconColor;
import cn.brivovia.gamemanager.icons.NgVideoOpen;
import cn.brivovia.gamemanager.icons.NgVideoOpenUpBorder;
import cn.brivovia.gamemanager.icons.NgVideoOpenupIcon;
import cn.brivovia.gamemanager.icons.NgVideoPackupIcon;
import cn.brivovia.gamemanager.icons.NgVideoPauseIconColor;
import cn.brivovia.gamemanager.icons.NgVideoPlay;
import cn.brivovia.gamemanager.icons.NgVideoPlayBtn;
import cn.brivovia.gamemanager.icons.NgVideoPlayIconColor;
import cn.brivovia.gamemanager.icons.NgVideoRefesh;
import cn.brivovia.gamemanager.icons.NgVideoRefreshIcon;
import cn.brivovia.gamemanager.icons.NgVideoReplayIconColor;
import cn.brivovia.gamemanager.icons.NgVideoResumeIconColor;
import cn.brivovia.gamemanager.icons.NgVideoStay;
import cn.brivovia.gamemanager.icons.NgVideoVoice;
import cn.brivovia.gamemanager.icons.ProfilesIconBox;
import cn.brivovia.gamemanager.icons.ProfilesIconCollection;
import cn.brivovia.gamemanager.icons.ProfilesIconLv;
import cn.brivovia.gamemanager.icons.ProfilesIconQr;
import cn.brivovia.gamemanager.icons.ProfilesIconSee;
import cn.brivovia.gamemanager.icons.ProfilesIconSet;
import cn.brivovia.gamemanager.icons.ProfilesIconV;
import cn.brivovia.gamemanager.icons.ProfilesIconVip;
import cn.brivovia.gamemanager.icons.SingeIconClassify;
import cn.brivovia.gamemanager.icons.SingeIconCompilation;
import cn.brivovia.gamemanager.icons.SingeIconGift;
import cn.brivovia.gamemanager.icons.NgBbsBottomGoodNormal;
import cn.brivovia.gamemanager.icons.NgBbsBottomGoodSelected;
import cn.brivovia.gamemanager.icons.NgBbsBottomMessageNormal;
import cn.brivovia.gamemanager.icons.NgBbsBottomTextNormal;
import cn.brivovia.gamemanager.icons.NgBbsDataPortal;
import cn.brivovia.gamemanager.icons.NgBbsEyeDisable;
import cn.brivovia.gamemanager.icons.NgBbsEyeNormal;
import cn.brivovia.gamemanager.icons.NgBbsEyeSelected;
import cn.brivovia.gamemanager.icons.NgBbsGoodDisable;
import cn.brivovia.gamemanager.icons.NgBbsGoodNormal;
import cn.brivovia.gamemanager.icons.NgBbsGoodSelected;
import cn.brivovia.gamemanager.icons.NgBbsMessageDisable;
import cn.brivovia.gamemanager.icons.NgBbsMessageNormal;
import cn.brivovia.gamemanager.icons.NgBbsMessageSelected;
import cn.brivovia.gamemanager.icons.NgBbsMoreDown;
import cn.brivovia.gamemanager.icons.NgBbsMoreUp;
import cn.brivovia.gamemanager.icons.NgBbsPagedeletedPic;
import cn.elravo.svg.SvgLoader;

import com.aligame.gamemanager.supreme.R;

/**
 * Implements SvgProvider with iconCache as its only state. Because iconCache is a private
 * per-object field and createIcon always constructs new objects, two SvgIconProvider instances
 * never share a cached loader; each builds its own on first request.
 */
public final class SvgIconProvider implements cn.elravo.svg.SvgProvider {
    /**
     * Holds loaders keyed by the same int id that is passed to getIcon. Only getIcon writes it,
     * and only with non-null loaders whose flags lack bit 8. Nothing in this class removes
     * entries, so the cache grows to at most one entry per case label in createIcon and keeps that
     * entry for the provider's lifetime.
     */
    private final SparseArray<SvgLoader> iconCache = new SparseArray<>();

    /**
     * Create a Icon instance for the provided id.
     */
    @Override
    public final SvgLoader createIcon(int id) {
        // Starts as null, so an id that matches no case label leaves it untouched and createIcon
        // returns null; getIcon relies on that null to skip caching. Every call builds a new
        // object and never reads iconCache, so calling createIcon directly bypasses the cache and
        // gives a distinct instance each time.
        SvgLoader icon = null;
        // The switch compares id against R.raw constants. Java rejects duplicate case labels at
        // compile time, so each id selects at most one class, and the order of the cases has no
        // effect on which class is chosen. The cases are arranged in alphabetical order of the
        // resource name, and every case calls a no-argument constructor.
        switch (id) {
            // Each case body assigns icon and then breaks. Without the break, control would fall
            // into the next case body. For download_guide_pic, for example, the DownloadGuidePic
            // would be replaced by a GetGiftMemberError, because that next case assigns icon again
            // before its own break.
            case R.raw.download_guide_pic: {
                icon = new DownloadGuidePic();
                break;
            }
            // The braces around each case body only scope the block. icon is declared outside the
            // switch, so every case writes the same local, and the return after the switch reads
            // it.
            case R.raw.get_gift_member_error: {
                icon = new GetGiftMemberError();
                break;
            }
            // Here the class name, LogoIcon, does not echo the resource name, unlike most cases.
            // This switch alone decides which class serves a given id, so trace by the R.raw
            // constant rather than by matching names.
            case R.raw.img_opendialogue_bg: {
                icon = new LogoIcon();
                break;
            }
            case R.raw.ng_area_comment_click_icon: {
                icon = new NgAreaCommentClickIcon();
                break;
            }
            case R.raw.ng_area_introduce_icon: {
                icon = new NgAreaIntroduceIcon();
                break;
            }
            case R.raw.ng_area_notice_icon: {
                icon = new NgAreaNoticeIcon();
                break;
            }
            // ng_area_pic_bg builds a RoundedRectIcon, while the next id, ng_area_pic_icon, builds
            // NgAreaPicIcon. The two ids yield objects of different classes and occupy separate
            // iconCache slots.
            case R.raw.ng_area_pic_bg: {
                icon = new RoundedRectIcon();
                break;
            }
            case R.raw.ng_area_pic_icon: {
                icon = new NgAreaPicIcon();
                break;
            }
            case R.raw.ng_area_top_icon: {
                icon = new NgAreaTopIcon();
                break;
            }
            // The ng_bbs ids below come in state variants such as normal, selected and disable.
            // Each state is its own id with its own class, so a view that changes state must
            // request a different id. After the first request it receives a different cached
            // instance, unless that class sets flag 8.
            case R.raw.ng_bbs_bottom_good_normal: {
                icon = new NgBbsBottomGoodNormal();
                break;
            }
            case R.raw.ng_bbs_bottom_good_selected: {
                icon = new NgBbsBottomGoodSelected();
                break;
            }
            case R.raw.ng_bbs_bottom_message_normal: {
                icon = new NgBbsBottomMessageNormal();
                break;
            }
            case R.raw.ng_bbs_bottom_text_normal: {
                icon = new NgBbsBottomTextNormal();
                break;
            }
            case R.raw.ng_bbs_data_portal: {
                icon = new NgBbsDataPortal();
                break;
            }
            // The eye disable, normal and selected states are three separate cases with no shared
            // fallback. A new state added to the raw resources needs its own case here, or
            // createIcon returns null for it.
            case R.raw.ng_bbs_eye_disable: {
                icon = new NgBbsEyeDisable();
                break;
            }
            case R.raw.ng_bbs_eye_normal: {
                icon = new NgBbsEyeNormal();
                break;
            }
            case R.raw.ng_bbs_eye_selected: {
                icon = new NgBbsEyeSelected();
                break;
            }
            case R.raw.ng_bbs_good_disable: {
                icon = new NgBbsGoodDisable();
                break;
            }
            case R.raw.ng_bbs_good_normal: {
                icon = new NgBbsGoodNormal();
                break;
            }
            case R.raw.ng_bbs_good_selected: {
                icon = new NgBbsGoodSelected();
                break;
            }
            // The message states follow the same pattern as the good and eye states above. The
            // disable, normal and selected ids each construct their own class, and getIcon caches
            // them under three different keys.
            case R.raw.ng_bbs_message_disable: {
                icon = new NgBbsMessageDisable();
                break;
            }
            case R.raw.ng_bbs_message_normal: {
                icon = new NgBbsMessageNormal();
                break;
            }
            case R.raw.ng_bbs_message_selected: {
                icon = new NgBbsMessageSelected();
                break;
            }
            // ng_bbs_more_down and ng_bbs_more_up are distinct ids mapped to distinct classes.
            // Swapping the two case bodies would swap what each id returns, and it would still
            // compile.
            case R.raw.ng_bbs_more_down: {
                icon = new NgBbsMoreDown();
                break;
            }
            case R.raw.ng_bbs_more_up: {
                icon = new NgBbsMoreUp();
                break;
            }
            case R.raw.ng_bbs_pagedeleted_pic: {
                icon = new NgBbsPagedeletedPic();
                break;
            }
            // This is an ordinary case, like every other id whose name ends in _color. This method
            // applies no colour or tint to any loader; it only chooses the class.
            case R.raw.ng_bbs_refresh_btn_color: {
                icon = new NgBbsRefreshBtnColor();
                break;
            }
            case R.raw.ng_bbs_renovate: {
                icon = new NgBbsRenovate();
                break;
            }
            case R.raw.ng_bbs_top_data: {
                icon = new NgBbsTopData();
                break;
            }
            case R.raw.ng_bbs_top_more_news: {
                icon = new NgBbsTopMoreNews();
                break;
            }
            case R.raw.ng_bbs_top_more_news_more: {
                icon = new NgBbsTopMoreNewsMore();
                break;
            }
            case R.raw.ng_bbs_top_news: {
                icon = new NgBbsTopNews();
                break;
            }
            case R.raw.ng_bbs_top_post_news: {
                icon = new NgBbsTopPostNews();
                break;
            }
            // Each of the five ng_blankpage ids maps to its own class. None of them falls back to
            // NgBlankpageGeneralImg, so an id missing from the switch yields null rather than the
            // general image.
            case R.raw.ng_blankpage_contentempty_img: {
                icon = new NgBlankpageContentemptyImg();
                break;
            }
            case R.raw.ng_blankpage_general_img: {
                icon = new NgBlankpageGeneralImg();
                break;
            }
            case R.raw.ng_blankpage_login_img: {
                icon = new NgBlankpageLoginImg();
                break;
            }
            case R.raw.ng_blankpage_networkerror_img: {
                icon = new NgBlankpageNetworkerrorImg();
                break;
            }
            case R.raw.ng_blankpage_searchempty_img: {
                icon = new NgBlankpageSearchemptyImg();
                break;
            }
            // From ng_body_paly_icon through ng_clean_system_icon, the class names do not echo the
            // resource names; ng_body_title_arrow_icon, for instance, builds a CheckIcon. These
            // pairings exist only in this switch.
            case R.raw.ng_body_paly_icon: {
                icon = new MultiRingIcon();
                break;
            }
            case R.raw.ng_body_tips_recommend_img: {
                icon = new RecommendReasonIcon();
                break;
            }
            case R.raw.ng_body_title_arrow_icon: {
                icon = new CheckIcon();
                break;
            }
            // The checkbox normal and selected ids use unrelated class names,
            // RoundedSquareOutlineIcon and CircleCheckIcon. Exchanging the two case bodies would
            // exchange which loader each state id returns, with no compile error.
            case R.raw.ng_clean_checkbox_icon_normal: {
                icon = new RoundedSquareOutlineIcon();
                break;
            }
            case R.raw.ng_clean_checkbox_icon_selected: {
                icon = new CircleCheckIcon();
                break;
            }
            case R.raw.ng_clean_folder_icon: {
                icon = new EnvelopeIcon();
                break;
            }
            case R.raw.ng_clean_radio_icon: {
                icon = new CircleBadgeIcon();
                break;
            }
            case R.raw.ng_clean_system_icon: {
                icon = new CubeIcon();
                break;
            }
            // ng_clean_trash_icon returns to the name-matching pattern and builds
            // NgCleanTrashIcon, even though its ng_clean neighbours map to differently named
            // classes.
            case R.raw.ng_clean_trash_icon: {
                icon = new NgCleanTrashIcon();
                break;
            }
            // The ng_comment ids are plain one-to-one cases. Each createIcon call makes a new
            // object, and any sharing of one instance across calls comes only from getIcon's
            // cache.
            case R.raw.ng_comment_detailpage_likes_icon: {
                icon = new NgCommentDetailpageLikesIcon();
                break;
            }
            case R.raw.ng_comment_list_reply_icon: {
                icon = new NgCommentListReplyIcon();
                break;
            }
            case R.raw.ng_comment_longpressmenu_bg: {
                icon = new NgCommentLongpressmenuBg();
                break;
            }
            case R.raw.ng_comment_more_icon: {
                icon = new NgCommentMoreIcon();
                break;
            }
            // ng_comment_more_icon and ng_comment_more_vertical_icon are separate ids with
            // separate classes. A caller must pass the exact id of the variant it wants, because
            // there is no fallback between them.
            case R.raw.ng_comment_more_vertical_icon: {
                icon = new NgCommentMoreVerticalIcon();
                break;
            }
            case R.raw.ng_comment_mycomment_bg: {
                icon = new NgCommentMycommentBg();
                break;
            }
            case R.raw.ng_comment_reply_empty_pic: {
                icon = new NgCommentReplyEmptyPic();
                break;
            }
            case R.raw.ng_comment_reply_icon: {
                icon = new NgCommentReplyIcon();
                break;
            }
            case R.raw.ng_comment_title_more_icon: {
                icon = new NgCommentTitleMoreIcon();
                break;
            }
            case R.raw.ng_defence_popup_pic: {
                icon = new NgDefencePopupPic();
                break;
            }
            case R.raw.ng_forum_emoji_board_delete: {
                icon = new NgForumEmojiBoardDelete();
                break;
            }
            case R.raw.ng_found_arrow_icon: {
                icon = new NgFoundArrowIcon();
                break;
            }
            // The gamelist download pause and play ids are separate cases. Switching between them
            // means requesting the other id, and each keeps its own cached loader.
            case R.raw.ng_gamelist_download_pause_icon: {
                icon = new NgGamelistDownloadPauseIcon();
                break;
            }
            case R.raw.ng_gamelist_download_play_icon: {
                icon = new NgGamelistDownloadPlayIcon();
                break;
            }
            // There are six ng_gamezoom_download_btn ids, one per name suffix: download, restart,
            // install, open, pause and upgrade. Each id constructs its own class. Choosing among
            // them is the caller's job; this switch only maps the chosen id.
            case R.raw.ng_gamezoom_download_btn_download_icon: {
                icon = new NgGamezoomDownloadBtnDownloadIcon();
                break;
            }
            case R.raw.ng_gamezoom_download_btn_icon_restart: {
                icon = new NgGamezoomDownloadBtnIconRestart();
                break;
            }
            case R.raw.ng_gamezoom_download_btn_install_icon: {
                icon = new NgGamezoomDownloadBtnInstallIcon();
                break;
            }
            case R.raw.ng_gamezoom_download_btn_open_icon: {
                icon = new NgGamezoomDownloadBtnOpenIcon();
                break;
            }
            case R.raw.ng_gamezoom_download_btn_pause_icon: {
                icon = new NgGamezoomDownloadBtnPauseIcon();
                break;
            }
            case R.raw.ng_gamezoom_download_btn_upgrade_icon: {
                icon = new NgGamezoomDownloadBtnUpgradeIcon();
                break;
            }
            // Names such as NgGuideAnim or NgIconLoadingAnim get no special handling here. Whether
            // such a loader stays in iconCache depends only on its getFlags result in getIcon.
            case R.raw.ng_guide_anim: {
                icon = new NgGuideAnim();
                break;
            }
            case R.raw.ng_guide_slogan_bg: {
                icon = new NgGuideSloganBg();
                break;
            }
            case R.raw.ng_guild_social_icon_v: {
                icon = new NgGuildSocialIconV();
                break;
            }
            case R.raw.ng_hobby_follow_btn_color: {
                icon = new NgHobbyFollowBtnColor();
                break;
            }
            case R.raw.ng_hobby_followed_btn: {
                icon = new NgHobbyFollowedBtn();
                break;
            }
            // ng_hobby_logo_loading is matched like any other id. Nothing in this method
            // distinguishes loading, animated or static loaders.
            case R.raw.ng_hobby_logo_loading: {
                icon = new NgHobbyLogoLoading();
                break;
            }
            case R.raw.ng_home_bg: {
                icon = new NgHomeBg();
                break;
            }
            case R.raw.ng_icon_loading_anim: {
                icon = new NgIconLoadingAnim();
                break;
            }
            case R.raw.ng_icon_men: {
                icon = new NgIconMen();
                break;
            }
            // ng_icon_no_1 and ng_icon_no_2 map to NgIconNo1 and NgIconNo2, but ng_icon_no_3 maps
            // to InfoCircleIcon. The numbering in the ids does not carry over to the class names,
            // so check each case rather than extrapolating.
            case R.raw.ng_icon_no_1: {
                icon = new NgIconNo1();
                break;
            }
            case R.raw.ng_icon_no_2: {
                icon = new NgIconNo2();
                break;
            }
            case R.raw.ng_icon_no_3: {
                icon = new InfoCircleIcon();
                break;
            }
            // ng_icon_paly_m builds a RefreshIcon, while ng_icon_refresh_anim builds
            // NgIconRefreshAnim. The two ids are not aliases; they produce objects of different
            // classes and are cached separately.
            case R.raw.ng_icon_paly_m: {
                icon = new RefreshIcon();
                break;
            }
            case R.raw.ng_icon_refresh_anim: {
                icon = new NgIconRefreshAnim();
                break;
            }
            case R.raw.ng_icon_sofa: {
                icon = new NgIconSofa();
                break;
            }
            case R.raw.ng_icon_women: {
                icon = new NgIconWomen();
                break;
            }
            // ng_im_creategroup_img_bg and ng_img_checked differ by one letter in their prefixes,
            // but they are unrelated constants with unrelated classes.
            case R.raw.ng_im_creategroup_img_bg: {
                icon = new NgImCreategroupImgBg();
                break;
            }
            case R.raw.ng_img_checked: {
                icon = new NgImgChecked();
                break;
            }
            case R.raw.ng_list_pic_text_bg: {
                icon = new NgListPicTextBg();
                break;
            }
            case R.raw.ng_list_pic_video_icon: {
                icon = new NgListPicVideoIcon();
                break;
            }
            case R.raw.ng_list_title_change_icon: {
                icon = new NgListTitleChangeIcon();
                break;
            }
            // ng_list_title_more_icon_color and ng_list_title_more_icon_ffffff are two distinct
            // ids with two classes. The suffix is part of the id name only, and nothing here
            // derives one id from the other.
            case R.raw.ng_list_title_more_icon_color: {
                icon = new NgListTitleMoreIconColor();
                break;
            }
            case R.raw.ng_list_title_more_icon_ffffff: {
                icon = new NgListTitleMoreIconFfffff();
                break;
            }
            // The twelve ng_live ids that follow each have their own case. The fullscreen lock and
            // unlock buttons, like the danmu normal and disable pair, are separate ids, so
            // toggling either pair means asking for the other id.
            case R.raw.ng_live_back_icon_color: {
                icon = new NgLiveBackIconColor();
                break;
            }
            case R.raw.ng_live_danmu_btn_color: {
                icon = new NgLiveDanmuBtnColor();
                break;
            }
            case R.raw.ng_live_danmu_btn_disable_color: {
                icon = new NgLiveDanmuBtnDisableColor();
                break;
            }
            case R.raw.ng_live_fullscreen_btn_color: {
                icon = new NgLiveFullscreenBtnColor();
                break;
            }
            case R.raw.ng_live_fullscreen_lock_btn_color: {
                icon = new NgLiveFullscreenLockBtnColor();
                break;
            }
            case R.raw.ng_live_fullscreen_unlock_btn_color: {
                icon = new NgLiveFullscreenUnlockBtnColor();
                break;
            }
            case R.raw.ng_live_gift_btn_color: {
                icon = new NgLiveGiftBtnColor();
                break;
            }
            case R.raw.ng_live_pause_icon_color: {
                icon = new NgLivePauseIconColor();
                break;
            }
            case R.raw.ng_live_peoplenumber_icon: {
                icon = new NgLivePeoplenumberIcon();
                break;
            }
            case R.raw.ng_live_player_btn_color: {
                icon = new NgLivePlayerBtnColor();
                break;
            }
            case R.raw.ng_live_refresh_btn_color: {
                icon = new NgLiveRefreshBtnColor();
                break;
            }
            case R.raw.ng_live_share_btn_color: {
                icon = new NgLiveShareBtnColor();
                break;
            }
            // The main-category rank ids have no case for a selected filter state, only
            // unselected, alongside the all-group normal and selected pair. Requesting any other
            // related id returns null.
            case R.raw.ng_main_category_rank_all_group_normal: {
                icon = new NgMainCategoryRankAllGroupNormal();
                break;
            }
            case R.raw.ng_main_category_rank_all_group_selected: {
                icon = new NgMainCategoryRankAllGroupSelected();
                break;
            }
            case R.raw.ng_main_category_rank_filter_unselected: {
                icon = new NgMainCategoryRankFilterUnselected();
                break;
            }
            // The three ng_messagebox ids map one-to-one onto classes whose names follow the
            // resource names.
            case R.raw.ng_messagebox_excellent_icon: {
                icon = new NgMessageboxExcellentIcon();
                break;
            }
            case R.raw.ng_messagebox_loading_placeholder: {
                icon = new NgMessageboxLoadingPlaceholder();
                break;
            }
            case R.raw.ng_messagebox_read_here_last_time_icon: {
                icon = new NgMessageboxReadHereLastTimeIcon();
                break;
            }
            case R.raw.ng_more_icon: {
                icon = new NgMoreIcon();
                break;
            }
            // From ng_my_vip through ng_newgame_ranking_like_icon, the ids again pair with
            // differently named classes, some with numeric suffixes such as ThreeToneIcon22x20 and
            // TenToneDeviceIcon120. Those suffixes are part of the class names only; this method
            // passes no argument to any constructor.
            case R.raw.ng_my_vip: {
                icon = new ThreeToneIcon22x20();
                break;
            }
            case R.raw.ng_nav_message_box_icon: {
                icon = new StrokeSearchIcon48();
                break;
            }
            case R.raw.ng_newgame_ranking_hot_angel: {
                icon = new TriangleAlertIcon36();
                break;
            }
            case R.raw.ng_newgame_ranking_hot_icon: {
                icon = new CrabIcon();
                break;
            }
            case R.raw.ng_newgame_ranking_like_icon: {
                icon = new TenToneDeviceIcon120();
                break;
            }
            case R.raw.ng_officalcomment_tag: {
                icon = new NgOfficalcommentTag();
                break;
            }
            // The ng_openbeta and ng_opendeta ids are spelled differently in their resource names
            // and are matched exactly as written. Each referenced constant must exist in R.raw for
            // this class to compile.
            case R.raw.ng_openbeta_filter_more: {
                icon = new NgOpenbetaFilterMore();
                break;
            }
            case R.raw.ng_openbeta_filter_state_icon_color: {
                icon = new NgOpenbetaFilterStateIconColor();
                break;
            }
            case R.raw.ng_openbeta_filter_type_icon_color: {
                icon = new NgOpenbetaFilterTypeIconColor();
                break;
            }
            case R.raw.ng_openbeta_newgame_bt_icon: {
                icon = new NgOpenbetaNewgameBtIcon();
                break;
            }
            case R.raw.ng_openbeta_number_tag: {
                icon = new NgOpenbetaNumberTag();
                break;
            }
            case R.raw.ng_opendeta_recommend_tag: {
                icon = new NgOpendetaRecommendTag();
                break;
            }
            case R.raw.ng_opendeta_recommend_tag_icon: {
                icon = new NgOpendetaRecommendTagIcon();
                break;
            }
            // ng_openvip_more_icon is separate from ng_more_icon, ng_comment_more_icon and
            // ng_ranking_more_icon. Every "more" id has its own case and its own class.
            case R.raw.ng_openvip_more_icon: {
                icon = new NgOpenvipMoreIcon();
                break;
            }
            // The double underscore is part of the R.raw field name. The follow and followed ids
            // map to two separate classes, and getIcon caches each under its own key.
            case R.raw.ng_personalhomepage__fanspage_follow_icon: {
                icon = new NgPersonalhomepageFanspageFollowIcon();
                break;
            }
            case R.raw.ng_personalhomepage__fanspage_followed_icon: {
                icon = new NgPersonalhomepageFanspageFollowedIcon();
                break;
            }
            // ng_point and ng_point_number are distinct constants; the second is not derived from
            // the first.
            case R.raw.ng_point: {
                icon = new NgPoint();
                break;
            }
            case R.raw.ng_point_number: {
                icon = new NgPointNumber();
                break;
            }
            // These seven ng_profiles ids map one-to-one onto classes. The profiles_icon ids near
            // the end, which lack the ng_ prefix, are a different set of constants with their own
            // classes and are not aliases of these.
            case R.raw.ng_profiles_default_icon: {
                icon = new NgProfilesDefaultIcon();
                break;
            }
            case R.raw.ng_profiles_gift_icon: {
                icon = new NgProfilesGiftIcon();
                break;
            }
            case R.raw.ng_profiles_icon_jinbi: {
                icon = new NgProfilesIconJinbi();
                break;
            }
            case R.raw.ng_profiles_icon_voucher: {
                icon = new NgProfilesIconVoucher();
                break;
            }
            case R.raw.ng_profiles_poin_icon: {
                icon = new NgProfilesPoinIcon();
                break;
            }
            case R.raw.ng_profiles_storage_icon: {
                icon = new NgProfilesStorageIcon();
                break;
            }
            case R.raw.ng_profiles_u_icon: {
                icon = new NgProfilesUIcon();
                break;
            }
            // ng_rank_icon_no1 to no4 and ng_ranking_icon_number1 to number3 are two separate
            // families. Only the first has a fourth id, and the second adds a separate background
            // id.
            case R.raw.ng_rank_icon_no1: {
                icon = new NgRankIconNo1();
                break;
            }
            case R.raw.ng_rank_icon_no2: {
                icon = new NgRankIconNo2();
                break;
            }
            case R.raw.ng_rank_icon_no3: {
                icon = new NgRankIconNo3();
                break;
            }
            case R.raw.ng_rank_icon_no4: {
                icon = new NgRankIconNo4();
                break;
            }
            case R.raw.ng_ranking_icon_number1: {
                icon = new NgRankingIconNumber1();
                break;
            }
            case R.raw.ng_ranking_icon_number2: {
                icon = new NgRankingIconNumber2();
                break;
            }
            case R.raw.ng_ranking_icon_number3: {
                icon = new NgRankingIconNumber3();
                break;
            }
            case R.raw.ng_ranking_icon_number_bg: {
                icon = new NgRankingIconNumberBg();
                break;
            }
            case R.raw.ng_ranking_more_icon: {
                icon = new NgRankingMoreIcon();
                break;
            }
            // The ranking background images come in _01 and _02 pairs for newforward, newhot and
            // onlinehot, six ids in all. Each has its own class, and a caller picks the variant by
            // id.
            case R.raw.ng_ranking_newforward_bg_img_01: {
                icon = new NgRankingNewforwardBgImg01();
                break;
            }
            case R.raw.ng_ranking_newforward_bg_img_02: {
                icon = new NgRankingNewforwardBgImg02();
                break;
            }
            case R.raw.ng_ranking_newhot_bg_img_01: {
                icon = new NgRankingNewhotBgImg01();
                break;
            }
            case R.raw.ng_ranking_newhot_bg_img_02: {
                icon = new NgRankingNewhotBgImg02();
                break;
            }
            case R.raw.ng_ranking_onlinehot_bg_img_01: {
                icon = new NgRankingOnlinehotBgImg01();
                break;
            }
            case R.raw.ng_ranking_onlinehot_bg_img_02: {
                icon = new NgRankingOnlinehotBgImg02();
                break;
            }
            case R.raw.ng_ranking_rank_icon: {
                icon = new NgRankingRankIcon();
                break;
            }
            case R.raw.ng_ranking_sort_icon: {
                icon = new NgRankingSortIcon();
                break;
            }
            // The search input background and search icon are two separate ids. They are unrelated
            // to the toolbar search ids further down, which build different classes.
            case R.raw.ng_search_input_bg: {
                icon = new NgSearchInputBg();
                break;
            }
            case R.raw.ng_search_search_icon: {
                icon = new NgSearchSearchIcon();
                break;
            }
            // There are ten ng_share ids, one per name, and each builds its own loader. A share id
            // in R.raw without a case here makes createIcon return null, and getIcon caches
            // nothing for it.
            case R.raw.ng_share_9game_icon: {
                icon = new NgShare9gameIcon();
                break;
            }
            case R.raw.ng_share_feed_icon: {
                icon = new NgShareFeedIcon();
                break;
            }
            case R.raw.ng_share_friends_icon: {
                icon = new NgShareFriendsIcon();
                break;
            }
            case R.raw.ng_share_icon_qzone: {
                icon = new NgShareIconQzone();
                break;
            }
            case R.raw.ng_share_link_icon: {
                icon = new NgShareLinkIcon();
                break;
            }
            case R.raw.ng_share_more_icon: {
                icon = new NgShareMoreIcon();
                break;
            }
            case R.raw.ng_share_qq_icon: {
                icon = new NgShareQqIcon();
                break;
            }
            case R.raw.ng_share_sina_icon: {
                icon = new NgShareSinaIcon();
                break;
            }
            case R.raw.ng_share_sms_icon: {
                icon = new NgShareSmsIcon();
                break;
            }
            case R.raw.ng_share_wechat_icon: {
                icon = new NgShareWechatIcon();
                break;
            }
            // The three ng_sim ids map one-to-one onto classes named after them.
            case R.raw.ng_sim_arrow_icon: {
                icon = new NgSimArrowIcon();
                break;
            }
            case R.raw.ng_sim_close_icon: {
                icon = new NgSimCloseIcon();
                break;
            }
            case R.raw.ng_sim_icon: {
                icon = new NgSimIcon();
                break;
            }
            // The splash countdown digits 1, 2 and 3 are separate ids. A caller stepping through
            // all three requests three different ids. Unless flag 8 is set, it ends up with three
            // cached loaders, plus one more for the countdown background id.
            case R.raw.ng_splashscreen_countdown_1: {
                icon = new NgSplashscreenCountdown1();
                break;
            }
            case R.raw.ng_splashscreen_countdown_2: {
                icon = new NgSplashscreenCountdown2();
                break;
            }
            case R.raw.ng_splashscreen_countdown_3: {
                icon = new NgSplashscreenCountdown3();
                break;
            }
            case R.raw.ng_splashscreen_countdown_bg: {
                icon = new NgSplashscreenCountdownBg();
                break;
            }
            // Tab bar ids come in normal and pressed pairs. Classify and forum use classes named
            // after their ids, while home, me and ranking map to differently named classes such as
            // StrokedBadgeIcon and GradientBadgeIcon.
            case R.raw.ng_tabbar_bg: {
                icon = new NgTabbarBg();
                break;
            }
            case R.raw.ng_tabbar_classify_icon_normal: {
                icon = new NgTabbarClassifyIconNormal();
                break;
            }
            case R.raw.ng_tabbar_classify_icon_pressed: {
                icon = new NgTabbarClassifyIconPressed();
                break;
            }
            case R.raw.ng_tabbar_forum_icon_normal: {
                icon = new NgTabbarForumIconNormal();
                break;
            }
            case R.raw.ng_tabbar_forum_icon_pressed: {
                icon = new NgTabbarForumIconPressed();
                break;
            }
            case R.raw.ng_tabbar_home_icon_normal: {
                icon = new StrokedBadgeIcon();
                break;
            }
            case R.raw.ng_tabbar_home_icon_pressed: {
                icon = new GradientBadgeIcon();
                break;
            }
            // The me normal and pressed ids build FlowerDotIcon and RingDotIcon, two unrelated
            // classes. This method never derives one state from the other.
            case R.raw.ng_tabbar_me_icon_normal: {
                icon = new FlowerDotIcon();
                break;
            }
            case R.raw.ng_tabbar_me_icon_pressed: {
                icon = new RingDotIcon();
                break;
            }
            // The ranking normal and pressed ids map to RobotIcon and GradientRobotIcon. They are
            // two separate classes and two separate cache entries.
            case R.raw.ng_tabbar_ranking_icon_normal: {
                icon = new RobotIcon();
                break;
            }
            case R.raw.ng_tabbar_ranking_icon_pressed: {
                icon = new GradientRobotIcon();
                break;
            }
            // From the add icon through the setting icon, the toolbar ids map to generically named
            // classes such as PlusIcon and ChevronLeftIcon. This switch is the only place that
            // links each toolbar id to its class.
            case R.raw.ng_toolbar_add_icon: {
                icon = new PlusIcon();
                break;
            }
            case R.raw.ng_toolbar_back_icon: {
                icon = new ChevronLeftIcon();
                break;
            }
            case R.raw.ng_toolbar_clean_icon: {
                icon = new PrinterIcon();
                break;
            }
            case R.raw.ng_toolbar_del_icon: {
                icon = new TrashIcon();
                break;
            }
            // The download arrow and download circle are two ids served by two loaders. A caller
            // that needs both requests each id separately and receives two objects.
            case R.raw.ng_toolbar_download_icon_arrow: {
                icon = new DownArrowIcon();
                break;
            }
            // The _circle id builds a SearchIcon, while ng_toolbar_search_icon further down builds
            // SearchIcon2. These are different classes, so the two ids never share an instance or
            // a cache entry.
            case R.raw.ng_toolbar_download_icon_circle: {
                icon = new SearchIcon();
                break;
            }
            case R.raw.ng_toolbar_edit_icon: {
                icon = new SendIcon();
                break;
            }
            case R.raw.ng_toolbar_group_data_icon: {
                icon = new PeopleIcon();
                break;
            }
            case R.raw.ng_toolbar_help_icon: {
                icon = new LocationIcon();
                break;
            }
            case R.raw.ng_toolbar_im_icon: {
                icon = new CommentIcon();
                break;
            }
            case R.raw.ng_toolbar_more_icon: {
                icon = new MoreVerticalIcon();
                break;
            }
            case R.raw.ng_toolbar_more_icon_forum: {
                icon = new FilledFrameIcon();
                break;
            }
            case R.raw.ng_toolbar_person_data_icon: {
                icon = new LeafIcon();
                break;
            }
            case R.raw.ng_toolbar_post_icon: {
                icon = new ChainLinkIcon();
                break;
            }
            case R.raw.ng_toolbar_search_icon: {
                icon = new SearchIcon2();
                break;
            }
            // The search input ids (background colour, delete, search icon colour) map to
            // RoundedButtonIcon, CloseCircleIcon and ZoomIcon. Despite the related names, each is
            // an independent case.
            case R.raw.ng_toolbar_search_input_bg_color: {
                icon = new RoundedButtonIcon();
                break;
            }
            case R.raw.ng_toolbar_search_input_delete_icon: {
                icon = new CloseCircleIcon();
                break;
            }
            case R.raw.ng_toolbar_search_input_search_icon_color: {
                icon = new ZoomIcon();
                break;
            }
            case R.raw.ng_toolbar_setting_icon: {
                icon = new SettingsIcon();
                break;
            }
            // The last four toolbar ids return to classes named after the resource, from
            // NgToolbarShareIcon to NgToolbarSubscribedIcon.
            case R.raw.ng_toolbar_share_icon: {
                icon = new NgToolbarShareIcon();
                break;
            }
            case R.raw.ng_toolbar_sort_icon: {
                icon = new NgToolbarSortIcon();
                break;
            }
            // Subscribe and subscribed are separate ids. Showing the other state means requesting
            // the other id; an existing loader is not changed.
            case R.raw.ng_toolbar_subscribe_icon: {
                icon = new NgToolbarSubscribeIcon();
                break;
            }
            case R.raw.ng_toolbar_subscribed_icon: {
                icon = new NgToolbarSubscribedIcon();
                break;
            }
            // The user guide background and text are two ids and two loaders, independent of the
            // ng_guide ids above.
            case R.raw.ng_user_guide_bg: {
                icon = new NgUserGuideBg();
                break;
            }
            case R.raw.ng_user_guide_text: {
                icon = new NgUserGuideText();
                break;
            }
            // The ng_video ids that follow cover twenty-one cases, each with its own class.
            // Several names are close to one another, so match ids exactly when editing.
            case R.raw.ng_video_close: {
                icon = new NgVideoClose();
                break;
            }
            case R.raw.ng_video_error_icon: {
                icon = new NgVideoErrorIcon();
                break;
            }
            case R.raw.ng_video_fast_backward_icon: {
                icon = new NgVideoFastBackwardIcon();
                break;
            }
            case R.raw.ng_video_fast_forward_icon: {
                icon = new NgVideoFastForwardIcon();
                break;
            }
            case R.raw.ng_video_mute: {
                icon = new NgVideoMute();
                break;
            }
            case R.raw.ng_video_narrow: {
                icon = new NgVideoNarrow();
                break;
            }
            case R.raw.ng_video_next_icon_color: {
                icon = new NgVideoNextIconColor();
                break;
            }
            // ng_video_open, ng_video_open_up_border and ng_video_openup_icon are three distinct
            // constants, each mapped to its own class.
            case R.raw.ng_video_open: {
                icon = new NgVideoOpen();
                break;
            }
            case R.raw.ng_video_open_up_border: {
                icon = new NgVideoOpenUpBorder();
                break;
            }
            case R.raw.ng_video_openup_icon: {
                icon = new NgVideoOpenupIcon();
                break;
            }
            case R.raw.ng_video_packup_icon: {
                icon = new NgVideoPackupIcon();
                break;
            }
            case R.raw.ng_video_pause_icon_color: {
                icon = new NgVideoPauseIconColor();
                break;
            }
            // ng_video_play, ng_video_play_btn and ng_video_play_icon_color are three separate ids
            // with three classes. ng_live_player_btn_color above is a further, unrelated id.
            case R.raw.ng_video_play: {
                icon = new NgVideoPlay();
                break;
            }
            case R.raw.ng_video_play_btn: {
                icon = new NgVideoPlayBtn();
                break;
            }
            case R.raw.ng_video_play_icon_color: {
                icon = new NgVideoPlayIconColor();
                break;
            }
            // ng_video_refesh and ng_video_refresh_icon are distinct constants, mapped to
            // NgVideoRefesh and NgVideoRefreshIcon respectively. Merging the two cases would
            // change what one of the ids returns.
            case R.raw.ng_video_refesh: {
                icon = new NgVideoRefesh();
                break;
            }
            case R.raw.ng_video_refresh_icon: {
                icon = new NgVideoRefreshIcon();
                break;
            }
            case R.raw.ng_video_replay_icon_color: {
                icon = new NgVideoReplayIconColor();
                break;
            }
            case R.raw.ng_video_resume_icon_color: {
                icon = new NgVideoResumeIconColor();
                break;
            }
            case R.raw.ng_video_stay: {
                icon = new NgVideoStay();
                break;
            }
            case R.raw.ng_video_voice: {
                icon = new NgVideoVoice();
                break;
            }
            // These eight profiles_icon ids have no ng_ prefix. Each constructs its own class and
            // is cached separately from the ng_profiles ids.
            case R.raw.profiles_icon_box: {
                icon = new ProfilesIconBox();
                break;
            }
            case R.raw.profiles_icon_collection: {
                icon = new ProfilesIconCollection();
                break;
            }
            case R.raw.profiles_icon_lv: {
                icon = new ProfilesIconLv();
                break;
            }
            case R.raw.profiles_icon_qr: {
                icon = new ProfilesIconQr();
                break;
            }
            case R.raw.profiles_icon_see: {
                icon = new ProfilesIconSee();
                break;
            }
            case R.raw.profiles_icon_set: {
                icon = new ProfilesIconSet();
                break;
            }
            case R.raw.profiles_icon_v: {
                icon = new ProfilesIconV();
                break;
            }
            case R.raw.profiles_icon_vip: {
                icon = new ProfilesIconVip();
                break;
            }
            // The three singe_icon ids are the last cases. Any R.raw id not matched above,
            // including these if they were removed, leaves icon null.
            case R.raw.singe_icon_classify: {
                icon = new SingeIconClassify();
                break;
            }
            case R.raw.singe_icon_compilation: {
                icon = new SingeIconCompilation();
                break;
            }
            case R.raw.singe_icon_gift: {
                icon = new SingeIconGift();
                break;
            }
        }
        // Returns null for an unlisted id. Callers going through getIcon receive that null too,
        // and it is never stored.
        return icon;
    }

    /**
     * Returns the same empty string for every id. It reads neither iconCache nor createIcon, so
     * calling it never causes a loader to be built.
     */
    @Override
    public final String getKey(int id) {
        return "";
    }

    /**
     * Get a Icon instance for a provided id.
     */
    @Override
    public final SvgLoader getIcon(int id) {
        // The cache is checked before createIcon. A cached loader is therefore returned as the
        // same instance to every caller, and any state it holds is shared among them.
        SvgLoader icon;
        // SparseArray.indexOfKey binary-searches its sorted keys and returns a negative value when
        // id is absent, so the >= 0 test separates a hit from a miss. Only non-null loaders are
        // ever stored, so a hit never yields null.
        if (iconCache.indexOfKey(id) >= 0) {
            icon = iconCache.get(id);
        } else {
            // On a miss the loader is built fresh. An unlisted id gives null, which is returned
            // without being stored, so every later request for that id runs through the whole
            // switch again.
            icon = createIcon(id);
            // icons carrying flag 8 are created anew on each request instead of being cached
            if (icon != null && (icon.getFlags() & 8) != 8) {
                // The test masks the bit of value 8. With flags 9 (binary 1001), 9 & 8 = 8, so the
                // loader is not stored and the next call creates another. With flags 5 (binary
                // 0101), 5 & 8 = 0, so it is stored and reused. put inserts the id in key order.
                iconCache.put(id, icon);
            }
        }
        // The result is one of four things: a cached instance, a new instance that was just
        // cached, a new uncached instance for a flag-8 loader, or null for an id that createIcon
        // does not list.
        return icon;
    }
}
