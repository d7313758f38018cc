/*
 * Shows a device's defence settings (armed state, alarm sound mode and sensitivity) and lets the
 * user toggle the armed state. The settings screens for sound and sensitivity are opened with the
 * cached values passed as extras. onResume runs GetDeviceInfoTask on every return to this screen,
 * so changes made in those screens are fetched again. The three fields are written by background
 * tasks and read by the click handlers and by the tasks' onPostExecute. A field changes only when
 * the matching request answers "200"; otherwise it keeps its earlier value.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.databinding.ActivityEzvizDeviceDefenceBinding;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EZVizDeviceDefenceActivity extends BaseActivity{

    private ActivityEzvizDeviceDefenceBinding binding;

    private EZClient ezClient;
    private String serial;
    private ProgressDialog pDialog;

    /**
     * Armed state as last confirmed by the server: 0 means disarmed, and any other value is
     * treated as armed.
     */
    private int defenceType = 0;
    /**
     * Alarm sound mode from device info. Values 0 to 2 have labels, and the value is handed to the
     * sound screen.
     */
    private int alarmSoundMode = 0;
    /**
     * Level from the sensitivity request. It stays 0 until the first successful fetch and is
     * handed to the sensitivity screen.
     */
    private int sensitivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_device_defence);

        ezClient = MyApplication.getInstance().getEzClient();
        Intent intent = getIntent();
        serial = intent.getStringExtra("serial");
        pDialog = new ProgressDialog(context);

        binding.rlAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the cached state: any nonzero value sends 0 and 0 sends 1.
                // A tap before the first fetch completes uses the default 0 and therefore sends 1.
                if (defenceType != 0) {//0为撤防
                    new UpdateDefenceTask().execute(0);
                }else {
                    new UpdateDefenceTask().execute(1);//1为布防
                }
            }
        });

        binding.rlRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EZVizAlarmSoundActivity.class);
                intent.putExtra("serial", serial);
                // Passes the cached mode so the sound screen can open on the current choice.
                intent.putExtra("alarmSound",alarmSoundMode);
                startActivity(intent);
            }
        });

        binding.rlSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EZVizDefenceSensitivityActivity.class);
                intent.putExtra("serial", serial);
                // The cached level becomes that screen's starting level, and its band thresholds
                // match the ones used below.
                intent.putExtra("sensitivity",sensitivity);
                startActivity(intent);
            }
        });

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the first start as well as returns from the sub-screens. This is the only place
        // the three fields are loaded.
        new GetDeviceInfoTask().execute();
    }

    private class GetDeviceInfoTask extends AsyncTask<Void,Void,Integer>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(getString(R.string.ezviz_check_device));
            pDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Both requests share one try block, so an exception in the device-info step skips
                // the sensitivity request and leaves that field unchanged.
                EZClient.HttpsResult httpsResult = ezClient.getDeviceInfoHttp(serial);
                if (TextUtils.equals(httpsResult.code,"200")) {
                    JSONObject data = httpsResult.JSON.getJSONObject("data");
                    defenceType = data.getInt("defence");
                    alarmSoundMode = data.getInt("alarmSoundMode");
                }
                EZClient.HttpsResult httpsResult1 = ezClient.getSensitivity(serial);
                if (TextUtils.equals(httpsResult1.code,"200")) {
                    JSONArray data = httpsResult1.JSON.getJSONArray("data");
                    // Only the first element of the "data" array is read, and its "value" string
                    // is parsed as an int.
                    JSONObject data2 = data.getJSONObject(0);
                    sensitivity = Integer.valueOf(data2.getString("value"));
                }

            } catch (NullTokenException e){
                e.printStackTrace();
                // -1 marks a missing token. JSON and I/O failures fall through and return 0.
                return -1;
            } catch (JSONException e){
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            pDialog.dismiss();

            // Same bands as the sensitivity screen: a level of 5 shows the high label, and 1 shows
            // low.
            if (sensitivity < 2) {
                binding.tvSensitivitySta.setText(R.string.ezviz_device_defence_sensitivity_low);
            }else if (sensitivity >= 2 && sensitivity < 5) {
                binding.tvSensitivitySta.setText(R.string.ezviz_device_defence_sensitivity_mid);
            }else if (sensitivity >= 5) {
                binding.tvSensitivitySta.setText(R.string.ezviz_device_defence_sensitivity_high);
            }

            if (defenceType == 0){
                binding.ivAlarm.setImageResource(R.drawable.switch_close);
            }else {
                binding.ivAlarm.setImageResource(R.drawable.switch_open);
            }

            // A mode outside 0 to 2 leaves the ringtone text as it was.
            switch (alarmSoundMode) {
                case 0:binding.tvRingtoneSta.setText(R.string.ezviz_device_defence_alarmsoundmode_0);break;
                case 1:binding.tvRingtoneSta.setText(R.string.ezviz_device_defence_alarmsoundmode_1);break;
                case 2:binding.tvRingtoneSta.setText(R.string.ezviz_device_defence_alarmsoundmode_2);break;
            }
        }
    }

    /**
     * Takes a single 0 or 1 from the toggle handler and sends it as the new armed state.
     */
    private class UpdateDefenceTask extends AsyncTask<Integer,Void,Integer>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(getString(R.string.ezviz_check_device));
            pDialog.show();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                int flag = params[0];
                EZClient.HttpsResult httpsResult = ezClient.updateDefence(serial,flag);
                if (TextUtils.equals(httpsResult.code,"200")) {
                    // The cached state flips only on "200", so the switch image drawn afterwards
                    // shows the confirmed state, not just the tap.
                    defenceType = flag;
                }
            } catch (NullTokenException e){
                e.printStackTrace();
                return -1;
            } catch (JSONException e){
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            pDialog.dismiss();

            // Only the switch is redrawn; the sound and sensitivity rows keep their values until
            // the next resume.
            if (defenceType == 0){
                binding.ivAlarm.setImageResource(R.drawable.switch_close);
            }else {
                binding.ivAlarm.setImageResource(R.drawable.switch_open);
            }
        }
    }
}
