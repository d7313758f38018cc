/*
 * Shows and changes the sensitivity level of the device named by the "serial" extra. The level
 * arrives as the "sensitivity" extra and is drawn on the seek bar with a low, mid or high picture,
 * tip and label. While the user drags, only the bar's number text changes. On release,
 * UpdateSensitivityTask sends the new level through the shared EZClient off the main thread behind
 * a progress dialog. The sensitivity field is overwritten only when the reply code is "200", and
 * the bar and band are then redrawn from that field, so a rejected or failed update puts the thumb
 * back on the last accepted level.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.databinding.ActivityEzvizDefenceSensitivityBinding;

import java.io.IOException;

import org.json.JSONException;

public class EZVizDefenceSensitivityActivity extends BaseActivity{

    private ActivityEzvizDefenceSensitivityBinding binding;

    private EZClient ezClient;
    private String serial;
    private ProgressDialog pDialog;
    /**
     * Last level this screen treats as current: the launch extra at first, then each level the
     * server accepts. It defaults to 0 when the extra is missing, which falls in the low band.
     */
    private int sensitivity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_defence_sensitivity);

        Intent intent = getIntent();
        serial = intent.getStringExtra("serial");
        sensitivity = intent.getIntExtra("sensitivity",0);
        ezClient = MyApplication.getInstance().getEzClient();
        // One dialog is created here and reused by every update task, which shows it before the
        // request and dismisses it afterwards.
        pDialog = new ProgressDialog(context);

        binding.ttsbSensitivity.setProgress(sensitivity);
        binding.ttsbSensitivity.setTextSize(60);
        binding.ttsbSensitivity.setTextColor(Color.parseColor("#39B8FC"));

        // Band thresholds are below 2 for low, 2 to 4 for mid and 5 and up for high, so a level of
        // 3 picks the mid picture, tip and label. The same thresholds are repeated in
        // onPostExecute and in EZVizDeviceDefenceActivity, so a change must be made in all three
        // places.
        if (sensitivity < 2) {
            binding.ivPic.setImageResource(R.drawable.ezviz_sensitivity_low);
            binding.tvTips.setText(R.string.ezviz_sensitivity_low_tips);
            binding.ttsbSensitivity.setText(R.string.ezviz_device_defence_sensitivity_low);
        }else if (sensitivity >= 2 && sensitivity < 5) {
            binding.ivPic.setImageResource(R.drawable.ezviz_sensitivity_mid);
            binding.tvTips.setText(R.string.ezviz_sensitivity_mid_tips);
            binding.ttsbSensitivity.setText(R.string.ezviz_device_defence_sensitivity_mid);
        }else if (sensitivity >= 5) {
            binding.ivPic.setImageResource(R.drawable.ezviz_sensitivity_high);
            binding.tvTips.setText(R.string.ezviz_sensitivity_high_tips);
            binding.ttsbSensitivity.setText(R.string.ezviz_device_defence_sensitivity_high);
        }

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Progress changes arrive continuously while dragging and only update the text. The
        // request is sent on release, so one drag gesture produces one update.
        binding.ttsbSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i("ttsbLog","ProgressChanged " + progress);
                // During a drag the raw number replaces the band label until the update task
                // redraws the band.
                binding.ttsbSensitivity.setText(""+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                Log.i("ttsbLog","onStopTrackingTouch " + progress);
                // Each release starts its own task with the bar's final progress as the single
                // parameter.
                new UpdateSensitivityTask().execute(progress);
            }
        });
    }

    private class UpdateSensitivityTask extends AsyncTask<Integer, Void, Integer>{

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
                Log.i("ttsbLog","integer == " + params[0]);
                // Blocking network call, which is why it runs in doInBackground and not on the
                // main thread.
                EZClient.HttpsResult httpsResult = ezClient.updateSensitivity(serial, params[0]);
                // Only a "200" code commits the new level. Any other code or a caught exception
                // leaves sensitivity at its previous value.
                if (TextUtils.equals(httpsResult.code, "200")) {
                    Log.i("ttsbLog","修改成功");
                    Log.i("ttsbLog",httpsResult.JSON.toString());
                    sensitivity = params[0];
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
            Log.i("ttsbLog","sensitivity == " + sensitivity);
            // Runs on the main thread after doInBackground, so it sees whatever level the
            // background step committed. The band label set below replaces this number text.
            binding.ttsbSensitivity.setText(""+sensitivity);
            // Moves the thumb to the committed level. For example, if a drag from 3 to 6 is
            // rejected, sensitivity stays 3, so the thumb returns to 3 and the mid band is shown.
            binding.ttsbSensitivity.setProgress(sensitivity);
            if (sensitivity < 2) {
                binding.ivPic.setImageResource(R.drawable.ezviz_sensitivity_low);
                binding.tvTips.setText(R.string.ezviz_sensitivity_low_tips);
                binding.ttsbSensitivity.setText(R.string.ezviz_device_defence_sensitivity_low);
            }else if (sensitivity >= 2 && sensitivity < 5) {
                binding.ivPic.setImageResource(R.drawable.ezviz_sensitivity_mid);
                binding.tvTips.setText(R.string.ezviz_sensitivity_mid_tips);
                binding.ttsbSensitivity.setText(R.string.ezviz_device_defence_sensitivity_mid);
            }else if (sensitivity >= 5) {
                binding.ivPic.setImageResource(R.drawable.ezviz_sensitivity_high);
                binding.tvTips.setText(R.string.ezviz_sensitivity_high_tips);
                binding.ttsbSensitivity.setText(R.string.ezviz_device_defence_sensitivity_high);
            }
        }
    }
}
