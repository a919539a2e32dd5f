/*
 * Completion callback for the user center info request sent from UserCenterController. On success
 * it ignores the result bundle and reads the info from AccountManager2. It copies the name,
 * avatar, gender, member status and grade into a new bundle along with the pushed ucid, and sends
 * usercenter_member_status_change through the controller. Request errors are dropped without any
 * notification.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.modules.account.AccountManager2;

final class UserCenterRequestListener implements RequestManager.RequestCallback {
    final UserCenterController controller;
    final int ucid;

    UserCenterRequestListener(UserCenterController controller2, int ucid2) {
        this.controller = controller2;
        this.ucid = ucid2;
    }

    @Override
    public final void onRequestError(Request request, Bundle extra, int httpCode, int errorCode, String errorMsg) {
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        UserCenterInfo userCenterInfo = AccountManager2.getInstance().getUserCenterInfo();
        // When AccountManager2 has no info, no notification is sent at all.
        if (userCenterInfo != null) {
            Bundle b = new Bundle();
            if (userCenterInfo != null) {
                // A missing userInfo or userMemberInfo just leaves those keys out, so receivers
                // may get little more than the ucid.
                if (userCenterInfo.userInfo != null) {
                    b.putString("usercenter_name", userCenterInfo.userInfo.userName);
                    b.putString("usercenter_logourl", userCenterInfo.userInfo.customAvatar);
                    b.putInt("usercenter_gender", userCenterInfo.userInfo.gender);
                }
                if (userCenterInfo.userMemberInfo != null) {
                    b.putInt("usercenter_mbStatus", userCenterInfo.userMemberInfo.status);
                    b.putInt("usercenter_mbGrade", userCenterInfo.userMemberInfo.grade);
                }
            }
            // This ucid comes from the push payload, not from the fetched info.
            b.putInt("usercenter_ucid", this.ucid);
            this.controller.sendNotification("usercenter_member_status_change", b);
        }
    }
}
