/*
 * Builds a two-button dialog with DialogContentView's builder and places its view in a plain
 * Dialog themed without a title bar. The left button only dismisses. The right one routes to the
 * identification page first and then dismisses. Both use dismissAllowingStateLoss, so a click
 * after the state has been saved still closes the dialog instead of failing.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.base.config.url.UrlConfig;
import cn.brivovia.framework.adapter.BaseDialogFragmentWrapper;
import cn.brivovia.framework.router.Router;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.realname.pojo.CheckRealNameData;

import com.aligame.gamemanager.supreme.R;

/**
 * Asks the player to identify with their real name before a game may be downloaded: its button
 * opens the identification page (on the H5 host, "/realname?u=" the player's account as the
 * check gave it); the download is asked for again afterwards. The check's answer comes under
 * {@link #KEY_CHECK_DATA}.
 */
public class RealNameIdentifyDialogFragment extends BaseDialogFragmentWrapper {

    /**
     * Callers put the CheckRealNameData under this key in the fragment's arguments.
     */
    public static final String KEY_CHECK_DATA = "key_check_real_name_data";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parcelable is an app class, so the bundle needs that class's loader before
        // getParcelable can rebuild it.
        bundleArguments.setClassLoader(CheckRealNameData.class.getClassLoader());
        // May be null; the right button then still works and sends an empty user value.
        final CheckRealNameData data = bundleArguments.getParcelable(KEY_CHECK_DATA);
        DialogContentView.DialogBuilder builder = new DialogContentView.DialogBuilder(getActivity());
        builder.setTitle(getString(R.string.tips_status))
                .setMessage(getString(R.string.txt_real_name_identify_tips))
                .setLeftButtonText(getString(R.string.close))
                .setRightButtonText(getString(R.string.identify));
        View view = builder.build();
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with no data or no userEncrypted the link ends in "/realname?u=";
                // otherwise the value is escaped with Uri.encode before it is appended.
                Router.navigate(UrlConfig.getInstance().getH5Host() + "/realname?u="
                        + Uri.encode(data == null || data.userEncrypted == null ? "" : data.userEncrypted));
                dismissAllowingStateLoss();
            }
        });
        // The built view is wrapped in a new Dialog so that the theme without a title bar applies
        // to it.
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog_NoTitleBar);
        dialog.setContentView(view);
        return dialog;
    }
}
