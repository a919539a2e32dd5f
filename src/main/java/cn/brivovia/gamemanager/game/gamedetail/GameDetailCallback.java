/*
 * Contract for a game detail listener that is told of a dismissal or given a text message.
 */
package cn.brivovia.gamemanager.game.gamedetail;

public interface GameDetailCallback {
    void onDismiss();

    void onMessage(String message);
}
