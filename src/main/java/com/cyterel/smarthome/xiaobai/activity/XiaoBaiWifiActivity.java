/*
 * Collects a Wi-Fi SSID and password, packs them into a small JSON string and opens
 * XiaoBaiQRCodeActivity to show that string as a QR code. On start it fills the SSID with the
 * network the phone is connected to, and the password with the one last saved for that SSID.
 * Confirm stores the password under its SSID in the "cyterelWifi" preferences, which is how a
 * later visit can prefill it.
 */
package com.cyterel.smarthome.xiaobai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.xiaobai.utils.WifiAdminSimple;

public class XiaoBaiWifiActivity extends AppCompatActivity {
    private Context context;
    private WifiAdminSimple mWifiAdmin; // wifi管理
    private EditText et_pwd, et_ssid;
    private TextView btn_confirm;
    private ImageView btn_back;
    private SharedPreferencesUtils spu;
    /**
     * Filled by plain text replacement of the [ssid] and [pwd] markers; for SSID Home and password
     * abc, the ssid and psw fields become "Home" and "abc".
     */
    private final String QRCodeModel = "{\"company\": \"valsadex\",\"ssid\": \"[ssid]\",\"psw\": \"[pwd]\"}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_xiaobai_wifi);
        et_ssid = (EditText) findViewById(R.id.et_ssid);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        spu = new SharedPreferencesUtils(context, "cyterelWifi");

        mWifiAdmin = new WifiAdminSimple(this);
        String currSSID = mWifiAdmin.getWifiConnectedSsid();
        et_ssid.setText(currSSID);
        // 将光标移到末尾.
        et_ssid.setSelection(et_ssid.getText().length());
        // The empty default leaves the field blank when no password was stored for this network.
        et_pwd.setText(spu.getString(currSSID, ""));

        //点击确认
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String psw = et_pwd.getText().toString();
                String ssid = et_ssid.getText().toString();
                // Both fields must be non-empty; each check shows its own toast and returns before
                // anything is saved or launched.
                if (TextUtils.isEmpty(ssid)) {
                    Toast.makeText(context, R.string.please_input_wifi_ssid, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    Toast.makeText(context, R.string.please_input_wifi_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                spu.putString(ssid, psw);
                String str = QRCodeModel.replace("[ssid]", ssid).replace("[pwd]", psw);
                Intent intent = new Intent(context, XiaoBaiQRCodeActivity.class);
                // XiaoBaiQRCodeActivity reads the content from this same "url" key.
                intent.putExtra("url", str);
                startActivity(intent);

                // Finishing means pressing back on the QR screen does not return to this form; the
                // QR screen's reset button opens a new one instead.
                finish();
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


}
