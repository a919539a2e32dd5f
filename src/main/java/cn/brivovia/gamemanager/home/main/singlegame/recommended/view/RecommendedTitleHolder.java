/*
 * Shows a title row of the recommended tab as a bare TextView styled in code, with bind writing
 * the row's title into it.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.util.CommonUtil;

/**
 * A title row of the single-game recommended tab.
 */
public class RecommendedTitleHolder extends BaseViewHolder<SingleGameRecommendBaseData> {

    public RecommendedTitleHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        TextView title = (TextView) itemView;
        // 12dp on the left, top and right; the bottom is 0, so the title sits close to the row
        // under it.
        int padding = CommonUtil.dpToPx(parent.getContext(), 12);
        title.setPadding(padding, padding, padding, 0);
        title.setTextColor(0xFF333333);
        // setTextSize with one argument takes scaled pixels, so this is 16sp and follows the
        // user's font scale.
        title.setTextSize(16);
    }

    @Override
    public void bind(SingleGameRecommendBaseData data) {
        ((TextView) itemView).setText(data.title);
    }
}
