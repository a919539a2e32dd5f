/*
 * Receives update callbacks from the shield SDK's UpdateWrapper and logs each one at error level;
 * only on success does it save the current time as the last check time in app preferences.
 */
package cn.brivovia.library.moneyshield;

import android.util.Log;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

import com.ali.money.shield.sdk.update.UpdateWrapper;

public final class ShieldUpdateListener implements UpdateWrapper.UpdateStateListener {

    @Override
    public final void onUpdateState(UpdateWrapper.UpdateState updateState) {
        Log.e("Shield###", "update state: " + updateState);
    }

    @Override
    public final void onUpdateSuccess(String version) {
        Log.e("Shield###", "update complete");
        AppEnvironment.getInstance().getPreferences().putLong("prefs_key_shield_last_check_time", System.currentTimeMillis());
    }

    @Override
    public final void onUpdateFailed(String version, Throwable error) {
        // A failed update leaves the stored last check time at its previous value.
        Log.e("Shield###", "update fail");
    }
}
