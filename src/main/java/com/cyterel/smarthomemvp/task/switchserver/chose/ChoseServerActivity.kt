/*
 * Shows the selectable servers in a list and applies the user's choice. onCreate reads the launch
 * mode from the intent. It loads the saved server code from the "cyterelSERVER" preferences to
 * mark the current row, and registers a selection callback on the adapter. On selection, the
 * callback wipes the "cyterelData" preferences, saves the new code and sets it on the application
 * object. It then routes by mode: a new setup goes on to login or the main screen, while a change
 * reconnects the socket client and requests the gateway list once connected.
 */
package com.cyterel.smarthomemvp.task.switchserver.chose

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.socket.NettyClient
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.databinding.ActivityChoseServerBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.account.login.LoginActivity
import com.cyterel.smarthomemvp.task.main.MainActivity
import com.cyterel.smarthomemvp.task.switchserver.ExistingServers
import com.cyterel.smarthomemvp.task.switchserver.chose.adapter.ServerAdapter

/**
 * Description :选择云服务的.
 */

class ChoseServerActivity : BaseActivity() {

    /**
     * These are the launch modes passed as the "type" intent extra; they decide what happens after
     * a server is picked.
     */
    companion object {
        const val TYPE_NEW = 0
        const val TYPE_CHANGE = 1
    }

    private lateinit var binding: ActivityChoseServerBinding
    private var type = TYPE_NEW

    private lateinit var adapter: ServerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chose_server)
        type = intent.getIntExtra("type", TYPE_NEW)
        type = intent.getIntExtra("type", TYPE_CHANGE)

        binding.toolbar.tb.title = ""
        binding.toolbar.title = getString(R.string.server_setting)
        setSupportActionBar(binding.toolbar.tb)
        binding.toolbar.tb.setNavigationIcon(R.drawable.back)

        binding.toolbar.tb.setNavigationOnClickListener { onBackPressed() }

        val utils = SharedPreferencesUtils(context, "cyterelSERVER")
        // Falls back to the "zg" code when nothing has been saved yet, so that row is marked on
        // first launch.
        val curServer = utils.getString("current_server_address", "zg")

        adapter = ServerAdapter(context, ExistingServers.serverList, curServer)
        binding.rcvServerList.adapter = adapter
        binding.rcvServerList.layoutManager = LinearLayoutManager(context)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.server_divider)
        divider.setDrawable(drawable!!)
        binding.rcvServerList.addItemDecoration(divider)

        adapter.setOnServerSelectListener {

            SharedPreferencesUtils(this, "cyterelData").clear()//清空本地保留的用户信息


            // Saving under the same key read above means the next opening of this screen marks the
            // newly chosen row.
            utils.putString("current_server_address", it)

            // The preference keeps the choice across launches, while this field carries it for the
            // running process.
            MyApplication.getInstance().curServerAddress = it
            if (type == TYPE_NEW) {

                // With an empty unionid the user is sent to login; otherwise they go straight to
                // the main screen.
                if (TextUtils.isEmpty(MyApplication.getInstance().unionid)) {
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    Log.i("LoginLog", "JUMP MainActivity")
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                }
                setResult(Activity.RESULT_OK)
                finish()
            } else {

                // Disconnecting before connect makes the client open a fresh link after the
                // change. The gateway list is requested only inside the connect callback, once the
                // link is up.
                NettyClient.getInstance().disconnect()
                NettyClient.getInstance().connect(object : NettyClient.ConnectedCallback {
                    override fun onConnected() {
                        SocketOperations.getGWList(MyApplication.getInstance().unionid)
                    }
                })
            }
            // In the change path this closes the screen at once, without waiting for the reconnect
            // callback to run.
            finish()
        }
    }

}
