/*
 * Fills the row through the holder's shared helpers. bind sets the game info, hides the subscribed
 * mark unless the game is followed, writes the info line from getInfoText and then the button;
 * bindDownload updates the button alone. Both pass false for showDownloadInfo, so this binder's
 * info line never shows the download status.
 */
package cn.brivovia.gamemanager.home.main.home.view.itembinder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

/**
 * The plain game row: icon, name, type text, the recommend text as info line, and the button.
 */
public class BaseItemBinder implements ItemBinder {

    @Override
    public int getLayoutId() {
        return R.layout.layout_horizontal_game_item;
    }

    @Override
    public void bind(HorizontalGameItemView.ItemViewHolder holder, DownLoadItemDataWrapper data, boolean flag, int position) {
        holder.bindGameInfo(data);
        holder.bindSubscribeState(false, data);
        View info = holder.getView(R.id.tv_game_info);
        if (info instanceof TextView) {
            ((TextView) info).setText(getInfoText(data));
        }
        holder.bindDownloadButton(data, false);
    }

    @Override
    public void bindDownload(HorizontalGameItemView.ItemViewHolder holder, DownLoadItemDataWrapper data) {
        holder.bindDownloadButton(data, false);
    }

    /**
     * The text of the info line.
     */
    protected CharSequence getInfoText(DownLoadItemDataWrapper data) {
        // A subclass can override this to change the info line while keeping the rest of bind.
        return data.getRecommendContent();
    }
}
