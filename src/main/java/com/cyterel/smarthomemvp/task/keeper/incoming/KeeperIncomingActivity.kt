/*
 * Full-screen incoming-call screen for a keeper camera. It wakes the device and shows over the
 * lock screen, reads the camera's details from the launching Intent, shows who is calling and
 * plays a ring. Answering stops the ring and opens KeeperRealPlayActivity with the same five
 * details. Rejecting only stops the ring. Either button then closes this screen. newInstance
 * builds the Intent whose extra keys onCreate reads back.
 */
package com.cyterel.smarthomemvp.task.keeper.incoming

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.cyterel.smarthome.BaseActivity
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.MediaUtils
import com.cyterel.smarthome.databinding.ActivityRingIncomingBinding
import com.cyterel.smarthomemvp.task.keeper.realplay.KeeperRealPlayActivity

/**
 * 接听来电
 */
class KeeperIncomingActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityRingIncomingBinding
    /**
     * These five fields are filled from Intent extras in onCreate and stay null if an extra is
     * missing.
     */
    private var uid: String ? = null
    private var name: String? = null
    private var password: String? = null
    private var type: String? = null
    private var devId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //解锁屏幕，亮屏
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        //点亮屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // These keys must stay the same as the ones written in newInstance.
        uid = intent.getStringExtra("uid")
        password = intent.getStringExtra("password")
        name = intent.getStringExtra("name")
        devId = intent.getStringExtra("dev_id")
        type = intent.getStringExtra("type")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ring_incoming)
        binding.btnAnswer.setOnClickListener(this)
        binding.btnReject.setOnClickListener(this)
        binding.tvCalling.text = "\""+name +"\" "+context.getString(R.string.calling)
        // The ring keeps playing until one of the buttons stops it or the screen is destroyed.
        MediaUtils.play(context, R.raw.ring)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_answer -> {
                MediaUtils.stop()
                // Every field is forced non-null here, so answering throws if the Intent lacked
                // any of the five extras.
                startActivity(KeeperRealPlayActivity.newInstance(context,uid!!,password!!,name!!,type!!,devId!!))
                // Finishing takes the incoming screen off the back stack, so leaving live view
                // does not come back to it.
                finish()
            }
            R.id.btn_reject -> {
                MediaUtils.stop()
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Stopping here also covers leaving the screen without pressing either button.
        MediaUtils.stop()
        super.onDestroy()
    }

    companion object{

        fun newInstance(context: Context, uid: String, password: String, name: String, type: String, devId: String): Intent {
            var intent = Intent(context, KeeperIncomingActivity::class.java)
            intent.putExtra("uid",uid)
            intent.putExtra("password",password)
            intent.putExtra("name",name)
            intent.putExtra("type",type)
            intent.putExtra("dev_id",devId)
            return intent
        }
    }
}
