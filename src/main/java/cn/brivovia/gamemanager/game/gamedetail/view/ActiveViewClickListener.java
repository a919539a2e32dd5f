/*
 * Passes every click on a view to the GameDetailActiveView it was built with, by calling that
 * view's requestReserve.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

final class ActiveViewClickListener implements View.OnClickListener {
    final GameDetailActiveView activeView;
    
    ActiveViewClickListener(GameDetailActiveView activeView) {
        this.activeView = activeView;
    }
    
    @Override
    public final void onClick(View view) {
    	// All click handling lives in GameDetailActiveView.requestReserve.
    	activeView.requestReserve();
    }
}
