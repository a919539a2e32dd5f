/*
 * Switches the description between the two-line text and the six-line text on each tap. Each form
 * is built lazily with splitIntoLines and buildEllipsizedText and cached on the owner.
 * descriptionExpanded is true while the six-line form is on screen, and the flag flips after every
 * tap.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;

public final class DescriptionToggleListener implements View.OnClickListener {
    final GameHeadGalleryView owner;

    public DescriptionToggleListener(GameHeadGalleryView owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // True means six lines are shown, so this tap goes back to the cached two-line form.
        if (this.owner.descriptionExpanded) {
            String description = this.owner.gameHead.gameDescription;
            if (this.owner.expandedDescription == null) {
                GameHeadGalleryView galleryView = this.owner;
                galleryView.expandedDescription = GameHeadGalleryView.buildEllipsizedText(this.owner.descriptionText.getPaint(), "…展开\n", CommonUtil.getScreenWidth(this.owner.getContext()) - CommonUtil.dpToPx(this.owner.getContext(), 80.0f), GameHeadGalleryView.splitIntoLines(this.owner.descriptionText.getPaint(), description, 2, CommonUtil.getScreenWidth(this.owner.getContext()) - CommonUtil.dpToPx(this.owner.getContext(), 80.0f)));
            }
            this.owner.descriptionText.setText(this.owner.expandedDescription);
        } else {
            // Records a stat event only when opening to six lines, with the game id or an empty
            // string when no head is set.
            StatAggregator.getInstance().recordThreeFields("btn_gamesummary", "zq_dbdt", this.owner.gameHead != null ? String.valueOf(this.owner.gameHead.gameId) : "");
            // A missing head gives an empty description, which splitIntoLines turns into no lines
            // and buildEllipsizedText into empty text.
            String description = this.owner.gameHead != null ? this.owner.gameHead.gameDescription : "";
            if (this.owner.collapsedDescription == null) {
                GameHeadGalleryView galleryView = this.owner;
                galleryView.collapsedDescription = GameHeadGalleryView.buildEllipsizedText(this.owner.descriptionText.getPaint(), "…收起\n", CommonUtil.getScreenWidth(this.owner.getContext()) - CommonUtil.dpToPx(this.owner.getContext(), 80.0f), GameHeadGalleryView.splitIntoLines(this.owner.descriptionText.getPaint(), description, 6, CommonUtil.getScreenWidth(this.owner.getContext()) - CommonUtil.dpToPx(this.owner.getContext(), 80.0f)));
            }
            this.owner.descriptionText.setText(this.owner.collapsedDescription);
        }
        // Flipped last, so the next tap takes the other branch.
        this.owner.descriptionExpanded = !this.owner.descriptionExpanded;
    }
}
