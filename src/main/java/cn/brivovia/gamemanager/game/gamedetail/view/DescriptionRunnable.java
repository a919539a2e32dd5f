/*
 * Shows the game's description at two lines with its colored suffix, building that text once and
 * reusing it from the owner's expandedDescription field. setGameHead posts it, and
 * DescriptionToggleListener reads and fills the same cached field.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.library.util.CommonUtil;

public final class DescriptionRunnable implements Runnable {
    final GameHeadGalleryView owner;

    public DescriptionRunnable(GameHeadGalleryView owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String description = this.owner.gameHead.gameDescription;
        // Builds only when the cache is empty; setGameHead resets it to null when a new head
        // arrives.
        if (this.owner.expandedDescription == null) {
            GameHeadGalleryView galleryView = this.owner;
            // The width is the screen width less 80dp. The text is cut into at most two lines at
            // that width, and the last line is shortened until the suffix fits.
            galleryView.expandedDescription = GameHeadGalleryView.buildEllipsizedText(this.owner.descriptionText.getPaint(), "…展开\n", CommonUtil.getScreenWidth(this.owner.getContext()) - CommonUtil.dpToPx(this.owner.getContext(), 80.0f), GameHeadGalleryView.splitIntoLines(this.owner.descriptionText.getPaint(), description, 2, CommonUtil.getScreenWidth(this.owner.getContext()) - CommonUtil.dpToPx(this.owner.getContext(), 80.0f)));
        }
        this.owner.descriptionText.setText(this.owner.expandedDescription);
    }
}
