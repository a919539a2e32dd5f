package cn.brivovia.framework;

import android.os.Process;

import cn.brivovia.library.uilib.adapter.toast.CustomToast;

/**
 * Kills the current process when the tip toast triggers its action.
 */
final class ToastActionListener implements CustomToast.DismissListener {
    final BrivoViaClientApplication.InnerWrapper4Tips tips;

    ToastActionListener(BrivoViaClientApplication.InnerWrapper4Tips paramInnerWrapper4Tips) {
        tips = paramInnerWrapper4Tips;
    }

    @Override
    public final void onAction() {
        // Ends the whole process, not only the toast, so every component running in it goes too.
        int pid = Process.myPid();
        Process.killProcess(pid);
    }
}
