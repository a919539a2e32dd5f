package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.HorizontalSwitchView;
import cn.brivovia.library.uilib.adapter.slidingmenu.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiping past the last screenshot switches the gallery to the players' pictures, and past the
 * first player picture back to the screenshots; side is the set showing.
 */
final class GallerySwitchListener implements HorizontalSwitchView.SwitchListener {

    final VendorImageGalleryFragment fragment;
    int side = HorizontalSwitchView.SIDE_VENDOR;

    GallerySwitchListener(VendorImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitched(int newSide) {
        List<ImageItem> items = new ArrayList<>();
        if (newSide == HorizontalSwitchView.SIDE_PLAYER) {
            for (GamePlayerImgInfo picture : fragment.playerImages) {
                ImageItem item = new ImageItem();
                item.imageUrl = TextUtils.isEmpty(picture.customUrl) ? picture.url : picture.customUrl;
                item.thumbnailUrl = picture.url;
                items.add(item);
            }
        } else {
            for (GameImage image : fragment.images) {
                ImageItem item = new ImageItem();
                item.imageUrl = TextUtils.isEmpty(image.originImgUrl) ? image.imgUrl : image.originImgUrl;
                item.thumbnailUrl = image.imgUrl;
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            return;
        }
        side = newSide;
        fragment.gallery.setImages(items);
        // the screenshots come back at their last one, the players' pictures start at their first
        fragment.gallery.setCurrentItem(newSide == HorizontalSwitchView.SIDE_VENDOR ? items.size() - 1 : 0);
    }
}
