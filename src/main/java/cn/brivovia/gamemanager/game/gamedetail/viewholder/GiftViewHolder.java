/*
 * Binds one gift card: a title with a red label, a description with line breaks flattened to
 * spaces, and a footer that depends on status. Status 30 shows a progress bar and the remaining
 * percentage. Status 10 shows a booking count. Any other status leaves the footer views as they
 * were. Clicking the card opens the gift detail through GiftDetailClickListener.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GiftInfo;
import cn.brivovia.library.uilib.generic.GenericUi;

import com.aligame.gamemanager.supreme.R;

public final class GiftViewHolder extends BaseGameViewHolder {

    private TextView titleView;
    private TextView remainderView;
    private TextView descriptionView;
    private TextView bookView;
    private ProgressBar progressBar;


    public GiftViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.gift_title);
        this.remainderView = (TextView) itemView.findViewById(R.id.tv_gift_remainder);
        this.descriptionView = (TextView) itemView.findViewById(R.id.tv_gift_description);
        this.bookView = (TextView) itemView.findViewById(R.id.tv_gift_book);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.gift_progressbar);
    }

    @Override
    public final void bindData() {
        // item.data must be a GiftInfo with a non-null body, or the cast or the replace throws.
        GiftInfo giftInfo = (GiftInfo) item.data;
        this.titleView.setText(giftInfo.name);

        this.titleView.setCompoundDrawablesWithIntrinsicBounds(GenericUi.Labels.createLabel(itemView.getContext().getString(R.string.gift), R.color.red, 3), null, null, null);

        // 去除换行符
        String giftDescription = giftInfo.body.replace("<br/>", " ");
        this.descriptionView.setText(Html.fromHtml(giftDescription));

        if (giftInfo.status == 30) {

            this.progressBar.setVisibility(View.VISIBLE);
            this.remainderView.setVisibility(View.VISIBLE);
            this.bookView.setVisibility(View.GONE);
            // Stays 0 when totalCount is 0 or less, so the bar shows empty.
            long remainder = 0;

            if (giftInfo.totalCount > 0) {
                // This is the percent still remaining. A value strictly between 0 and 1 becomes 1,
                // and one strictly between 99 and 100 becomes 99, so the bar is empty or full only
                // when that is exact. For example, 995 of 1000 assigned gives 0.5, which shows as
                // 1.
                double dividend = (1 - (double) giftInfo.assignedCount / giftInfo.totalCount) * 100;
                if (dividend > 0 && dividend < 1) {
                    remainder = 1;
                } else if (dividend > 99 && dividend < 100) {
                    remainder = 99;
                } else {
                    remainder = Math.round(dividend);
                }
            }
            this.progressBar.setProgress((int) remainder);
            this.remainderView.setText(itemView.getContext().getString(R.string.gift_remainder, remainder));

        } else if (giftInfo.status == 10) {
            this.progressBar.setVisibility(View.GONE);
            this.remainderView.setVisibility(View.GONE);
            this.bookView.setVisibility(View.VISIBLE);
            this.bookView.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.gift_book_count), giftInfo.bookCount)));
        }
    }

    @Override
    public final void initViews() {
        this.container.setOnClickListener(new GiftDetailClickListener(this));
    }
}
