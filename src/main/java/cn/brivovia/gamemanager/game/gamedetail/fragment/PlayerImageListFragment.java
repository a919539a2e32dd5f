/*
 * Builds a three-column grid. Its adapter starts with the screenshots from the arguments and then
 * grows by pages of players' pictures, which onLoadMore fetches when the adapter's loading footer
 * asks. nextPage and playerImages build up across pages; after a failed page the error state
 * shows, and the same page is asked for again. Tapping a tile builds a gallery set of that tile's
 * kind and starts VendorImageGalleryFragment on it. The view is built once and kept in rootView,
 * so returning here reuses it with its loaded pages.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.gamemanager.game.gamedetail.request.GamePlayerImageRequest;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a game in a grid: its screenshots ("list"), then the players' pictures, a page
 * of 20 at a time ({@link GamePlayerImageRequest}). A picture opens the full-screen gallery of its
 * set, which comes back here ("from" 1).
 */
public class PlayerImageListFragment extends BrivoviaBizFragment implements BaseRecyclerAdapter.OnLoadMoreListener {

    /**
     * Read from the "game_id" argument; sent with every page request and passed on to the gallery.
     */
    int gameId;
    /**
     * Screenshots in argument order; an index into this list is a position in the screenshot
     * gallery.
     */
    final ArrayList<GameImage> vendorImages = new ArrayList<>();
    /**
     * Every players' picture loaded so far, in page order; the gallery gets a copy, and a tapped
     * picture is found here by indexOf.
     */
    final ArrayList<GamePlayerImgInfo> playerImages = new ArrayList<>();
    PictureAdapter adapter;
    /**
     * The page the next onLoadMore asks for; it starts at 1 and moves on only when a page arrives.
     */
    int nextPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so the arguments are read and the adapter is built
        // only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.player_image_list_fragment, container, false);
            Bundle args = getBundleArguments();
            gameId = args.getInt("game_id");
            ArrayList<GameImage> vendor = args.getParcelableArrayList("list");
            if (vendor != null) {
                for (GameImage image : vendor) {
                    // the players' tile of the head's strip is not a screenshot
                    if (image.playerImgCounts < 0) {
                        vendorImages.add(image);
                    }
                }
            }
            ((TextView) rootView.findViewById(R.id.tv_player_list_title)).setText(R.string.text_player_pic_shot);
            rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFragment();
                }
            });
            RecyclerView list = (RecyclerView) rootView.findViewById(R.id.rv_player_images);
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            // The adapter gets its own list copied from vendorImages, so appending player pages
            // never changes vendorImages.
            adapter = new PictureAdapter(new ArrayList<Object>(vendorImages));
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // the footer takes the whole row
                    return position < adapter.getDataCount() ? 1 : layoutManager.getSpanCount();
                }
            });
            list.setLayoutManager(layoutManager);
            FooterItemView loading = new FooterItemView(getContext());
            loading.setTipText(R.string.drop_down_list_footer_loading_text);
            // This fragment is the load-more listener, so the loading footer leads to onLoadMore.
            adapter.setLoadMoreFooter(loading, this);
            // A bare empty View as the no-more footer means nothing shows once the last page is
            // in.
            adapter.setNoMoreFooter(new View(getContext()));
            list.setAdapter(adapter);
            // the first page goes through the adapter, so the footer asks for no second copy of it
            adapter.retry();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoadMore() {
        // Asks for page nextPage of this game; the callback appends each page both to playerImages
        // and to the adapter, so the grid order and the gallery indexes agree.
        NetRequestManager.getInstance().sendRequest(new GamePlayerImageRequest(nextPage, 0, gameId), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                ArrayList<GamePlayerImgInfo> page = bundle.getParcelableArrayList("list");
                PageInfo pageInfo = bundle.getParcelable("page");
                // A missing list is treated as an empty page, and that still advances nextPage.
                if (page == null) {
                    page = new ArrayList<>();
                }
                playerImages.addAll(page);
                nextPage++;
                adapter.addItems(new ArrayList<Object>(page));
                // Without page info, or once the current page reaches the total (for example, page
                // 3 of 3), the no-more footer replaces the loading one; otherwise loading stays.
                if (pageInfo == null || pageInfo.currPage >= pageInfo.totalPage) {
                    adapter.showNoMore();
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                // nextPage is left unchanged, so a retry asks for the same page again.
                adapter.showLoadError();
            }
        });
    }

    /**
     * Opens the gallery of the picture's set on the picture.
     */
    final void openGallery(Object picture) {
        ArrayList<GameImage> set = new ArrayList<>();
        int index;
        // Screenshots go in as they are; players' pictures are rebuilt as GameImage with the same
        // URL for thumbnail and original, so the gallery receives one element type.
        if (picture instanceof GameImage) {
            set.addAll(vendorImages);
            index = vendorImages.indexOf(picture);
        } else {
            for (GamePlayerImgInfo info : playerImages) {
                GameImage image = new GameImage();
                image.imgUrl = info.url;
                image.originImgUrl = info.url;
                image.isVertical = info.isVertical;
                set.add(image);
            }
            // indexOf compares with equals; when nothing matches it returns -1, which Math.max
            // below turns into 0.
            index = playerImages.indexOf(picture);
        }
        Bundle bundle = new Bundle();
        // Whichever set was tapped goes under the vendor key, so opening from a player picture
        // makes the gallery's first set the players' pictures.
        bundle.putParcelableArrayList("bundle_vendor_list", set);
        // a copy: pages the list still loads do not grow the gallery
        bundle.putParcelableArrayList("bundle_player_list", new ArrayList<>(playerImages));
        bundle.putInt("bundle_index", Math.max(0, index));
        bundle.putInt("from", 1);
        bundle.putInt("game_id", gameId);
        startFragment(VendorImageGalleryFragment.class, bundle);
    }

    /**
     * The grid: screenshots (GameImage) and players' pictures (GamePlayerImgInfo).
     */
    final class PictureAdapter extends BaseRecyclerAdapter<Object> {

        PictureAdapter(List<Object> pictures) {
            super(PlayerImageListFragment.this.getContext(), pictures);
        }

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<Object>(parent, R.layout.player_image_list_item) {
                @Override
                public void bind(final Object picture) {
                    NGImageView imageView = (NGImageView) findView(R.id.iv_player_image);
                    // Any item that is not a GameImage is cast to GamePlayerImgInfo, so the
                    // adapter must hold only these two types.
                    String url = picture instanceof GameImage ? ((GameImage) picture).imgUrl : ((GamePlayerImgInfo) picture).url;
                    imageView.loadImage(url, R.drawable.default_pic_9patch);
                    // The listener is replaced on every bind, so a recycled view opens the picture
                    // it now shows.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openGallery(picture);
                        }
                    });
                }
            };
        }
    }
}
