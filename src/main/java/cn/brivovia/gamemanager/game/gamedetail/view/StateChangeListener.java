/*
 * Callback that receives a single boolean state flag whenever a state changes.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

/**
 * 状态改变监听器
 */
public interface StateChangeListener {
    
    public abstract void onStateChanged(boolean flag);
}
