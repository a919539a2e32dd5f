/*
 * Binds an ArticleInfo to a text-only card showing a title, a source name, a publish time and a
 * like count, with no media handling. The constructor finds the four text views once. bind refills
 * them on every reuse, and bindListener wires a NoImgClickListener onto the whole item.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.util.DateUtils;

import com.aligame.gamemanager.supreme.R;

public class GameArticleNoImgViewHolder extends BaseViewHolder<ArticleInfo> {

    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView countView;

    public GameArticleNoImgViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tvGameArticleTitle);
        nameView = (TextView) view.findViewById(R.id.tvGameArticleName);
        timeView = (TextView) view.findViewById(R.id.tvGameArticleTime);
        countView = (TextView) view.findViewById(R.id.tvGameArticleCount);
    }

    @Override
    public final void bind(ArticleInfo articleInfo) {
        titleView.setText(articleInfo.title);

        // Read state picks color_99 over color_33 for the title, and each branch sets a color, so
        // a reused card never keeps the old one.
        if (articleInfo.isReaded) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }
        // The name is the game name when showGameNme is set and the author name otherwise; a null
        // or empty name hides the view.
        String sourceName = articleInfo.showGameNme ? articleInfo.gameName : articleInfo.authorName;
        if (TextUtils.isEmpty(sourceName)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(sourceName);
        }
        // The parsed time is divided by 1000 with integer division before formatting, so 2,500
        // becomes 2.
        long time = DateUtils.parseTime(articleInfo.publicTime);
        timeView.setText(DateUtils.formatTime(time / 1000, -1));
        // Counts of zero or below hide the view. Each branch sets visibility explicitly, so a
        // reused holder shows or hides the count to match the current article.
        if (articleInfo.likeTotal <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(articleInfo.likeTotal));
        }
    }


    @Override
    public final void bindListener(final ArticleInfo articleInfo) {
        itemView.setOnClickListener(new NoImgClickListener(this, articleInfo));
    }
}
