/*
 * Shows the current-server screen, which has two buttons. The next button saves a fixed server
 * value to preferences, then opens login or the main screen. The chooser button opens the server
 * chooser and waits for its result. A successful result from any activity this screen launched
 * closes it.
 */
package com.cyterel.smarthomemvp.task.switchserver.current

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.text.TextUtils

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.databinding.ActivityCurrentServerBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.account.login.LoginActivity
import com.cyterel.smarthomemvp.task.main.MainActivity
import com.cyterel.smarthomemvp.task.switchserver.chose.ChoseServerActivity

class CurrentServerActivity() : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val spuData = SharedPreferencesUtils(context, "cyterelSERVER")
        val binding = DataBindingUtil.setContentView<ActivityCurrentServerBinding>(this, R.layout.activity_current_server)
        binding.btnNext.setOnClickListener {
            // Writes the same fixed value on every tap, which overwrites any value saved earlier
            // under this key.
            spuData.putString("current_server_address", "zg")
            val appplication = MyApplication.getInstance()
            // TextUtils.isEmpty is true for both null and "", so a missing unionid also sends the
            // user to login.
            if (TextUtils.isEmpty(appplication.getUnionid())) {
                val intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
            } else {
                Log.i("LoginLog", "JUMP MainActivity")
                val intent = Intent(this@CurrentServerActivity, MainActivity::class.java)
                startActivity(intent)
            }

            // Runs after either branch, so this screen leaves the back stack whichever activity
            // was started.
            finish()
        }
        binding.btnChoseServer.setOnClickListener {
            val intent = Intent(this@CurrentServerActivity, ChoseServerActivity::class.java)
            // Sends type 0 to the chooser. The return path never checks request code 1.
            intent.putExtra("type",0)
            startActivityForResult(intent, 1)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so RESULT_OK closes this screen and a cancelled chooser
        // leaves it open.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
