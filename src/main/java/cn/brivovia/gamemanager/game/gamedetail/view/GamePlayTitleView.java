package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.text.SpannableString;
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
     * @param i 总数
     * @param game 游戏信息
     * @param s 统计字段
     */
    public final void bind(int i, Game game, String s) {
        // A count of zero or less leaves the title and button as they were.
        if (i > 0) {
            int j;
            String s1;
            String s2;
            Object obj;
            String s3;
            int k;
            // Without a game, the id 0 and an empty name are used.
            if (game != null) {
                j = game.getGameId();
            } else {
                j = 0;
            }
            if (game != null) {
                s3 = game.getGameName();
            } else {
                s3 = "";
            }
            s1 = CommonUtil.formatCount(i);
            s2 = getContext().getString(R.string.txt_game_detail_play_title, new Object[] {
                s3, s1
            });
            obj = new SpannableString(s2);
            // Highlights the first occurrence of the formatted count in the title; 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            k = s2.indexOf(s1);
            ((SpannableString) (obj)).setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.mygame_upgrade_btn_stroke)), k, k + s1.length(), 33);
            title.setText(((CharSequence) (obj)));
            // The list-all button shows only when there are more than two entries.
            if (i > 2) {
                listAllButton.setVisibility(View.VISIBLE);
                listAllButton.setText(getContext().getString(R.string.txt_game_detail_play_list_all));
                listAllButton.setOnClickListener(new PlayListClickListener(this, game, s, j));
            } else {
                listAllButton.setVisibility(View.GONE);
            }
        }
    }
}
