/*
 * Checks whether the EZVIZ cloud reports a cable-connected device as online. Tapping next runs
 * CheckOnlineTask, which queries the device info on a background thread while the progress dialog
 * shows. A positive result shows the success tips, sets isSuccess and relabels the button, so the
 * next tap finishes the screen. The Wi-Fi button instead opens the Wi-Fi configuration screen with
 * the same five extras and finishes this one.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.databinding.ActivityEzvizConfigWiredBinding;
import com.videogo.exception.BaseException;

public class EZVizConfigWiredActivity extends BaseActivity implements View.OnClickListener {
    private ActivityEzvizConfigWiredBinding binding;

    private int type = 1;

    private String serial;

    private String name;

    private String password;

    private String newPassword;

    private EZClient ezClient;

    private ProgressDialog pDialog;

    /**
     * Boxed flag, auto-unboxed at the check in onClick; it is only ever assigned false or true, so
     * it never unboxes null there.
     */
    private Boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_config_wired);

        binding.btnNext.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnWifi.setOnClickListener(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        serial = intent.getStringExtra("serial");
        name = intent.getStringExtra("name");
        password = intent.getStringExtra("password");
        newPassword = intent.getStringExtra("newPassword");

        // Title and message are set once here, so every check shows the same text.
        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.loading);
        pDialog.setMessage(getString(R.string.ezviz_check_device));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_wifi:
                Intent intent2 = new Intent(context, EZVizConfigWifiActivity.class);
                intent2.putExtra("type", type);
                intent2.putExtra("serial", serial);
                intent2.putExtra("name", name);
                intent2.putExtra("password", password);
                intent2.putExtra("newPassword", newPassword);
                context.startActivity(intent2);
                finish();
                break;
            case R.id.btn_next:
                if (isSuccess) {
                    finish();
                } else {
                    // Each tap before success starts a new check; a failed result leaves isSuccess
                    // false so the user can tap again.
                    new CheckOnlineTask().execute();
                }
                break;
        }
    }

    private class CheckOnlineTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The client is fetched again on each run, not in onCreate, so ezClient stays null
            // until the first check starts.
            ezClient = MyApplication.getInstance().getEzClient();

            try {
                // Status 1 means the device is online
                return ezClient.getDeviceInfo(serial).getStatus() == 1;
            } catch (BaseException e) {
                e.printStackTrace();
            } catch (NullTokenException e) {
                e.printStackTrace();
            }
            // Either SDK exception falls through to false, which the screen shows the same way as
            // an offline device.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // The dialog is dismissed before the result is shown, for success and failure alike.
            pDialog.dismiss();

            if (aBoolean) {
                binding.tvTips.setText(R.string.ezviz_connect_success);
                isSuccess = true;
                binding.btnNext.setText(R.string.ezviz_finish);
            } else {
                binding.tvTips.setText(R.string.ezviz_connect_fail_check_network);
            }
        }
    }
}
