/*
 * Fills the comment row from the row's GameCommentInfo. findViews looks up the views once, and
 * bindData, run at each binding, writes the score, count and comment views and sets both buttons'
 * listeners. The listeners read gameInfo when tapped, so a tap uses the game of the last binding.
 * Both taps log a three-field event carrying the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.fragment.PostCommentFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameCommentInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.comment.CommentLauncher;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.comment.view.CommentItemView;

import com.aligame.gamemanager.supreme.R;

/**
 * The comment row of the detail list (type 3): the game's score, how many rated it, its first
 * comments, a button to write one (opens {@link PostCommentFragment}) and a link to all of them.
 */
public final class CommentViewHolder extends BaseGameViewHolder {

    private TextView titleView;
    private TextView scoreView;
    private RatingBar scoreBar;
    private TextView countView;
    private LinearLayout commentList;
    private View writeButton;
    private View allButton;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void findViews() {
        titleView = (TextView) itemView.findViewById(R.id.tv_comment_title);
        scoreView = (TextView) itemView.findViewById(R.id.tv_comment_score);
        scoreBar = (RatingBar) itemView.findViewById(R.id.rb_comment_score);
        countView = (TextView) itemView.findViewById(R.id.tv_comment_count);
        commentList = (LinearLayout) itemView.findViewById(R.id.ll_comment_list);
        writeButton = itemView.findViewById(R.id.btn_write_comment);
        allButton = itemView.findViewById(R.id.tv_all_comments);
    }

    @Override
    public final void bindData() {
        // The row's data must be a GameCommentInfo, or the cast throws.
        final GameCommentInfo info = (GameCommentInfo) item.data;
        titleView.setText(item.title);
        scoreView.setText(String.valueOf(info.score));
        // The bar shows half the score: a score of 8 gives a rating of 4.0, and 7 gives 3.5.
        scoreBar.setRating(info.score / 2f);
        countView.setText(context.getString(R.string.game_detail_comment_count, info.scoreCount));
        // The holder is reused across bindings, so the previous comment views are dropped before
        // the new ones are added; without this the list would grow at each bind.
        commentList.removeAllViews();
        for (CommentEntry entry : info.commentList) {
            CommentItemView commentView = new CommentItemView(context);
            commentView.bindData(entry);
            commentList.addView(commentView);
        }
        // The link to all comments turns GONE, taking no space, when the info carries no comments.
        allButton.setVisibility(info.commentList.isEmpty() ? View.GONE : View.VISIBLE);
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment page is opened for the game of the last binding, with "zq_xq" as the
                // page tag the event below also uses.
                CommentLauncher.openGameComment(gameInfo.gameId, "", false, "zq_xq");
                StatAggregator.getInstance().recordThreeFields("btn_checkcomment", "zq_xq", String.valueOf(gameInfo.gameId));
            }
        });
        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post fragment receives the game's id and version name as its arguments.
                Bundle args = new Bundle();
                args.putInt(PostCommentFragment.KEY_GAME_ID, gameInfo.gameId);
                args.putString(PostCommentFragment.KEY_GAME_VERSION, gameInfo.versionName);
                FrameworkContext.getInstance().getEnvironment().startFragment(PostCommentFragment.class.getName(), args);
                StatAggregator.getInstance().recordThreeFields("btn_writecomment", "zq_xq", String.valueOf(gameInfo.gameId));
            }
        });
    }
}
