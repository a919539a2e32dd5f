/*
 * Sends every click to the abstract onViewClick; onClick is final, so subclasses can only change
 * onViewClick.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.view.View;

/**
 * Click listener of the game rows' buttons: subclasses handle the click in
 * {@link #onViewClick(View)}.
 */
public abstract class BaseClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
