/*
 * Every public constructor chains to the private one. It inflates the given layout as the dialog
 * content, starts the spinner if its image holds an AnimationDrawable, forbids cancelling by an
 * outside tap and sets the window background. The message constructors then fill the text view
 * R.id.tvMsg, so each layout passed in must contain one.
 */
package cn.brivovia.library.uilib.generic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

/**
 * A small modal dialog with a spinner and a message, shown while something loads.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context, String message, boolean cancelable) {
        // Uses the spinning_dialog layout with no background colour.
        this(context, message, cancelable, 0);
    }

    /**
     * backgroundColorRes colours the window behind the content; 0 keeps it transparent.
     */
    public LoadingDialog(Context context, String message, boolean cancelable, int backgroundColorRes) {
        this(context, R.layout.spinning_dialog, backgroundColorRes);
        messageView.setText(message);
        setCancelable(cancelable);
    }

    /**
     * Shows the message messageRes in layoutId, whose text view is R.id.tvMsg.
     */
    public LoadingDialog(Context context, int messageRes, int layoutId, int backgroundColorRes) {
        this(context, layoutId, backgroundColorRes);
        // This constructor leaves cancelable at the Dialog default.
        messageView.setText(messageRes);
    }

    private LoadingDialog(Context context, int layoutId, int backgroundColorRes) {
        super(context, R.style.Theme_Dialog_NoTitleBar);
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(content);
        messageView = (TextView) content.findViewById(R.id.tvMsg);
        ImageView spinner = (ImageView) content.findViewById(R.id.img);
        // A layout without R.id.img, or with a still image in it, simply shows no animation.
        if (spinner != null) {
            Drawable drawable = spinner.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
        // Set for every constructor; only the back key can cancel, and only when cancelable.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(backgroundColorRes != 0
                    ? new ColorDrawable(context.getResources().getColor(backgroundColorRes))
                    : new ColorDrawable(0));
        }
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }
}
