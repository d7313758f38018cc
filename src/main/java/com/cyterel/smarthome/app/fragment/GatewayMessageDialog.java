/*
 * Builds one text block of "name: value" lines from MyApplication and NettyClient state at the
 * moment the dialog is created, and shows it in a plain alert with a single button. The text does
 * not refresh while the dialog is open.
 */
package com.cyterel.smarthome.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.socket.NettyClient;

/**
 * Hidden diagnostics dialog of the About screen (the logo tapped twice): shows the current
 * gateway, the account id, the chosen server and the state of the cloud socket.
 */
public class GatewayMessageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MyApplication app = MyApplication.getInstance();
        StringBuilder sb = new StringBuilder();
        appendLine(sb, getString(R.string.mvp_gw_msg_gateway), app.getGw_mac());
        appendLine(sb, getString(R.string.mvp_gw_msg_user), app.getUnionid());
        appendLine(sb, getString(R.string.mvp_gw_msg_level), String.valueOf(app.getUserLevel()));
        appendLine(sb, getString(R.string.mvp_gw_msg_server), app.getCurServerAddress());
        // Shows the connect flag as a connected or unconnected string rather than as true or
        // false.
        appendLine(sb, getString(R.string.mvp_gw_msg_socket), getString(NettyClient.getInstance().isConnect()
                ? R.string.mvp_gw_msg_connected : R.string.unconnected));
        appendLine(sb, getString(R.string.mvp_gw_msg_login), String.valueOf(app.isLogin()));
        appendLine(sb, getString(R.string.mvp_gw_msg_verify), String.valueOf(app.isVerify()));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mvp_gw_msg_title)
                .setMessage(sb.toString())
                .setPositiveButton(R.string.ensure, null)
                .create();
    }

    private static void appendLine(StringBuilder sb, String name, String value) {
        // Empty or null values print as "-", so a missing gateway mac gives a line ending in ":
        // -".
        sb.append(name).append(": ").append(TextUtils.isEmpty(value) ? "-" : value).append('\n');
    }
}
