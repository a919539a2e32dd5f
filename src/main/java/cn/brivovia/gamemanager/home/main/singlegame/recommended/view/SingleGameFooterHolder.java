/*
 * Shows the footer row as a centred TextView with the fixed "no more" text. The text is set once
 * in the constructor, and this class adds no bind of its own.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * The footer row the server ends the single-game list with: "no more".
 */
public class SingleGameFooterHolder extends BaseViewHolder<SingleGameRecommendBaseData> {

    public SingleGameFooterHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        TextView footer = (TextView) itemView;
        footer.setGravity(Gravity.CENTER);
        // Unlike the title row, the padding is equal on all four sides, 12dp each.
        int padding = CommonUtil.dpToPx(parent.getContext(), 12);
        footer.setPadding(padding, padding, padding, padding);
        footer.setTextColor(0xFF999999);
        footer.setText(R.string.drop_down_list_footer_no_more_text);
    }
}
