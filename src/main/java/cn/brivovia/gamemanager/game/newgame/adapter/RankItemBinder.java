/*
 * Binds one row of the ranked game list. It first refreshes the item's download state, then binds
 * subscription, game info and the download button. It then sets a rank badge from the holder's
 * position and loads the icon with a RankIconLoadListener that fills the blurred background.
 * Finally it shows the reserve count with its number colored, and a recommendation line only when
 * there is no download record. bindDownload only refreshes the download button.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinder;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.ViewUtils;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

final class RankItemBinder implements ItemBinder {

    /**
     * This is the IndexedItemHolder that created the binder. Its position field chooses the badge,
     * and its itemView supplies the context for resources.
     */
    final GameListAdapter.IndexedItemHolder holder;

    RankItemBinder(GameListAdapter.IndexedItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.newgame_rank_item;
    }

    @Override
    public void bind(HorizontalGameItemView.ItemViewHolder itemHolder, DownLoadItemDataWrapper item, boolean pageVisible, int position) {
        // The refresh runs before the bind calls that read the item.
        DownloadStateManager.getInstance().refreshWrapper(item);
        itemHolder.bindSubscribeState(pageVisible, item);
        itemHolder.bindGameInfo(item);
        itemHolder.bindDownloadButton(item, false);
        NGImageView ivAppIcon = (NGImageView) itemHolder.getView(R.id.ivAppIcon);
        ivAppIcon.setImageURL(null);

        // 前三名显示排名图标
        switch (holder.position) {
            case 0: {
                itemHolder.getView(R.id.rank_icon).setVisibility(View.VISIBLE);
                ViewUtils.setDrawable(itemHolder.getView(R.id.rank_icon), SvgLoader2.getDrawable(R.raw.ng_rank_icon_no1));
                break;
            }
            case 1: {
                itemHolder.getView(R.id.rank_icon).setVisibility(View.VISIBLE);
                ViewUtils.setDrawable(itemHolder.getView(R.id.rank_icon), SvgLoader2.getDrawable(R.raw.ng_rank_icon_no2));
                break;
            }
            case 2: {
                itemHolder.getView(R.id.rank_icon).setVisibility(View.VISIBLE);
                ViewUtils.setDrawable(itemHolder.getView(R.id.rank_icon), SvgLoader2.getDrawable(R.raw.ng_rank_icon_no3));
                break;
            }
            // Only positions 0..2 show rank_icon; other positions hide it.
            default: {
                // INVISIBLE rather than GONE keeps the badge's layout space in the row.
                itemHolder.getView(R.id.rank_icon).setVisibility(View.INVISIBLE);
                break;
            }
        }


        // Each bind creates a new listener tied to this itemHolder, and the blurred background
        // arrives later through the posted runnables.
        ivAppIcon.loadImage(item.getAppIconUrl(), ImageOptionsFactory.create(holder.itemView.getContext()), new RankIconLoadListener(this, itemHolder));
        ((TextView) itemHolder.getView(R.id.tvGameType)).setText(item.getTvGameTypeText2());

        // A null reserve or a count of 0 hides the reserve text.
        if (item.getGame().reserve == null || item.getGame().reserve.reserveCount == 0) {
            ((TextView) itemHolder.getView(R.id.tv_reserve)).setVisibility(View.GONE);
        } else {
            int count = item.getGame().reserve.reserveCount;
            TextView tv = (TextView) itemHolder.getView(R.id.tv_reserve);
            tv.setVisibility(View.VISIBLE);

            String countStr = CommonUtil.formatCount(count);
            String reserveText = String.valueOf(holder.itemView.getContext().getResources().getText(R.string.has_reserve));
            reserveText = String.format(reserveText, countStr);
            SpannableString msp = new SpannableString(reserveText);
            // The span starts at the first occurrence of countStr in the formatted text. For
            // example, if countStr is "12", the color covers those two characters wherever they
            // first appear.
            int spanStartIndex = reserveText.indexOf(countStr);
            int spanEndIndex = spanStartIndex + countStr.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from taking the color.
            msp.setSpan(new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.color_f67b29)), spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(msp);
        }

        // The recommendation text and notice icon show only when the item has no download record;
        // otherwise both are GONE.
        if (item.getDownloadRecord() == null) {

            TextView tv = (TextView) itemHolder.getView(R.id.tv_game_info);
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getRecommendContent());

            ImageView iv = (ImageView) itemHolder.getView(R.id.iv_game_download_icon);
            iv.setVisibility(View.VISIBLE);
            ViewUtils.setDrawable(iv, SvgLoader2.getDrawable(R.raw.ng_area_notice_icon));
        } else {
            itemHolder.getView(R.id.tv_game_info).setVisibility(View.GONE);
            itemHolder.getView(R.id.iv_game_download_icon).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDownload(HorizontalGameItemView.ItemViewHolder itemHolder, DownLoadItemDataWrapper item) {
        // Only the download button is rebound, using the same false flag as bind.
        itemHolder.bindDownloadButton(item, false);
    }

}
