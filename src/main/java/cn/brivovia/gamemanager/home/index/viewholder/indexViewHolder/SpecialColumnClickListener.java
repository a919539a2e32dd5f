/*
 * Handles a tap on the special column card. LinkHandler gets the first try at the column's url,
 * and Router.navigate takes it otherwise. Whichever path runs, an index stat is sent with the
 * fixed position "1".
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelSpecialColumn;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;

final class SpecialColumnClickListener implements View.OnClickListener {
    final SpecialColumnViewHolder outer;
    final PanelSpecialColumn column;

    SpecialColumnClickListener(SpecialColumnViewHolder outer, PanelSpecialColumn column) {
        this.outer = outer;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        if (!LinkHandler.handle(column.url, new String[0])) {
            Router.navigate(column.url);
        }

        StatEventSender.sendEvent("index",
                column.getPanelStatA1(),
                "",
                "",
                "1");
    }
}
