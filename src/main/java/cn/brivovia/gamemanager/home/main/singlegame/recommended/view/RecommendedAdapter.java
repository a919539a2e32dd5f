/*
 * Recycler adapter for the recommended list that picks a holder from each item's type field: 1
 * card, 2 list row, 15 title, 16 footer.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.content.Context;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import java.util.List;

public final class RecommendedAdapter extends BaseRecyclerAdapter<SingleGameRecommendBaseData> {
    public RecommendedAdapter(Context context, List<SingleGameRecommendBaseData> datas) {
        super(context, datas);
    }

    @Override
    public final BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                return new RecommendedCardHolder(viewGroup);
            case 2:
                return new RecommendedListHolder(viewGroup);
            case 15:
                return new RecommendedTitleHolder(viewGroup);
            case 16:
                return new SingleGameFooterHolder(viewGroup);
            // Any other type value yields no holder, so item types must stay within these four
            // values.
            default:
                return null;
        }
    }

    @Override
    public final int getItemType(int position) {
        // The view type is read straight from the item's type field, so the parsed server value
        // chooses the holder in the switch above.
        return ((SingleGameRecommendBaseData) getItem(position)).type;
    }
}
