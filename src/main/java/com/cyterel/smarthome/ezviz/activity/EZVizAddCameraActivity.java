/*
 * Collects the details for adding an EZVIZ camera, or for changing the password of an existing
 * one, and hands them to a background task. onCreate reads the mode, id and serial from the
 * launching intent; in edit mode it hides the id and name fields and keeps the intent's code.
 * Tapping confirm checks the form in a fixed order and stops at the first failure with a toast.
 * Only when every check passes is the shared progress dialog shown and either CheckDeviceTask
 * (add) or ChangePasswordTask (edit) started with it. The scan button opens a QR scanner, and
 * onActivityResult splits its result into the form fields.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.hugo.android.scanner.CaptureActivity;

import com.obnerex.EZClient;
import com.jwkj.utils.Utils;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.databinding.ActivityEzvizAddCameraBinding;
import com.cyterel.smarthome.ezviz.task.ChangePasswordTask;
import com.cyterel.smarthome.ezviz.task.CheckDeviceTask;

import java.util.List;

public class EZVizAddCameraActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode values passed in the "type" extra; a missing extra defaults to TYPE_ADD.
     */
    public static final int TYPE_ADD = 1;

    public static final int TYPE_EDIT = 2;

    private ActivityEzvizAddCameraBinding binding;

    private ProgressDialog pDialog;

    private int type = TYPE_ADD;

    /**
     * Record id and device serial from the intent; only the edit path passes them on, to
     * ChangePasswordTask.
     */
    private String id;

    private String serial;

    /**
     * Device code sent to either task; set from the intent in edit mode and from the code field on
     * confirm.
     */
    private String code;

    private EZClient ezClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_add_camera);

        ezClient = MyApplication.getInstance().getEzClient();

        binding.btnBack.setOnClickListener(this);
        binding.btnScan.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_ADD);
        id = intent.getStringExtra("id");
        serial = intent.getStringExtra("serial");

        // Built once here and shared with whichever task is started, which receives it in its
        // constructor.
        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.uploading);

        if (type == TYPE_EDIT) {
            binding.etInputId.setVisibility(View.GONE);
            binding.etInputName.setVisibility(View.GONE);

            // In edit mode the code comes from the intent, but btn_confirm replaces it with the
            // text field's contents when that field is not blank.
            code = intent.getStringExtra("code");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_scan:
                startActivityForResult(new Intent(this, CaptureActivity.class), 0);
                break;
            case R.id.btn_confirm:
                // In edit mode a blank code field keeps the code taken from the intent.
                String inputCode = binding.etInputCode.getText().toString();
                if (type == TYPE_ADD || !"".equals(inputCode.trim())) {
                    code = inputCode;
                }
                // Fields hidden in edit mode are still read, but their contents are only used on
                // the add path.
                String camId = binding.etInputId.getText().toString();
                String oldPwd = binding.etInputPwd.getText().toString();
                String camName = binding.etInputName.getText().toString();
                String newPwd = binding.etInputNewPwd.getText().toString();
                String newPwdRe = binding.etInputNewPwdRe.getText().toString();
                if (type == TYPE_ADD) {
                    // The code check trims, but id and name only reject the exact empty string, so
                    // a field holding only spaces passes.
                    if ("".equals(code.trim())) {
                        toast(R.string.ezviz_input_device_code);
                        return;
                    }
                    if ("".equals(camId)) {
                        toast(R.string.input_device_id);
                        return;
                    }
                    if ("".equals(camName)) {
                        toast(R.string.input_device_name);
                        return;
                    }
                }
                // Password checks apply in both modes and reject blank or whitespace-only input,
                // but the comparison below uses the untrimmed strings, so "abc" and "abc " differ.
                if ("".equals(oldPwd.trim())) {
                    toast(R.string.input_old_device_pwd);
                    return;
                }
                if ("".equals(newPwd.trim())) {
                    toast(R.string.input_new_device_pwd);
                    return;
                }
                if ("".equals(newPwdRe.trim())) {
                    toast(R.string.input_re_new_device_pwd);
                    return;
                }
                if (!newPwdRe.equals(newPwd)) {
                    toast(R.string.pwd_inconsistence);
                    return;
                }

                if (type == TYPE_ADD) {
                    List<Camera> cameraList = MyApplication.getInstance().getCameraList();
                    // Rejects an id already in the application's camera list by exact,
                    // case-sensitive match; edit mode skips this check.
                    for (int i = 0; i < cameraList.size(); i++) {
                        if (cameraList.get(i).getCam_id().equals(camId)) {
                            toast(R.string.contact_already_exist);
                            return;
                        }
                    }
                }

                // A new password of 31 or more characters is rejected; exactly 30 passes.
                if (newPwd.length() > 30) {
                    toast(R.string.device_password_invalid);
                    return;
                }
                // oldPwd holds at least one non-space character here, so charAt(0) always has a
                // character to read; an old password starting with '0' is rejected, e.g. "0123"
                // fails while "1230" passes.
                int i = oldPwd.charAt(0);
                if (i == '0') {
                    toast(R.string.device_password_invalid);
                    return;
                }

                pDialog.setMessage(getString(R.string.ezviz_upload_camera));
                pDialog.show();

                // Both tasks take their values by position; the edit call passes an empty string
                // in the second slot, where the add call passes the camera name.
                if (type == TYPE_ADD) {
                    new CheckDeviceTask(context, pDialog).execute(camId, camName, oldPwd, newPwd, code);
                } else {
                    new ChangePasswordTask(context, pDialog, true).execute(serial, "", oldPwd, newPwd, this.id, code);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // The result is split on carriage returns and must give exactly four parts;
                    // for "a\rb\rc\rd" the id field gets "b", and both the code and old-password
                    // fields get "c".
                    String result = data.getStringExtra("result");
                    String[] res = result.split("\r");
                    if (res.length != 4) {
                        Toast.makeText(context, R.string.ezviz_qrcode_error, Toast.LENGTH_SHORT).show();
                    } else {
                        binding.etInputId.setText(res[1]);
                        binding.etInputCode.setText(res[2]);
                        binding.etInputPwd.setText(res[2]);
                    }
                }
                break;
        }
    }

    public boolean isWeakpassword(String pwd) {
        if (Utils.getPassWordStatus(pwd) < 2) {
            return true;
        } else {
            return false;
        }
    }
}
