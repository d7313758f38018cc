/*
 * Shows the app's about screen: a logo, the installed version name, a marker for a newer version,
 * and rows for checking updates and opening feedback. The logo is either a bundled drawable or a
 * remote PNG chosen by the application's ver value. One click listener serves the back, update and
 * feedback views and dispatches on view id. The logo has its own listener that shares clickCount
 * with clickClearHandler, so two logo taps within about a second open a GatewayMessageDialog.
 */
package com.cyterel.smarthome.app.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pgyersdk.update.PgyUpdateManager;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.fragment.GatewayMessageDialog;

public class AboutActivity extends BaseActivity {

    private ImageView btn_back,iv_updata_sign,logo;
    private RelativeLayout rl_check_updata,rl_feed_back;
    private TextView tv_version_name;
    private String version;
    /**
     * Written by the logo listener and reset to 0 by clickClearHandler, so both must run on the
     * main thread.
     */
    private int clickCount = 0;//logo点击次数
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.rl_check_updata://检查更新
                    // Registers a Pgyer update check that does not force the prompt, does not
                    // offer a retry and keeps earlier downloaded APKs.
                    new PgyUpdateManager.Builder()
                            .setForced(false)                //设置是否强制提示更新
                            .setUserCanRetry(false)         //失败后是否提示重新下载
                            .setDeleteHistroyApk(false)     // 检查更新前是否删除本地历史 Apk
                            .register();
                    break;
                case R.id.rl_feed_back:
                    Intent intent = new Intent(AboutActivity.this,FeedBackActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    };

    /**
     * Message 1 is posted 1000 ms after a first logo tap and clears the count, which closes the
     * double-tap window.
     */
    private Handler clickClearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    clickCount = 0;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findAllViews();
    }

    private void findAllViews(){
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        iv_updata_sign = (ImageView) findViewById(R.id.iv_updata_sign);
        rl_check_updata = (RelativeLayout) findViewById(R.id.rl_check_updata);
        rl_feed_back = (RelativeLayout) findViewById(R.id.rl_feed_back);

        logo = (ImageView) findViewById(R.id.logo);
        String ver = MyApplication.getInstance().getVer();
        // Null, empty or "kjd" selects the bundled login_icon; any other value loads a PNG named
        // after ver, with login_icon as Glide's fallback if the load fails.
        if(ver!=null && !ver.equals("") && !ver.equals("kjd")){//不是默认的logo
            String picUrl = "http://www.assets.example/jsimg/android/logo/"+ver+".png";
            Glide.with(context).load(picUrl).error(R.drawable.login_icon).into(logo);
        }else
            logo.setImageResource(R.drawable.login_icon);

        // If the package lookup fails, version stays null and the label keeps its layout text.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(version != null)
            tv_version_name.setText("V"+version);

        // The marker is only ever made visible here, so its hidden state must come from the
        // layout.
        if (MyApplication.getInstance().isNewVersion())
            iv_updata_sign.setVisibility(View.VISIBLE);

        btn_back.setOnClickListener(listener);
        rl_check_updata.setOnClickListener(listener);
        rl_feed_back.setOnClickListener(listener);

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first tap sets the count to 1 and schedules a reset at +1000 ms. A
                // second tap before then reaches 2, shows the dialog and zeroes the count. A tap
                // after the reset starts again at 1.
                clickCount ++;
                if(clickCount == 2){//如果在1秒内点击2下
                    new GatewayMessageDialog().show(getFragmentManager(), "GatewayMessageDialog");
                    clickCount = 0;
                }else
                    clickClearHandler.sendEmptyMessageDelayed(1,1000);
            }
        });
    }

}
