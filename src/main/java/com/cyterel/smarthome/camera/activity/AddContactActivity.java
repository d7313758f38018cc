/*
 * Lets the user add a camera by changing its password over P2P, then registering it with the
 * backend server and the app's camera list. check() validates the form and rejects any ID or name
 * already in MyApplication's camera list. It then fills the shared saveContact and asks P2PHandler
 * to change the device password. The result comes back as a broadcast to mReceiver. A success
 * result calls next(), which inserts the contact into FList and runs InsertTask. The loading
 * dialog field is shared by all these steps, and every exit path dismisses it.
 */
package com.cyterel.smarthome.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jwkj.data.Contact;
import com.jwkj.data.DataManager;
import com.jwkj.global.FList;
import com.jwkj.global.NpcCommon;
import com.jwkj.utils.T;
import com.jwkj.utils.Utils;
import com.jwkj.widget.NormalDialog;
import com.p2p.core.P2PHandler;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthomemvp.even.CameraListUpdateEven;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives clicks for the back, next and ensure views, and keeps the form state alive between the
 * password request and the asynchronous reply.
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mNext;
    private RadioGroup rgType;
    /**
     * Built up by check() and read later by next(), InsertTask and sendSuccessBroadcast, so its
     * fields must be set before the password request goes out.
     */
    Contact saveContact = new Contact();
    /**
     * Taken from the launching intent's "contact" extra; it is null when the caller passes none.
     */
    Contact mContact;
    Context mContext;
    Button ensure;
    EditText contactId, input_new_pwd1,input_new_pwd2;
    EditText input_device_password;
    EditText input_device_id;
    EditText input_device_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        // The cast relies on the extra being a Contact; any other serializable type would throw
        // here.
        mContact = (Contact) getIntent().getSerializableExtra("contact");
        mContext = this;
        initCompent();
        // Registered before any password request can be sent, so replies cannot arrive unheard;
        // onDestroy unregisters it.
        regFilter();
        // Only logs when the device camera folder on external storage exists; nothing else reads
        // mFile.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        File mFile = new File(path);
        if (mFile.exists()) {
            Log.e("file", "------");
        }

    }

    /**
     * Lazily created in check() and reused until some path dismisses it and sets it to null; the
     * next attempt then builds a fresh one.
     */
    NormalDialog dialog;

    public void initCompent() {
        mBack = (ImageView) findViewById(R.id.btn_back);
        mNext = (TextView) findViewById(R.id.next);
        ensure = (Button) findViewById(R.id.bt_ensure);
        input_device_id = (EditText) findViewById(R.id.input_device_id);
        input_device_name = (EditText) findViewById(R.id.input_contact_name);
        input_device_password = (EditText) findViewById(R.id.input_contact_pwd);

        input_new_pwd1 = (EditText) findViewById(R.id.input_new_pwd1);
        input_new_pwd2 = (EditText) findViewById(R.id.input_new_pwd2);
        // Only the old password field is masked; the two new password fields keep their layout's
        // input type.
        input_device_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        rgType = (RadioGroup) findViewById(R.id.rg_type);

        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);
        ensure.setOnClickListener(this);

    }


    /**
     * These three actions are the replies that mReceiver handles; the strings must match those
     * used by the sender.
     */
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyterel.smarthome.ACK_RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.cyterel.smarthome.RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.cyterel.smarthome.RET_DEVICE_NOT_SUPPORT");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        // The ensure button and the "next" text both run the same validation and submit flow.
        switch (view.getId()) {
            case R.id.bt_ensure: {
                check();
                break;
            }
            case R.id.next: {
                Log.i("cyj's log", "next");
                check();
                break;
            }
            case R.id.btn_back: {
                finish();
                break;
            }

            default:
                break;
        }

    }

    /**
     * 检查输入的设备信息，通过后修改设备密码
     */
    private void check() {

        // Raw form values; the checks below run in a fixed order and stop at the first failure
        // with a toast.
        String deviceId = input_device_id.getText().toString();
        String old_pwd = input_device_password.getText().toString();
        String new_pwd = input_new_pwd1.getText().toString();
        String re_new_pwd = input_new_pwd2.getText().toString();

        String contactName = input_device_name.getText().toString();

        // Empty or whitespace-only passwords fail here, so the charAt(0) call below always has at
        // least one character.
        if("".equals(old_pwd.trim())) {
            T.showShort(mContext, R.string.input_old_device_pwd);
            return;
        }
        if("".equals(new_pwd.trim())) {
            T.showShort(mContext, R.string.input_new_device_pwd);
            return;
        }
        // The new password must be at most 30 characters and must not start with '0'; for example,
        // "0abc123" is rejected and "abc123" passes.
        if(new_pwd.length()>30 || new_pwd.charAt(0)=='0') {
            T.showShort(mContext, R.string.device_password_invalid);
            return;
        }
        if("".equals(re_new_pwd.trim())) {
            T.showShort(mContext, R.string.input_re_new_device_pwd);
            return;
        }
        if(!re_new_pwd.equals(new_pwd)) {
            T.showShort(mContext, R.string.pwd_inconsistence);
            return;
        }
        // A new password that passes the format checks can still be refused when isWeakpassword
        // rates it too simple; both branches show the same message.
        if (isWeakpassword(new_pwd)) {
            if (new_pwd.length() < 6) {
                T.showShort(mContext, R.string.simple_password);
            } else {
                T.showShort(mContext, R.string.simple_password);
            }
            return;
        }
        List<Contact> mContactList = null;
        // Loads the contacts stored for the current user (NpcCommon.mThreeNum) for the
        // duplicate-name scan below.
        mContactList = DataManager.findContactByActiveUser(mContext,
                NpcCommon.mThreeNum);
        Iterator<Contact> iterator = mContactList.iterator();
        while (iterator.hasNext()) {
            Contact mTempContact = iterator.next();
            if (mTempContact.contactName.equals(mContact)) {
                T.showShort(mContext, R.string.device_name_exist);
                return;

            }
        }
        if (saveContact.contactType != 3) {
            if (new_pwd != null && !new_pwd.trim().equals("")) {
                if (new_pwd != null && !new_pwd.trim().equals("")) {
                    if (new_pwd.charAt(0) == '0' || new_pwd.length() > 30) {
                        T.showShort(mContext, R.string.device_password_invalid);
                        return;
                    }
                }
            }
        }
        // The app-wide camera list is the source for both the duplicate-ID check and the
        // duplicate-name check.
        List<Camera> mList = MyApplication.getInstance().getCameraList();
        if (deviceId == null || deviceId.trim().equals("")) {
            T.showShort(mContext, R.string.input_contact_id);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            return;
        }
        // A valid device ID is a number of one to nine digits with no leading zero: "123456789"
        // passes, "0123" and "1234567890" are rejected.
        if (deviceId.charAt(0) == '0' || deviceId.length() > 9
                || !Utils.isNumeric(deviceId)) {
            T.show(mContext, R.string.device_id_invalid, 0);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            return;
        }

        // An ID already present in the camera list stops the flow, so the same device cannot be
        // added twice.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCam_id().equals(deviceId)) {
                T.showShort(mContext, R.string.contact_already_exist);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                return;
            }
        }

        int contactType = 0;

        if (deviceId.charAt(0) == '0') {
            contactType = 3;
        }
        if (contactName == null || contactName.trim().equals("")) {
            T.showShort(mContext, R.string.input_contact_name);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            return;
        }

        // The contact is tied to the active user, and its message count starts at zero.
        saveContact.contactId = deviceId;
        saveContact.contactType = contactType;
        saveContact.activeUser = NpcCommon.mThreeNum;
        saveContact.messageCount = 0;

        // 摄像头名字已存在时不添加
        for (int i = 0; i < mList.size(); i++) {
            // Names are compared exactly, so a change only in case or spacing is not treated as a
            // duplicate.
            if (mList.get(i).getCam_name().equals(contactName)) {
                T.showShort(mContext, R.string.device_name_exist);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                return;
            }
        }

        if (new_pwd != null && !new_pwd.trim().equals("")) {
            if (saveContact.contactType != 3) {
                if (new_pwd != null && !new_pwd.trim().equals("")) {
                    if (new_pwd.charAt(0) == '0' || new_pwd.length() > 30) {
                        T.showShort(mContext, R.string.device_password_invalid);
                        return;
                    }
                }
            }
            saveContact.contactName = contactName;
            // The saved contactPassword is the EntryPassword form of the new password. InsertTask
            // later sends this value to the server.
            String password = P2PHandler.getInstance().EntryPassword(new_pwd);
            saveContact.contactPassword = password;

            // A dialog kept from an earlier attempt is reused rather than stacked.
            if(dialog == null)
            {
                dialog = new NormalDialog(AddContactActivity.this, getResources().getString(R.string.verification), "", "", "");
                dialog.setStyle(2);
            }
            dialog.showDialog();
            // Both the old and new passwords go through EntryPassword before the request. The
            // plain new password is passed as well, in the fourth and fifth arguments.
            String old_pwd_str = P2PHandler.getInstance().EntryPassword(old_pwd);
            String new_pwd_str = P2PHandler.getInstance().EntryPassword(new_pwd);
            // Sends the request asynchronously. The outcome arrives only as a broadcast to
            // mReceiver, so the dialog stays open until a reply closes it.
            P2PHandler.getInstance().setDevicePassword(deviceId, old_pwd_str, new_pwd_str
                    , new_pwd, new_pwd, 0);
        } else {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            T.showShort(this, R.string.input_password);
            return;
        }
    }

    /**
     * Called only from mReceiver after a successful password change. It stores the contact
     * locally, then starts the server insert.
     */
    public void next() {
        FList.getInstance().insert(saveContact, mContext, false);
        new InsertTask(context, saveContact).execute();
    }

    /**
     * Runs the two server calls off the main thread. The returned id string doubles as the success
     * flag for onPostExecute.
     */
    private class InsertTask extends AsyncTask<Void, Integer, String> {

        private Context context;
        private Contact contact;

        public InsertTask(Context context, Contact contact) {
            this.context = context;
            this.contact = contact;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The first request fetches the next free id, read from the "result" field of the
                // JSON response.
                String result = OkHttpUtils
                        .get()
                        .url(HttpInterfaces.api_get_max_id)
                        .build()
                        .execute()
                        .body()
                        .string();
                result = JsonUtils.jsonStringToString(result, "result");

                // A missing id aborts the insert, and onPostExecute then shows the network error
                // toast.
                if(result == null) {
                    return null;
                }

                // Fills the insert URL template placeholders with the new id, the gateway MAC, the
                // contact's id, name and stored password, and the fixed room id "13".
                String url = HttpInterfaces.api_ins_cam.replace("[id]", result)
                        .replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
                        .replace("[cam_id]", contact.contactId)
                        .replace("[cam_name]", contact.contactName)
                        .replace("[cam_pwd]", contact.contactPassword)
                        .replace("[room_id]", "13");

                    Log.i("CameraInsLog", "contact.contactType == " + contact.contactType);
                    String type;
                    // The cam_type comes from the radio group: "video_door" when rb_ring is
                    // checked, otherwise "ip_cam". The same value is stored on the local Camera.
                    if(rgType.getCheckedRadioButtonId() == R.id.rb_ring) {
                        url = url.replace("[cam_type]", "video_door");
                        type="video_door";
                    } else {
                        url = url.replace("[cam_type]", "ip_cam");
                        type="ip_cam";
                    }
                Log.i("CameraInsLog", "type == " + type);
                String insertResult = OkHttpUtils.get().url(url).build().execute().body()
                        .string();
                Log.i("abcd", "result == " + insertResult);
                // The camera is added to the in-memory list whatever insertResult contains. Only
                // an IOException or a missing id prevents it.
                MyApplication.getInstance().getCameraList()
                        .add(new Camera(result, MyApplication.getInstance()
                                .getGw_mac(), contact.contactName,
                                contact.contactId, contact.contactPassword, "13",
                                type));
                // Listeners are told in two ways, a broadcast and an EventBus event, so that
                // receivers of either kind refresh their camera list.
                BroadcastUtils.sendBroadcast(new Intent(
                        ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST));
                EventBus.getDefault().post(new CameraListUpdateEven());
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed on both outcomes before the result is checked.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // null means either no id came back or an IOException occurred; on success the
            // activity finishes.
            if (result == null) {
                T.showShort(mContext, R.string.net_error_operator_fault);
                return;
            }
            AddContactActivity.this.finish();
        }
    }

    /**
     * Sends the refresh, add-success and recent-list broadcasts, carrying saveContact as the
     * "contact" extra where present, then shows a success toast.
     */
    public void sendSuccessBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.cyterel.smarthome.refresh.contants");
        intent.putExtra("contact", saveContact);
        mContext.sendBroadcast(intent);

        Intent addSuccessIntent = new Intent();
        addSuccessIntent.setAction("com.cyterel.smarthome.ADD_CONTACT_SUCCESS");
        addSuccessIntent.putExtra("contact", saveContact);
        mContext.sendBroadcast(addSuccessIntent);

        Intent nearlyTellIntent = new Intent();
        nearlyTellIntent.setAction("com.cyterel.smarthome.ACTION_REFRESH_NEARLY_TELL");
        mContext.sendBroadcast(nearlyTellIntent);

        T.showShort(mContext, R.string.add_success);
    }

    /**
     * Turns the P2P password replies into UI steps: continue with the insert, show an error, or
     * close the screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("cam", "mReceiver action == " + intent.getAction());
            if(intent.getAction().equals("com.cyterel.smarthome.RET_SET_DEVICE_PASSWORD")) {
                // A missing "result" extra reads as -1, which does not count as success; only 0
                // continues to next().
                int result = intent.getIntExtra("result", -1);
                if(result == 0) {
                    next();
                }
            } else if (intent.getAction().equals("com.cyterel.smarthome.ACK_RET_SET_DEVICE_PASSWORD")) {
                int result = intent.getIntExtra("result", -1);
                // 9999 shows the old-password error and 9998 the network error. Any other ack
                // result leaves the dialog open while waiting for the RET reply.
                if(result == 9999) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    T.showShort(mContext, R.string.old_pwd_error);
                } else if(result == 9998) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    T.showShort(mContext, R.string.net_error_operator_fault);
                }
            } else if (intent.getAction().equals("com.cyterel.smarthome.RET_DEVICE_NOT_SUPPORT")) {
                // On a not-supported reply, the dialog is closed and the activity finishes before
                // the toast is shown.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                finish();

                T.showShort(mContext, R.string.not_support);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with regFilter(), so the receiver is not left registered after the activity is
        // gone.
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
        }
    }





    /**
     * A password is weak when Utils.getPassWordStatus rates it below level 2; for example, level 1
     * returns true and level 2 returns false.
     */
    public boolean isWeakpassword(String password) {
        int level = Utils.getPassWordStatus(password);
        if (level < 2) {
            return true;
        }
        return false;
    }

}
