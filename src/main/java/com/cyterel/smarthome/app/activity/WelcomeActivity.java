/*
 * Splash screen that decides where the app starts. It stores the saved server address and the
 * AccountManager union id in MyApplication, then branches. With a server address and a union id it
 * opens MainActivity at once. Without a union id, it opens login after a 3000 ms delay. Without a
 * server address, it opens the server chooser after the same delay. The delayed jumps go through a
 * Handler whose messages are removed in onDestroy.
 */
package com.cyterel.smarthome.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.switchserver.current.CurrentServerActivity;
import com.valsadex.accountmanagement.AccountManager;

public class WelcomeActivity extends Activity {
    private SharedPreferencesUtils spu_server;
    /**
     * what 1 opens the login screen and what 2 opens CurrentServerActivity; each case also
     * finishes this activity, so Back does not return to the splash.
     */
    private Handler jumpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.i("LoginLog", "Unionid == " + MyApplication.getInstance().getUnionid());
            if (msg.what == 1) {
                Log.i("LoginLog", "JUMP LoginActivity");
                Intent intent = new Intent(WelcomeActivity.this,
                        com.cyterel.smarthomemvp.task.account.login.LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (msg.what == 2) {
                //选择域名
                Intent intent = new Intent(WelcomeActivity.this, CurrentServerActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().setAppStatus(2);
        setContentView(R.layout.activity_welcome);
        spu_server = new SharedPreferencesUtils(this, "cyterelSERVER");
        // A non-empty default is passed, so the server-choice branch runs only when the stored
        // value read back is empty.
        String server_address = spu_server.getString("current_server_address", "zg");
        // The union id is copied into MyApplication before the branch, so later screens read it
        // from there.
        String unionid = AccountManager.getInstance().getUnionId();
        MyApplication.getInstance().setUnionid(unionid);
        if (!TextUtils.isEmpty(server_address)) {
            MyApplication.getInstance().setCurServerAddress(server_address);
            Log.i("ShowWelcomeLog", "unionId == " + unionid);
            if (TextUtils.isEmpty(unionid)) {
                MyApplication.getInstance().setShowWelcome(true);
                // Without a union id, the welcome screen stays up for 3000 ms and then the handler
                // opens login.
                jumpHandler.sendEmptyMessageDelayed(1, 3000);
            } else {
                Log.i("LoginLog", "JUMP MainActivity");
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            MyApplication.getInstance().setShowWelcome(true);
            jumpHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed jump, so a destroyed splash does not later start login or
        // server selection.
        jumpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
