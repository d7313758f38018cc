/*
 * Shows a list of integer options as a full-width sheet pinned to the bottom of the screen, with a
 * cancel button. newInstance packs the list into the arguments, onCreate reads it back, and
 * onViewCreated hands it to BottomOptionAdapter. Picking a row passes the adapter's index to the
 * stored callback and closes the dialog.
 */
package com.cyterel.smarthomemvp.task.main.security.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.cyterel.smarthome.R
import com.cyterel.smarthomemvp.task.main.security.adapter.BottomOptionAdapter

class BottomOptionDialog : DialogFragment() {

    companion object {
        /**
         * Options travel in the arguments under "options" and survive fragment recreation; without
         * this, arguments stay null and onCreate fails.
         */
        fun newInstance(options: ArrayList<Int>): BottomOptionDialog {
            var dialog: BottomOptionDialog = BottomOptionDialog()
            val bundle = Bundle(1)
            bundle.putIntegerArrayList("options", options)
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var adapter: BottomOptionAdapter
    private val options = ArrayList<Int>()

    /**
     * 选项选中的回调
     */
    private var optionSelectListener: ((index: Int) -> Unit)? = null

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        val window = dialog!!.window
        // Applied in onResume, once the dialog's window exists, to pin the sheet to the bottom at
        // full width.
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        //透明背景
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        options.addAll(arguments!!.getIntegerArrayList("options")!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Outside touches do not close the dialog; cancel or a selection dismisses it.
        dialog!!.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_mvp_opertion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rcvOption = view.findViewById<RecyclerView>(R.id.rcv_option)
        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)

        //设置布局管理器
        rcvOption.layoutManager = LinearLayoutManager(activity)
        adapter = BottomOptionAdapter(context!!, options)
        rcvOption.adapter = adapter
        rcvOption.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        // With no callback set, a selection just closes the dialog; the callback is not kept in
        // the arguments, so a recreated dialog has none until set again.
        adapter.setOnOptionSelectListener { index ->
            optionSelectListener?.invoke(index)
            dismiss()
        }
        btnCancel.setOnClickListener { dismiss() }
    }

    /**
     * 设置选项选中的回调
     */
    fun setOnOptionSelectListener(listener: (index: Int) -> Unit) {
        optionSelectListener = listener
    }
}
