/*
 * Shows the reserve-by-phone success layout as a dialog fragment, and the one button wired in
 * onCreateView closes it through onClick.
 */
package cn.brivovia.gamemanager.game.reserve.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseDialogFragmentWrapper;

import com.aligame.gamemanager.supreme.R;

/**
 * Tells that a game was reserved by mobile number; its one button closes it.
 */
public class PhoneReserveSuccessDialog extends BaseDialogFragmentWrapper implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reserve_phone_success_dialog, container, false);
        // The fragment itself is the listener, so onClick needs no check of which view was tapped.
        view.findViewById(R.id.btn_right).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Allowing state loss lets the tap close the dialog even after the host's state was saved.
        dismissAllowingStateLoss();
    }
}
