/*
 * onCreateView wires the views and listeners once, and onActivityCreated then fills the screenshot
 * gallery from the fragment arguments. The player gallery shares the first gallery's item
 * listener, and both view pagers report page changes to a GalleryPageChangeListener. fromType
 * decides where back and exit go: 0 starts GameDetailNativePage, 1 starts PlayerImageListFragment,
 * and any other value closes this fragment. Window flag 1024 is set while the view exists and
 * cleared in onDestroyView.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.gamemanager.game.gamedetail.request.GamePlayerImageRequest;
import cn.brivovia.gamemanager.game.gamedetail.view.HorizontalSwitchView;
import cn.brivovia.gamemanager.game.gamedetail.view.PlayerPageScalableGalleryView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.slidingmenu.ImageItem;
import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Full-screen image gallery. Back and exit return to the page chosen by "from". Swiping past the
 * last screenshot switches to the players' pictures ("bundle_player_list", or with "bool" their
 * first page, loaded here), shown in their own gallery, where a long press saves a picture.
 */
@StatName(value = "游戏厂家游戏截图")
public class VendorImageGalleryFragment extends BrivoviaBizFragment implements PageScalableGalleryView.OnExitListener {
    PageScalableGalleryView gallery;
    PlayerPageScalableGalleryView playerGallery;
    private FrameLayout  container;
    ViewPager viewPager;
    HorizontalSwitchView switchView;
    /**
     * Only together with an empty playerImages and a positive gameId does this flag start
     * loadPlayerImages.
     */
    boolean initialFlag;
    /**
     * Replaced by "bundle_vendor_list" when present. Otherwise it stays empty and the gallery gets
     * no images.
     */
    ArrayList<GameImage> images = new ArrayList();
    /**
     * Replaced by "bundle_player_list" when present, or later by a loaded page. loadPlayerImages
     * fills it only while it is still empty.
     */
    ArrayList<GamePlayerImgInfo> playerImages = new ArrayList();
    /**
     * Stays -1 until the arguments are read. getInt returns 0 for a missing "from" key, which
     * routes back and exit to GameDetailNativePage.
     */
    int fromType = -1;
    /**
     * Stays 0 when "game_id" is missing, and player pictures are then not fetched.
     */
    int gameId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatLogger.debug("GalleryFragment# onCreateView");
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(1024, 1024);
        }
        // Views and listeners are wired only the first time; later calls reuse rootView.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.game_detail_page_gallery, null);
            this.switchView = (HorizontalSwitchView) findViewById(R.id.horizontal_switch_view);
            this.container = (FrameLayout) findViewById(R.id.fl_container_gallery);
            this.gallery = (PageScalableGalleryView) findViewById(R.id.view_gallery);
            this.container.setBackgroundDrawable(new ColorDrawable(0));
            this.gallery.itemListener = new GalleryItemListener(this);
            this.gallery.exitListener = this;
            // The screenshot pager is kept so loadPlayerImages can read its current item.
            this.viewPager = this.gallery.viewPager;
            this.viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
            this.switchView.switchListener = new GallerySwitchListener(this);
            this.playerGallery = (PlayerPageScalableGalleryView) findViewById(R.id.player_gallery);
            // The player gallery receives the same listener object, so taps in either gallery
            // reach one handler.
            this.playerGallery.galleryListener = this.gallery.itemListener;
            this.playerGallery.viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(1024);
        }
        super.onDestroyView();
    }

    @Override
    public final void updateBundleArguments(Bundle bundle) {
        this.bundleArguments = bundle;
    }

    @Override
    public final boolean onBackPressed() {
        // A zoomed picture uses up the press by resetting its scale. Leaving needs another press
        // at original scale.
        if (!this.gallery.atOriginalScale) {
            this.gallery.resetScale();
        }else if (this.fromType == 0) {
            // fromType 0 and 1 start their source page instead of using the base back handling,
            // and report the press as handled.
            this.startFragment(GameDetailNativePage.class, null, false, 2);
        } else if (this.fromType == 1) {
            this.startFragment(PlayerImageListFragment.class, null, false, 2);
        } else {
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public final void onExit() {
        // Exit goes through closeFragment, so it follows the same fromType routing as back,
        // without the zoom reset.
        closeFragment();
    }

    @Override
    public final void closeFragment() {
        if (this.fromType == 0) {
            startFragment(GameDetailNativePage.class, null, false, 2);
        } else if (this.fromType == 1) {
            startFragment(PlayerImageListFragment.class, null, false, 2);
        } else {
            // Only for other fromType values is this fragment closed, with the gallery slide
            // animations if it is still added.
            super.closeFragment();
            if (isAdded()) {
                getActivity().overridePendingTransition(R.anim.open_gallery_slide_in, R.anim.open_gallery_slide_out);
            }
        }
    }

    @Override
    public void onDestroy() {
        // gallery is null when onCreateView never ran.
        if (this.gallery != null) {
            this.gallery.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            this.initialFlag = bundle.getBoolean("bool");
            ArrayList vendorList = bundle.getParcelableArrayList("bundle_vendor_list");
            if (vendorList != null) {
                this.images = vendorList;
            }
            // A missing "bundle_index" reads as 0, the first screenshot.
            int index = bundle.getInt("bundle_index");
            ArrayList playerList = bundle.getParcelableArrayList("bundle_player_list");
            if (playerList != null) {
                this.playerImages = playerList;
            }
            this.fromType = bundle.getInt("from");
            this.gameId = bundle.getInt("game_id");
            List imageItems = new ArrayList();
            Iterator it = this.images.iterator();
            while (it.hasNext()) {
                GameImage gameImage = (GameImage) it.next();
                ImageItem imageItem = new ImageItem();
                // The full view prefers originImgUrl and falls back to imgUrl when that is null or
                // empty. The thumbnail always uses imgUrl.
                imageItem.imageUrl = TextUtils.isEmpty(gameImage.originImgUrl) ? gameImage.imgUrl : gameImage.originImgUrl;
                imageItem.thumbnailUrl = gameImage.imgUrl;
                imageItems.add(imageItem);
            }
            // With no screenshots, the gallery is left without images and the index is ignored.
            if (!imageItems.isEmpty()) {
                this.gallery.setImages(imageItems);
                this.gallery.setCurrentItem(index);
            }
            // Example: "bool" true, no player list passed and game_id 42 start the fetch. game_id
            // 0, or a non-empty passed list, skips it.
            if (this.initialFlag && this.playerImages.isEmpty() && this.gameId > 0) {
                loadPlayerImages();
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The first page of the players' pictures, to switch to past the last screenshot.
     */
    private void loadPlayerImages() {
        NetRequestManager.getInstance().sendRequest(new GamePlayerImageRequest(1, 0, gameId), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // The page is read from the "list" key of the response.
                ArrayList<GamePlayerImgInfo> page = bundle.getParcelableArrayList("list");
                // The page is kept only if no pictures arrived meanwhile and the fragment is still
                // added. A late response therefore never replaces a list and never touches a
                // detached fragment.
                if (page != null && playerImages.isEmpty() && isAdded()) {
                    playerImages = page;
                    // Replays the selection of the current screenshot page through a fresh
                    // GalleryPageChangeListener, so the new pictures count without waiting for the
                    // next swipe.
                    new GalleryPageChangeListener(VendorImageGalleryFragment.this).onPageSelected(viewPager.getCurrentItem());
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
            }
        });
    }

    @Override
    public final void setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        // Swaps the enter animation for the platform slide-in-left and the pop-exit for fade-out,
        // and keeps the given exit and pop-enter.
        super.setCustomAnimations(android.R.anim.slide_in_left, exit, popEnter, android.R.anim.fade_out);
    }
}
