/*
 * Dialog that lets the user set or clear the remote-unlock password of a device. newInstance puts
 * the device's current hardware code and device id into the arguments, onCreate reads them back,
 * onCreateView binds the fields, and onViewCreated wires the buttons. When a valid current code
 * exists, the old password is checked locally by hashing it the same way as a new one. The new
 * password, or "-1" when blank, is hashed and sent with the device id in a GET request. On success
 * the listener gets the sent code and the dialog closes.
 */
package com.cyterel.smarthome.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 远程开锁设置Fragment
 */
public class RemoteUnlockSettingDialog extends DialogFragment{
    private static final String TAG = "RemoteUnlockLog";
    private TextView btnCancel;
    private TextView btnConfirm;
    private EditText etInputNewPassword;
    private EditText etInputNewPasswordAgain;
    private EditText etInputOldPassword;
    private TextInputLayout tilNewPassword;
    private TextInputLayout tilOldPassword;
    private TextInputLayout tilNewPasswordAgain;

    private OnPasswordChangeListener passwordChangeListener;
    /**
     * Prefix joined to a password before hashing; old and new passwords use the same prefix, so a
     * stored code can be derived again from its password.
     */
    private String model = "<HW_CODE_SALT>";
    private String devId;
    /**
     * Hardware code the device holds now; only a 30-character value other than "-1" counts as a
     * set password.
     */
    private String curHWCode;

    /**
     * Both values travel in the argument Bundle rather than in fields set by the caller, so
     * onCreate can read them back when the fragment is recreated.
     */
    public static RemoteUnlockSettingDialog newInstance(String hwCode,String devId){
        RemoteUnlockSettingDialog dialog = new RemoteUnlockSettingDialog();

        Bundle args = new Bundle(2);
        args.putString("hwCode", hwCode);
        args.putString("devId",devId);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curHWCode = getArguments().getString("hwCode");
        devId = getArguments().getString("devId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remote_unlock_setting, container, false);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        etInputNewPassword = (EditText) view.findViewById(R.id.et_input_new_password);
        etInputOldPassword = (EditText) view.findViewById(R.id.et_input_old_password);
        etInputNewPasswordAgain = (EditText) view.findViewById(R.id.et_input_new_password_again);
        tilNewPassword = (TextInputLayout) view.findViewById(R.id.til_new_password);
        tilOldPassword = (TextInputLayout) view.findViewById(R.id.til_old_password);
        tilNewPasswordAgain = (TextInputLayout) view.findViewById(R.id.til_new_password_again);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the old-password field when there is nothing to check against, for example null,
        // "-1" or a 29-character string; the confirm handler repeats the same test.
        if(TextUtils.isEmpty(curHWCode) || curHWCode.equals("-1") || curHWCode.length() != 30){
            tilOldPassword.setVisibility(View.GONE);
            etInputOldPassword.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed old password must have 6 characters, and its hash cut to 30 characters
                // must match curHWCode, ignoring case; either failure sets an error and returns
                // before any request.
                if(!TextUtils.isEmpty(curHWCode) && !curHWCode.equals("-1") && curHWCode.length() == 30){
                    String oldPassword = etInputOldPassword.getText().toString().trim();
                    if(oldPassword.length() != 6){
                        tilOldPassword.setError(getString(R.string.old_password_lenth_error));
                        return;
                    }else{
                        // For old password 123456 this compares the first 30 characters of
                        // getMD5(model + "123456") with the stored code.
                        String oldHWCode = MD5Utils.getMD5(model + oldPassword).substring(0, 30);
                        if(!oldHWCode.equalsIgnoreCase(curHWCode)){
                            tilOldPassword.setError(getString(R.string.old_password_error));
                            return;
                        }else{
                            tilOldPassword.setError("");
                        }
                    }
                }

                final String newPassword = etInputNewPassword.getText().toString().trim();
                String newPasswordAgain = etInputNewPasswordAgain.getText().toString().trim();

                // A non-empty new password whose length is not 6 is rejected. An empty or
                // 6-character one must equal the repeated entry, so two blank fields pass and
                // clear the password.
                if(!TextUtils.isEmpty(newPassword) && newPassword.length() != 6){
                    if(newPassword.length() != 6){
                        tilNewPassword.setError(getString(R.string.new_password_lenth_error));
                        return;
                    }
                }else{
                    if(!newPassword.equals(newPasswordAgain)){
                        tilNewPasswordAgain.setError(getString(R.string.password_not_the_same));
                        return;
                    }else{
                        tilNewPassword.setError("");
                    }
                }
                // 新密码为空时以"-1"提交
                String newHWCode = "-1";
                if(!TextUtils.isEmpty(newPassword)){
                    newHWCode = MD5Utils.getMD5(model + newPassword).substring(0, 30);
                }

                final String hwCodeTemp = newHWCode;
                // The reply may come after the dialog is closed, when getContext() is null.
                final Context context = getContext();
                // The [dev_id] and [hw_code] placeholders in the API template are replaced by the
                // device id and the new code.
                String url = HttpInterfaces.api_upd_lock_pwd.replace("[dev_id]", devId).replace("[hw_code]", newHWCode);
                // Callbacks arrive asynchronously; an error only shows a toast and leaves the
                // dialog open for another try.
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "response == " + response);
                        String retCode = JsonUtils.jsonStringToString(response, "retcode");
                        // A retcode of "0" means success; any other value shows the server's
                        // retmsg instead.
                        if(retCode.equals("0")){
                            Toast.makeText(context, R.string.update_password_success, Toast.LENGTH_SHORT).show();
                            if(passwordChangeListener != null){
                                // hwCodeTemp is the code actually sent, so the caller can keep it
                                // as the new current code, or as "-1" after the password is
                                // cleared.
                                passwordChangeListener.passwordChange(hwCodeTemp);
                            }
                            dismiss();
                        }else{
                            Toast.makeText(context, JsonUtils.jsonStringToString(response, "retmsg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    public void setPasswordChangeListener(OnPasswordChangeListener passwordChangeListener) {
        this.passwordChangeListener = passwordChangeListener;
    }

    /**
     * Implemented by the host to learn the device's new code once the server accepts the change.
     */
    public interface OnPasswordChangeListener{
        void passwordChange(String newHWCode);
    }
}
