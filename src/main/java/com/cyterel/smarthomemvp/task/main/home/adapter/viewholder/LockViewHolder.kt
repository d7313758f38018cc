/*
 * Binds one lock Device into an item row: the name goes into tvName, and the sta code picks both
 * the icon drawable, set as the view background, and the status text resource. Every call sets all
 * three views, so a recycled row keeps nothing from the lock it showed before.
 */
package com.cyterel.smarthomemvp.task.main.home.adapter.viewholder

import android.support.v7.widget.RecyclerView
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ItemMvpLockListBinding
import com.cyterel.smarthome.device.entity.Device

/**
 * <pre>
 *     desc  : 门锁列表项
 * </pre>
 */
class LockViewHolder(val binding: ItemMvpLockListBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Every branch sets both ivIcon and tvSta, and any sta value not listed falls to the else
     * branch, which shows unknown_state with the lock_ms_off icon.
     */
    fun handlerData(lock: Device) {
        binding.tvName.text = lock.dev_mc
        when (lock.sta) {
            "050301" -> {//指纹开门
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_off)
                binding.tvSta.setText(R.string.lock_sta_open_fingerprint)
            }
            "050302" -> {//密码开门
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_off)
                binding.tvSta.setText(R.string.lock_sta_open_password)
            }
            "050303" -> {//刷卡开门
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_off)
                binding.tvSta.setText(R.string.lock_sta_open_card)
            }
            "050304" -> {//远程开门
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_off)
                binding.tvSta.setText(R.string.lock_sta_open_remote)
            }
            "050305" -> {//关门
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_off)
                binding.tvSta.setText(R.string.lock_sta_close)
            }
            "050306" -> {//上锁
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_lock)
                binding.tvSta.setText(R.string.lock_sta_lock)
            }
            "050307" -> {//反锁
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_back_lock)
                binding.tvSta.setText(R.string.lock_sta_back_lock)
            }
            "050308" -> {//防撬
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_on)
                binding.tvSta.setText(R.string.lock_sta_braek)
            }
            "050309" -> {//电量低
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_on)
                binding.tvSta.setText(R.string.battery_is_low)
            }
            "850100" -> {//远程开门
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_off)
                binding.tvSta.setText(R.string.lock_sta_open_remote)
            }
            "850101" -> {//反锁
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_back_lock)
                binding.tvSta.setText(R.string.lock_sta_back_lock)
            }
            else -> {
                binding.ivIcon.setBackgroundResource(R.drawable.lock_ms_off)
                binding.tvSta.setText(R.string.unknown_state)
            }
        }
    }
}
