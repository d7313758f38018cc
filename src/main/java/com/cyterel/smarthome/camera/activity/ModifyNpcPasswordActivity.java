/*
 * Changes a P2P camera's password in three stages driven by broadcasts. save checks the fields and
 * sends the old and new passwords, both encoded by P2PHandler, to the camera. mReceiver waits for
 * the camera's answer. On success the stored contact is updated, and UpdateServerTask sends the
 * new password to the app server and then tells the other screens to refresh. The progress dialog
 * stays up from save until one of these stages ends the attempt.
 */
package com.cyterel.smarthome.camera.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.jwkj.data.Contact;
import com.jwkj.data.DataManager;
import com.p2p.core.P2PHandler;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthomemvp.even.CameraListUpdateEven;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Changes the password of a P2P (NPC) camera (the "contact" extra): the camera checks the old
 * password and takes the new one; then the stored contact and the app server's camera entry get
 * the new password (in the form the SDK sends, as AddContactActivity stores it).
 */
public class ModifyNpcPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ModifyNpcPassword";

    private EditText etOldPwd, etNewPwd, etReNewPwd;
    private ProgressDialog pDialog;
    private Contact contact;
    /**
     * The new password as typed, kept until the camera's answer arrives so the receiver can encode
     * and store it.
     */
    private String newPassword;
    private boolean isRegFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_npc_password);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        if (contact == null) {
            toast(R.string.device_no_exist);
            finish();
            return;
        }
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etReNewPwd = (EditText) findViewById(R.id.et_re_new_pwd);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        // The dialog cannot be dismissed by touching outside it, so only the receiver or the task
        // can end the wait.
        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.loading);
        pDialog.setMessage(getString(R.string.loading_tips));
        pDialog.setCanceledOnTouchOutside(false);
        regFilter();
    }

    /**
     * Camera answers to a password change; the receiver tells them apart by action.
     */
    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyterel.smarthome.ACK_RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.cyterel.smarthome.RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.cyterel.smarthome.RET_DEVICE_NOT_SUPPORT");
        registerReceiver(mReceiver, filter);
        isRegFilter = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String reNewPwd = etReNewPwd.getText().toString();
        // Blank checks use trim, but the values are then used untrimmed, so spaces inside or
        // around a password are kept.
        if ("".equals(oldPwd.trim())) {
            toast(R.string.input_old_device_pwd);
            return;
        }
        if ("".equals(newPwd.trim())) {
            toast(R.string.input_new_device_pwd);
            return;
        }
        if ("".equals(reNewPwd.trim())) {
            toast(R.string.input_re_new_device_pwd);
            return;
        }
        // The new password is compared as typed. It is known to be non-empty here, so the
        // charAt(0) check below cannot fail.
        if (!newPwd.equals(reNewPwd)) {
            toast(R.string.pwd_inconsistence);
            return;
        }
        // same rule as when a camera is added
        if (newPwd.charAt(0) == '0' || newPwd.length() > 30) {
            toast(R.string.device_password_invalid);
            return;
        }
        newPassword = newPwd;
        pDialog.show();
        // The result comes back asynchronously as one of the broadcasts registered in regFilter.
        String oldPwdStr = P2PHandler.getInstance().EntryPassword(oldPwd);
        String newPwdStr = P2PHandler.getInstance().EntryPassword(newPwd);
        P2PHandler.getInstance().setDevicePassword(contact.contactId, oldPwdStr, newPwdStr, newPwd, newPwd, 0);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "action == " + action);
            if ("com.cyterel.smarthome.RET_SET_DEVICE_PASSWORD".equals(action)) {
                int result = intent.getIntExtra("result", -1);
                if (result == 0) {
                    // The stored password is the encoded form, re-derived from the raw new
                    // password, as the camera list expects it.
                    contact.contactPassword = P2PHandler.getInstance().EntryPassword(newPassword);
                    DataManager.updateContact(ModifyNpcPasswordActivity.this, contact);
                    // The dialog stays open; UpdateServerTask dismisses it when the server update
                    // ends.
                    new UpdateServerTask(contact.contactId, contact.contactPassword).execute();
                } else {
                    pDialog.dismiss();
                    toast(R.string.set_new_password_fail);
                }
            } else if ("com.cyterel.smarthome.ACK_RET_SET_DEVICE_PASSWORD".equals(action)) {
                int result = intent.getIntExtra("result", -1);
                // Only 9999 and 9998 end the attempt with their own messages. Any other value
                // leaves the dialog waiting for RET_SET_DEVICE_PASSWORD.
                if (result == 9999) {
                    pDialog.dismiss();
                    toast(R.string.old_pwd_error);
                } else if (result == 9998) {
                    pDialog.dismiss();
                    toast(R.string.net_error_operator_fault);
                }
            } else if ("com.cyterel.smarthome.RET_DEVICE_NOT_SUPPORT".equals(action)) {
                // The camera cannot change its password, so the screen closes after the message.
                pDialog.dismiss();
                toast(R.string.not_support);
                finish();
            }
        }
    };

    /**
     * Writes the new password into the app server's entry of the camera and into the cached
     * camera list.
     */
    private class UpdateServerTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Updates every cached camera whose id matches, so duplicates all get the new password. If
         * none matches, nothing is sent and the result is still true. Only an IOException marks a
         * failure; the reply text is read but not examined, and the loop goes on after a failure.
         */
        private final String camId;
        private final String camPwd;

        UpdateServerTask(String camId, String camPwd) {
            this.camId = camId;
            this.camPwd = camPwd;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<Camera> cameraList = MyApplication.getInstance().getCameraList();
            boolean ok = true;
            for (int i = 0; i < cameraList.size(); i++) {
                Camera camera = cameraList.get(i);
                if (camId.equals(camera.getCam_id())) {
                    try {
                        // The camera id and the password are URL-encoded, so characters such as
                        // '&' or '+' cannot split the query. The system id and gateway MAC are
                        // inserted as they are.
                        String url = HttpInterfaces.api_upd_cam_pwd
                                .replace("[id]", camera.getSys_id())
                                .replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
                                .replace("[cam_id]", URLEncoder.encode(camId, "UTF-8"))
                                .replace("[cam_pwd]", URLEncoder.encode(camPwd, "UTF-8"));
                        OkHttpUtils.get().url(url).build().execute().body().string();
                        // The cached entry changes only after the request returned without an
                        // exception.
                        camera.setCam_pwd(camPwd);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ok = false;
                    }
                }
            }
            return ok;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);
            // Runs on the main thread. The refresh broadcasts and event go out even on failure,
            // because the stored contact already holds the new password.
            pDialog.dismiss();
            BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST));
            EventBus.getDefault().post(new CameraListUpdateEven());
            Intent refresh = new Intent();
            refresh.setAction("com.cyterel.smarthome.refresh.contants");
            refresh.putExtra("contact", contact);
            sendBroadcast(refresh);
            // Only success closes the screen; after a failure the user stays and can tap save
            // again.
            if (ok) {
                toast(R.string.update_password_success);
                finish();
            } else {
                toast(R.string.net_error);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if onCreate got as far as registering.
        if (isRegFilter) {
            unregisterReceiver(mReceiver);
            isRegFilter = false;
        }
    }
}
