/*
 * Button action of the non-forced real-name reminder dialog: a click records a stat with the
 * parent's game id, adds the check data to the download args and opens the identify dialog
 * fragment with them.
 */
package cn.brivovia.gamemanager.download;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.fragment.RealNameIdentifyDialogFragment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.dialog.GenericDialog;
import cn.brivovia.realname.pojo.CheckRealNameData;

final class RealNameDialogAction implements GenericDialog.ActionCallback {
    final RealNameCheckCallback parent;
    final Bundle args;
    final CheckRealNameData checkData;

    RealNameDialogAction(RealNameCheckCallback realNameCheckCallback, Bundle bundle, CheckRealNameData checkRealNameData) {
        this.parent = realNameCheckCallback;
        this.args = bundle;
        this.checkData = checkRealNameData;
    }

    @Override
    public final void onClick() {
        StatAggregator.getInstance().recordFourFields("btn_click", "smrz_message", this.parent.game.getGameIdStr(), null);
        // The args are the same bundle already sent with the download request, now updated with
        // the check data under the same KEY_CHECK_DATA key that the forced path uses.
        this.args.putParcelable(RealNameIdentifyDialogFragment.KEY_CHECK_DATA, this.checkData);
        FrameworkContext.getInstance().getEnvironment()
                .startFragment(RealNameIdentifyDialogFragment.class.getName(), this.args);
    }
}
