/*
 * Shows the gateway MAC address from MyApplication and a four-character password derived from it,
 * so the user can copy both. The password is the tail of MD5Utils.getMD5 applied to the MAC.
 * Long-pressing either value asks for confirmation and then copies that TextView's current text to
 * the clipboard. The back button goes through onBackPressed.
 */
package com.cyterel.smarthome.app.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.MD5Utils;

public class TianMaoConfigActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_back;
    private TextView tv_mac;    //设备MAC地址
    private TextView tv_pwd;    //密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tian_mao_config);

        btn_back = (ImageView)findViewById(R.id.btn_back);
        tv_mac = (TextView)findViewById(R.id.tv_mac);
        tv_pwd = (TextView)findViewById(R.id.tv_pwd);
        // The same MAC string is shown as-is and is also the only input to the password
        // derivation.
        String mac = MyApplication.getInstance().getGw_mac();
        tv_mac.setText(mac);
        String pwd = MD5Utils.getMD5(mac);
        //提取后四位
        pwd = pwd.substring(pwd.length() - 4);
        tv_pwd.setText(pwd);
        btn_back.setOnClickListener(this);

        // Both long-press handlers copy the view's text at confirm time as plain text with a null
        // label; returning true consumes the long press, so no click follows it.
        tv_mac.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle("是否复制到剪切板")
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clipData = ClipData.newPlainText(null, tv_mac.getText());
                                        cm.setPrimaryClip(clipData);
                                        toast("复制成功");
                                    }
                                }).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                return true;
            }
        });
        tv_pwd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle("是否复制到剪切板")
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clipData = ClipData.newPlainText(null, tv_pwd.getText());
                                        cm.setPrimaryClip(clipData);
                                        toast("复制成功");
                                    }
                                }).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only btn_back is registered with this listener, so its case is the only one that can be
        // reached.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
