/*
 * Shows a dialog that asks for a six-character unlock password and checks it on the device against
 * the hardware code passed in at creation, with no network call. The code comes in through
 * newInstance as a fragment argument and is read back in onCreate. onCreateView binds the views,
 * and onViewCreated attaches the confirm handler. A match calls the optional UnlockListener and
 * closes the dialog, while a mismatch shows an error under the input.
 */
package com.cyterel.smarthome.device.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.MD5Utils;

/**
 * 远程开锁Fragment
 */
public class RemoteUnlockDialog extends DialogFragment{
    private TextView btnConfirm;
    private EditText etPassword;
    private TextInputLayout tilPassword;
    /**
     * Prefix joined in front of the password before hashing; RemoteUnlockSettingDialog uses the
     * same literal, so codes it produces match the check here.
     */
    private String model = "<HW_CODE_SALT>";

    private UnlockListener unlockListener;
    private String curHWCode;

    public static RemoteUnlockDialog newInstance(String hwCode){
        RemoteUnlockDialog dialog = new RemoteUnlockDialog();
        Bundle args = new Bundle(1);
        args.putString("hwCode", hwCode);
                dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the dialog to have been built by newInstance; otherwise getArguments() returns
        // null and this line throws.
        curHWCode = getArguments().getString("hwCode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remote_unlock, container, false);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        tilPassword = (TextInputLayout) view.findViewById(R.id.til_password);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString().trim();
                // After trimming, only exactly six characters pass; "12345" or an empty field both
                // show the prompt error, and nothing is hashed.
                if(TextUtils.isEmpty(password) || password.length() != 6){
                    tilPassword.setError(getString(R.string.please_input_unlock_password));
                }else{
                    // Hashes prefix plus password, keeps the first 30 characters (the same form as
                    // the stored code) and compares ignoring case.
                    String newHWCode = MD5Utils.getMD5(model + password).substring(0, 30);
                    if(!newHWCode.equalsIgnoreCase(curHWCode)){
                        tilPassword.setError(getString(R.string.password_error));
                    }else{
                        tilPassword.setError("");
                        // The listener may be unset; the dialog still closes on a correct
                        // password.
                        if(unlockListener != null){
                            unlockListener.unlock();
                        }
                        dismiss();
                    }
                }
            }
        });
    }

    public void setUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    public interface UnlockListener{
        void unlock();
    }
}
