/*
 * Two callbacks for a confirmation box; onCancel's flag tells closing by itself apart from the
 * cancel button.
 */
package cn.brivovia.library.uilib.generic.dialog;

/**
 * The answer to a confirmation box: confirmed, or canceled (autoDismiss when it closed by itself
 * rather than by the cancel button).
 */
public interface DialogCallback {
    void onCancel(boolean autoDismiss);

    void onConfirm();
}
