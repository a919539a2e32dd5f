/*
 * Shows a count-based title line for a game's play list, with the count highlighted, and a
 * list-all button that opens the full list when there are more than two entries.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

public final class GamePlayTitleView extends LinearLayout {
    
    /**
     * 标题文本控件
     */
    private TextView title;
    
    /**
     * 列表全部按钮
     */
    private TextView listAllButton;

    /**
     * Inflates the title layout into this horizontal row and looks up the two text views it
     * updates.
     */
    public GamePlayTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_detail_play_title, this);
        title = (TextView)findViewById(R.id.tv_play_title);
        listAllButton = (TextView)findViewById(R.id.tv_play_list_all);
    }

    /**
     * 绑定数据
     * 
     * @param count 总数
     * @param game 游戏信息
     * @param source 统计字段
     */
    public final void bind(int count, Game game, String source) {
        // A count of zero or less leaves the title and button exactly as they were.
        if (count > 0) {
            int gameId;
            String countText;
            String titleText;
            SpannableString styledTitle;
            String gameName;
            int start;
            // A null game still gets a title, using id 0 and an empty name.
            if (game != null) {
                gameId = game.getGameId();
            } else {
                gameId = 0;
            }
            if (game != null) {
                gameName = game.getGameName();
            } else {
                gameName = "";
            }
            countText = CommonUtil.formatCount(count);
            // The format string takes the game name first and the formatted count second.
            titleText = getContext().getString(R.string.txt_game_detail_play_title, new Object[] {
                gameName, countText
            });
            styledTitle = new SpannableString(titleText);
            // Highlights the first occurrence of the formatted count in the title.
            start = titleText.indexOf(countText);
            styledTitle.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.mygame_upgrade_btn_stroke)), start, start + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(styledTitle);
            // The button shows only from three entries up. Example: count 3 shows it, count 2
            // hides it. Each bind attaches a fresh listener holding the current game, source and
            // id.
            if (count > 2) {
                listAllButton.setVisibility(View.VISIBLE);
                listAllButton.setText(getContext().getString(R.string.txt_game_detail_play_list_all));
                listAllButton.setOnClickListener(new PlayListClickListener(this, game, source, gameId));
            } else {
                listAllButton.setVisibility(View.GONE);
            }
        }
    }
}
