/*
 * A dialog fragment that collects a mobile number for a reservation. onCreateView prefills the
 * account's number when it matches the phone pattern and wires both buttons to onClick. The left
 * button cancels. The right button checks the trimmed input, hands it and the arguments to
 * GameReserveController, and then closes the dialog.
 */
package cn.brivovia.gamemanager.game.reserve.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.framework.adapter.BaseDialogFragmentWrapper;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

/**
 * Asks for the mobile number a game is reserved with (arguments "game_id", "from" and the
 * reservation's result listener under "callback"). A number that does not look like a mobile
 * number keeps the dialog open; a good one is reserved for the signed-in account, or without an
 * account when nobody is signed in, and the listener gets that reservation's result.
 */
public class PhoneReserveDialog extends BaseDialogFragmentWrapper implements View.OnClickListener {

    private EditText phoneInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reserve_phone_dialog, container, false);
        phoneInput = (EditText) view.findViewById(R.id.et_reserve_phone);
        String phoneNumber = AccountManager2.getPhoneNumber();
        // A stored number that fails the pattern is not shown, and the user types one instead.
        if (CommonUtil.isPhoneMatch(phoneNumber, CommonUtil.getPhonePattern())) {
            phoneInput.setText(phoneNumber);
        }
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        view.findViewById(R.id.btn_right).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            dismissAllowingStateLoss();
            return;
        }
        // Trimmed so that spaces typed around the number do not fail the pattern.
        String phoneNumber = phoneInput.getText().toString().trim();
        if (!CommonUtil.isPhoneMatch(phoneNumber, CommonUtil.getPhonePattern())) {
            CommonUtil.showToast(R.string.reserve_phone_invalid);
            // Returning without dismissing keeps the dialog and the typed text, so the number can
            // be corrected.
            return;
        }
        int gameId = bundleArguments.getInt("game_id");
        String from = bundleArguments.getString("from");
        // The listener comes from the arguments as a Serializable and is passed on unchanged.
        IResultListener listener = (IResultListener) bundleArguments.getSerializable("callback");
        // A signed-in user reserves through the account path, which also receives from. Without
        // sign-in only the game id, the number and the listener are sent, and from goes unused.
        if (AccountManager2.getInstance().isLogin()) {
            GameReserveController.reserveGameByPhone(gameId, phoneNumber, from, false, listener);
        } else {
            GameReserveController.reserveGameUnLogin(gameId, phoneNumber, listener);
        }
        // The dialog closes after handing off to the controller; the reservation's result goes to
        // the listener, not to this dialog.
        dismissAllowingStateLoss();
    }
}
