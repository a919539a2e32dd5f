/*
 * Prize action that shows the fragment's wait dialog and sends a type-50061 request for the award
 * page info. The fragment is the callback, so it dismisses the dialog and then opens the returned
 * URL or shows a failure toast.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.util.CommonUtil;

final class PrizeAction implements MyTreasureFragment.LoginAction {

    PrizeAction(MyTreasureFragment myTreasureFragment) {
        this.fragment = myTreasureFragment;
    }
    
    final MyTreasureFragment fragment;

    @Override
    public final void invoke() {
        // waitDialog must already be set by onInitView when this runs.
        CommonUtil.showDialog(this.fragment.waitDialog);
        NetRequestManager netRequestManager = NetRequestManager.getInstance();
        Request request = new Request(50061);
        request.setRequestPath("/api/user.award.getPageInfo");
        netRequestManager.sendRequest(request, this.fragment);
    }
}
