/*
 * Lets the user pick the alarm sound mode of one EZVIZ device and sends the choice through the
 * cloud client. onCreate reads the device serial and current mode from the intent and shows a
 * three-row list whose adapter is seeded with that mode. Each row tap starts an
 * UpdateSoundModeTask. The task changes alarmSound only when the request returns code "200", and
 * afterwards always pushes that field back to the adapter.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.DisplayUtils;
import com.cyterel.smarthome.app.utils.MyDivider;
import com.cyterel.smarthome.databinding.ActivityEzvizAlarmSoundBinding;
import com.cyterel.smarthome.ezviz.adapter.AlarmSoundAdapter;

import java.io.IOException;

import org.json.JSONException;

public class EZVizAlarmSoundActivity extends BaseActivity {

    private ActivityEzvizAlarmSoundBinding binding;

    private ProgressDialog pDialog;

    private String serial;

    private AlarmSoundAdapter adapter;

    private EZClient ezClient;

    /**
     * Current sound mode; written by the background task and read on the main thread after the
     * task finishes.
     */
    private int alarmSound = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_alarm_sound);

        Intent intent = getIntent();
        serial = intent.getStringExtra("serial");
        alarmSound = intent.getIntExtra("alarmSound", 0);

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ezClient = MyApplication.getInstance().getEzClient();

        pDialog = new ProgressDialog(context);

        adapter = new AlarmSoundAdapter(context, alarmSound);

        binding.rcvAlarmSound.setAdapter(adapter);
        binding.rcvAlarmSound.setLayoutManager(new LinearLayoutManager(context));
        binding.rcvAlarmSound.addItemDecoration(new MyDivider(this, 1,
                DisplayUtils.dip2px(context, 1.0F), Color.parseColor("#D8DEE6")));

        adapter.setOnItemClickListener(new AlarmSoundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Row positions do not equal mode values: row 0 sends mode 1, row 1 sends mode 0
                // and row 2 sends mode 2; any other position sends nothing.
                switch (position) {
                    case 0:
                        new UpdateSoundModeTask().execute(1);
                        break;
                    case 1:
                        new UpdateSoundModeTask().execute(0);
                        break;
                    case 2:
                        new UpdateSoundModeTask().execute(2);
                        break;
                }
            }
        });
    }

    private class UpdateSoundModeTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(getString(R.string.ezviz_check_device));
            pDialog.show();
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            try {
                // Only a "200" code stores the requested mode; any other code or an exception
                // keeps the previous value.
                if (TextUtils.equals(ezClient.updateSoundMode(serial, integers[0]).code, "200")) {
                    alarmSound = integers[0];
                }
            } catch (NullTokenException e) {
                e.printStackTrace();
                // A missing token gives -1 and every other outcome gives 0.
                return -1;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            pDialog.dismiss();
            // Runs after success and failure alike, so after a failed request the adapter is set
            // back to the mode held before the tap.
            adapter.setAlarmSound(alarmSound);
        }
    }
}
