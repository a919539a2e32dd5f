/*
 * Opens the coupon page for a logged-in user. MyTreasureFragment hands an instance to its login
 * gate, which calls invoke once a login exists, and invoke reads the cached user-center info to
 * find the redirect target.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.PageRouter;
import cn.brivovia.modules.account.AccountManager2;

final class CouponAction implements MyTreasureFragment.LoginAction {

    CouponAction(MyTreasureFragment fragment) {
        this.fragment = fragment;
    }
    
    final MyTreasureFragment fragment;

    @Override
    public final void invoke() {
        UserCenterInfo ui = AccountManager2.getInstance().getUserCenterInfo();
        // With no cached info or no coupon entry, nothing happens and no stat event is recorded.
        if(ui != null && ui.userCouponInfo != null) {
            PageRouter.navigate("browser", null, ui.userCouponInfo.redirectUrl);
            StatAggregator.getInstance().recordTwoFields("btn_myvouchers", "grzx_all");
        }
    }
}
