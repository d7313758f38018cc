/*
 * Fills a camera grid with one tile per Camera plus a final add-camera tile, and forwards taps and
 * long presses by position to an OnItemClickListener. The icon depends on cam_type: keeper types
 * use fixed icons, while other cameras look up a Contact in the FList map to choose an online or
 * offline icon. For some contacts, binding a tile also checks a stored doorbell-bind flag and, if
 * it is unset, asks P2PHandler for the bound alarm id. updateList replaces the contents of the
 * list passed to the constructor.
 */
package com.cyterel.smarthomemvp.task.main.security.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jwkj.data.Contact
import com.jwkj.data.SharedPreferencesManager
import com.jwkj.global.FList
import com.p2p.core.P2PHandler
import com.cyterel.smarthome.R
import com.cyterel.smarthome.camera.entity.Camera

/**
 * The adapter keeps the caller's MutableList object itself, so updateList changes the caller's
 * list too.
 */
class CameraAdapter(private val context: Context, private val cameraList: MutableList<Camera>) : RecyclerView.Adapter<CameraAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var itemClickListener: OnItemClickListener? = null // 列表项监听器
    private val doorbells = ArrayList<String>() // 已请求绑定信息的猫眼 id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = mInflater.inflate(R.layout.item_grid_camera, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        Log.i("camera", "position == $position")
        // The extra last position has no Camera behind it and shows the add tile; for example,
        // with three cameras that is position 3.
        if (position == cameraList.size) {
            viewHolder.iv_camera_icon.setImageResource(R.drawable.add_device)
            viewHolder.tv_camera_name.setText(R.string.add_camera)
        } else {
            if (position < cameraList.size) {
                val camera = cameraList[position]
                viewHolder.tv_camera_name.text = camera.cam_name
                // No icon call is made for ezviz, so the ImageView is left as it is.
                if (camera.cam_type == "ezviz") {
                    // ezviz 摄像机不设置图标
                } else if (camera.cam_type == "keeper" || camera.cam_type == "keeper_doorbell" || camera.cam_type == "keeper_camera") {
                    // Keeper icons do not depend on online state, and only the doorbell type gets
                    // ring_on.
                    if (camera.cam_type == "keeper_doorbell") {// 猫眼摄像机
                        viewHolder.iv_camera_icon.setImageResource(R.drawable.ring_on)
                    } else {// 普通摄像头
                        viewHolder.iv_camera_icon.setImageResource(R.drawable.cam_on)
                    }
                } else {
                    // Other types are matched by cam_id against the FList map. An onLineState of 1
                    // picks the on icon, any other value picks the off icon, and a missing Contact
                    // shows cam_off.
                    val contact = FList.getInstance().map()[camera.cam_id] as Contact?
                    if (contact != null) {
                        if (camera.cam_type == "video_door") {// 猫眼摄像机
                            if (contact.onLineState == 1) {
                                viewHolder.iv_camera_icon.setImageResource(R.drawable.ring_on)
                            } else {
                                viewHolder.iv_camera_icon.setImageResource(R.drawable.ring_off)
                            }
                        } else {
                            // 普通摄像头
                            if (contact.onLineState == 1) {
                                viewHolder.iv_camera_icon.setImageResource(R.drawable.cam_on)
                            } else {
                                viewHolder.iv_camera_icon.setImageResource(R.drawable.cam_off)
                            }
                        }
                        // 获取猫眼是否绑定机器的标志
                        if (contact.contactType == 5 && contact.defenceState != 5) {
                            // This is reached only for contactType 5 with a defenceState other
                            // than 5, and the request below is made only while the stored bind
                            // flag for this contactId is false.
                            val contactId = contact.contactId
                            val isDoorBellBind = getIsDoorBellBind(contactId)
                            if (!isDoorBellBind) {
                                val contactPassword = contact.contactPassword
                                getBindAlarmId(contactId, contactPassword)
                            }
                        }
                    } else {
                        viewHolder.iv_camera_icon.setImageResource(R.drawable.cam_off)
                    }
                }
            }
        }
        // The listener receives the adapter position, including the add tile's position, so it
        // must tell position == cameraList.size apart; with no listener set, clicks are ignored.
        viewHolder.itemView.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onClick(position)
            }
        }
        viewHolder.itemView.setOnLongClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onLongClick(position)
            }
            // Returning true marks the long press as handled even when no listener is set.
            true
        }
    }

    override fun getItemCount(): Int {
        // The count is one more than the list size, for the trailing add tile, so an empty list
        // still shows that tile.
        return cameraList.size + 1
    }

    // 设置回调监听
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        itemClickListener = clickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_camera_icon: ImageView = itemView.findViewById(R.id.iv_camera_icon) // 摄像机头像
        var tv_camera_name: TextView = itemView.findViewById(R.id.tv_camera_name) // 摄像机名称
    }

    // 回调接口
    interface OnItemClickListener {
        fun onClick(position: Int)
        fun onLongClick(position: Int)
    }

    // 获取猫眼是否绑定机器
    private fun getIsDoorBellBind(doorbellid: String): Boolean {
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        return sharedPreferencesManager.getIsDoorbellBind(context, doorbellid)
    }

    /**
     * 未绑定时获取猫眼绑定机器的id
     */
    private fun getBindAlarmId(contactId: String, contactPassword: String) {
        // doorbells records each requested contactId only once, but the P2PHandler request is sent
        // on every call.
        if (!doorbells.contains(contactId)) {
            doorbells.add(contactId)
        }
        P2PHandler.getInstance().getBindAlarmId(contactId, contactPassword, -1)
    }

    /**
     * 刷新列表
     */
    internal fun updateList(cameraList: List<Camera>) {
        // Clears and refills the shared list, then redraws all tiles.
        this.cameraList.clear()
        this.cameraList.addAll(cameraList)
        notifyDataSetChanged()
    }
}
