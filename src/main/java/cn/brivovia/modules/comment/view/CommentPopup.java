/*
 * Shows the reply/like action popup for one comment or reply, positioned near the tapped item.
 * getInstance hands out one shared object. show builds a PopupWindow when none exists, wires both
 * buttons to the listener classes for the given entry, and places the window. The button listeners
 * and the dismiss listener share popupWindow: each button click dismisses it, and the dismiss
 * listener clears it so the next show rebuilds it.
 */
package cn.brivovia.modules.comment.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.comment.pojo.ReplyEntry;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * 评论、回复的操作弹出层（回复、点赞），单例，
 * 布局为 R.layout.layout_comment_popup
 */
public class CommentPopup {

    /**
     * Single shared instance; the window and its content view are built by show() with the caller's
     * context and dropped when the window is dismissed.
     */
    private static CommentPopup instance;

    private View contentView;

    PopupWindow popupWindow;

    private CommentPopup() {
    }

    public static CommentPopup getInstance() {
        if (null == instance) {
            // The second null test stops two threads that both passed the first test from each
            // creating an instance.
            synchronized (CommentPopup.class) {
                if (null == instance) {
                    instance = new CommentPopup();
                }
            }
        }
        return instance;
    }

    public void show(Context context, View parentView, View anchorView,
                     CommentEntry commentEntry, ReplyEntry replyEntry,
                     View.OnClickListener onClickListener) {

        // The layout is inflated only here, with the current caller's context; the window and view
        // are released on dismiss so no activity is kept after it is hidden.
        if (null != popupWindow && popupWindow.isShowing()) {
            // dismiss runs the OnDismissListener set below, which clears popupWindow, so the
            // following check builds a fresh window with this call's context.
            popupWindow.dismiss();
        }
        if (null == popupWindow) {
            popupWindow = new PopupWindow();
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // A non-null background together with focusable lets a touch outside the window or the
            // back key close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_comment_popup, null);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView.setPadding(0, 0, 0, CommonUtil.dpToPx(context, 5.0F));
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    contentView = null;
                }
            });
        }

        // commentEntry wins when both are given; when both are null, the buttons get no
        // listeners.
        if (null != commentEntry) {
            // Each show replaces both button listeners, so a click always acts on the entry passed
            // to the latest call.
            contentView.findViewById(R.id.tv_reply).setOnClickListener(new CommentReplyClickListener(this, onClickListener, commentEntry));
            contentView.findViewById(R.id.tv_like).setOnClickListener(new CommentLikeClickListener(this, commentEntry));
        } else if (null != replyEntry) {
            contentView.findViewById(R.id.tv_reply).setOnClickListener(new ReplyClickListener(this, onClickListener));
            contentView.findViewById(R.id.tv_like).setOnClickListener(new ReplyLikeClickListener(this, replyEntry));
        }

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int defContentY = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            defContentY += ViewUtils.getStatusBarHeight(context.getResources());
        }
        int marginToShow = CommonUtil.dpToPx(context, 37.0F);
        // Anchor top in the window plus half its height, minus 37 dp, floored at the toolbar
        // height (plus the status bar from KitKat on). With an anchor at y=400, height 100 and 37
        // dp = 74 px, the result is 376. An anchor at y=100 with height 40 gives 46, which is
        // raised to a 160 px floor.
        int showYpoint = Math.max(location[1] + anchorView.getMeasuredHeight() / 2 - marginToShow, defContentY);
        // With TOP|CENTER and an x offset of 0, the popup is centred horizontally and showYpoint
        // is measured down from the window top.
        popupWindow.showAtLocation(parentView, Gravity.TOP | Gravity.CENTER, 0, showYpoint);
    }

    public final void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
