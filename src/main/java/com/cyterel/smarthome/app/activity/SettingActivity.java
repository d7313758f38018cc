/*
 * Shows the settings screen and routes each tapped row to another screen, or to logout. onCreate
 * looks up every view, reads the user level and union id once from MyApplication, and attaches one
 * shared listener. The listener dispatches on view id. Several rows open their screen only for
 * user level 0. Logout asks for confirmation, wipes local preferences and account data, then
 * starts the login screen and calls MyApplication.exit().
 */
package com.cyterel.smarthome.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.activity.BindDeviceActivity;
import com.cyterel.smarthome.device.activity.DeviceManagerActivity;
import com.cyterel.smarthome.member.activity.UserManageActivity;
import com.cyterel.smarthomemvp.task.switchserver.chose.ChoseServerActivity;
import com.valsadex.accountmanagement.AccountManager;

public class SettingActivity extends BaseActivity{

    private ImageView btn_back;
    private RelativeLayout rl_user_manager;
    private RelativeLayout rl_device_manager;
    private RelativeLayout rl_level_manager;
    private RelativeLayout rl_security_manager;
    private RelativeLayout rl_about;
    private RelativeLayout rl_logout;
    private RelativeLayout rl_room_manager;
    private RelativeLayout rl_device_connect_manager;
    private RelativeLayout rl_server_setting;
    private RelativeLayout rl_tian_mao_config;

    /**
     * Opened on the preference file named "cyterelData"; the logout confirmation wipes this same
     * file.
     */
    private SharedPreferencesUtils spu_data;
    /**
     * Copied from MyApplication once in onCreate, so a level change made while this screen stays
     * open is not seen by the click checks below, where 0 is the only passing value.
     */
    private int userLevel;
    private String unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        userLevel = MyApplication.getInstance().getUserLevel();
        unionid = MyApplication.getInstance().getUnionid();

        btn_back = (ImageView)findViewById(R.id.btn_back);
        rl_user_manager = (RelativeLayout)findViewById(R.id.rl_user_manager);
        rl_device_manager = (RelativeLayout)findViewById(R.id.rl_device_manager);
        rl_level_manager = (RelativeLayout)findViewById(R.id.rl_level_manager);
        rl_security_manager = (RelativeLayout)findViewById(R.id.rl_security_manager);
        rl_about = (RelativeLayout)findViewById(R.id.rl_about);
        rl_logout = (RelativeLayout)findViewById(R.id.rl_logout);
        rl_room_manager = (RelativeLayout)findViewById(R.id.rl_room_manager);
        rl_device_connect_manager = (RelativeLayout)findViewById(R.id.rl_device_connect_manager);
        rl_server_setting = (RelativeLayout)findViewById(R.id.rl_server_setting);
        rl_tian_mao_config = (RelativeLayout)findViewById(R.id.rl_tian_mao_config);

        // All eleven views share one listener that switches on view id, so a new row needs a
        // findViewById here and also a case in the switch.
        btn_back.setOnClickListener(listener);
        rl_user_manager.setOnClickListener(listener);
        rl_device_manager.setOnClickListener(listener);
        rl_level_manager.setOnClickListener(listener);
        rl_security_manager.setOnClickListener(listener);
        rl_about.setOnClickListener(listener);
        rl_logout.setOnClickListener(listener);
        rl_room_manager.setOnClickListener(listener);
        rl_device_connect_manager.setOnClickListener(listener);
        rl_server_setting.setOnClickListener(listener);
        rl_tian_mao_config.setOnClickListener(listener);
        spu_data = new SharedPreferencesUtils(this, "cyterelData");
        // Set visible in code, overriding whatever visibility the layout gives the logout row.
        rl_logout.setVisibility(View.VISIBLE);
    }

    /**
     * Cases that fail the level check return instead of breaking; either way nothing else follows
     * the switch.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.rl_user_manager:
                    Intent intentUM = new Intent(SettingActivity.this, UserManageActivity.class);
                    startActivity(intentUM);
                    break;
                case R.id.rl_device_manager:
                    // Device, security, room, binding and TianMao rows are gated the same way: any
                    // level other than 0 gets the not_administrator toast and returns before an
                    // Intent is built, while the user manager, about and server rows are open to
                    // every level.
                    if (userLevel != 0) {
                        toast(R.string.not_administrator);
                        return;
                    }
                    Intent intentDM = new Intent(SettingActivity.this, DeviceManagerActivity.class);
                    startActivity(intentDM);
                    break;
                case R.id.rl_level_manager:
                    break;
                case R.id.rl_security_manager:
                    if (userLevel != 0) {
                        toast(R.string.not_administrator);
                        return;
                    }
                    Intent intentSM = new Intent(SettingActivity.this, SetSecurityModeActivity.class);
                    startActivity(intentSM);
                    break;
                case R.id.rl_about:
                    Intent intentA = new Intent(SettingActivity.this, AboutActivity.class);
                    startActivity(intentA);
                    break;
                case R.id.rl_logout:
                    // Nothing is cleared when the row is tapped; data is removed only from the
                    // positive button of this confirmation dialog.
                    new StaDialog.Builder(SettingActivity.this)
                            .setTitle(R.string.login_out_tips)
                            .setPositiveButton(R.string.ensure,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Clears the preference file opened in onCreate, then
                                            // the account data; WelcomeActivity chooses between
                                            // login and MainActivity from AccountManager's union
                                            // id, so clearing it here is what sends the next
                                            // launch to login.
                                            spu_data.clear();
                                            AccountManager.getInstance().clearData();
                                            Intent intent = new Intent(SettingActivity.this,
                                                    com.cyterel.smarthomemvp.task.account.login.LoginActivity.class);
                                            // The login screen is requested before
                                            // MyApplication.exit() runs, so the new activity is
                                            // already queued when the application-level exit
                                            // happens.
                                            startActivity(intent);
                                            MyApplication.getInstance().exit();
                                        }
                                    }).setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                    break;
                case R.id.rl_room_manager:
                    if (userLevel != 0) {
                        toast(R.string.not_administrator);
                        return;
                    }
                    Intent intentRM = new Intent(SettingActivity.this, RoomManagerActivity.class);
                    startActivity(intentRM);
                    break;
                case R.id.rl_device_connect_manager:
                    if (userLevel != 0) {
                        toast(R.string.not_administrator);
                        return;
                    }
                    Intent intentDC = new Intent(SettingActivity.this, BindDeviceActivity.class);
                    startActivity(intentDC);
                    break;
                case R.id.rl_server_setting:
                    Intent abc = new Intent(SettingActivity.this, ChoseServerActivity.class);
                    // ChoseServerActivity receives the integer extra "type" set to 1; how that
                    // value is read is decided inside that activity.
                    abc.putExtra("type", 1);
                    startActivity(abc);
                    break;
                case R.id.rl_tian_mao_config:
                    if (userLevel != 0) {
                        toast(R.string.not_administrator);
                        return;
                    }
                    Intent intent = new Intent(SettingActivity.this, TianMaoConfigActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

}
