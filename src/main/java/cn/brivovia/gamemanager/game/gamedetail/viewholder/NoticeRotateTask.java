/*
 * Advances the notice switcher to the next notice and reposts itself, so notices cycle every 3000
 * ms until the handler's callbacks are cleared.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.gamedetail.model.GameNotice;

final class NoticeRotateTask implements Runnable {
    final GameInfoViewHolder owner;

    NoticeRotateTask(GameInfoViewHolder gameInfoViewHolder) {
        owner = gameInfoViewHolder;
    }

    @Override
    public final void run() {
        GameInfoViewHolder vh = owner;
        GameNotice nextNotice = null;
        GameNotice gameNotice = (GameNotice) vh.noticeSwitcher.getCurrentView().getTag();
        if (gameNotice != null && owner.info != null) {
            // The index wraps around: with three notices, the third (index 2) gives 3, which
            // resets to 0. A notice not found in the list gives -1 + 1 = 0, so rotation starts
            // again at the first notice.
            int indexOfNextNotice = owner.info.gameNoticeList.indexOf(gameNotice) + 1;
            if (indexOfNextNotice >= owner.info.gameNoticeList.size()) {
                indexOfNextNotice = 0;
            }
            nextNotice = owner.info.gameNoticeList.get(indexOfNextNotice);
        }
        if (nextNotice != null) {
            // Tagging the next view before setText switches to it keeps each shown title paired
            // with its notice.
            owner.noticeSwitcher.getNextView().setTag(nextNotice);
            owner.noticeSwitcher.setText(nextNotice.title);
        }
        owner.handler.postDelayed(this, 3000);
    }
}
