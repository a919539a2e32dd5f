/*
 * Recharge action that starts the U-point recharge page from the treasure fragment with an "index"
 * parameter and records a stat. MyTreasureFragment runs it once login is confirmed.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.fragment.UPointReChargePage;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;

final class UPointRechargeAction implements MyTreasureFragment.LoginAction {
    final MyTreasureFragment fragment;

    UPointRechargeAction(MyTreasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void invoke() {
        try {
            Bundle upointParams = new Bundle();
            upointParams.putString("upoint_params", "index");
            fragment.startFragment(UPointReChargePage.class, upointParams);
            StatAggregator.getInstance().recordTwoFields("btn_paycenter", "grzx_all");
        } catch (Exception e) {
            StatLogger.error("UserInfo#UserInfo onClick user_u_point cause exception: " + e.toString());
        }

    }
}
