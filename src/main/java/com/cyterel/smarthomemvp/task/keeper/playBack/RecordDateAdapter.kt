/*
 * RecyclerView adapter that shows one cell for each day from the first day of the previous month
 * up to the given today, oldest first. The init block builds this day list once. Binding colours
 * each cell by whether it is selected or has a recording. A click moves the selection, redraws the
 * list and calls the listener given to setOnDateSelectListener. updateRecordedList supplies the
 * days that have recordings.
 */
package com.cyterel.smarthomemvp.task.keeper.playBack

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cyterel.smarthome.R

import java.util.ArrayList
import java.util.Calendar

class RecordDateAdapter(private val context: Context,today:Calendar)
    : RecyclerView.Adapter<RecordDateAdapter.RecordDateViewHolder>() {

    /**
     * After init this holds today's month as year * 12 + month + 1; the starting value of 1 is
     * never used.
     */
    private var month = 1

    private var currentDate:Calendar = today

    /**
     * This must be set before any cell is clicked, because clicking reads it and it has no
     * default.
     */
    private lateinit var dateSelectListener: (Calendar)->Unit

    private var lastDay = today

    private val hasRecordedList = ArrayList<Calendar>()

    private val days = ArrayList<Calendar>()

    init {
        // months are counted together with the year so that the range also ends across a new year
        month = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1
        // The loop runs while lastDay is in today's month or the month before it. For example, on
        // the 15th of a month that follows a 30-day month, 15 + 30 = 45 days are added. Each step
        // copies lastDay into a new Calendar, so entries already in the list are not moved.
        while (month < ((lastDay.get(Calendar.YEAR) * 12 + lastDay.get(Calendar.MONTH) + 1)+2)){
            days.add(0,lastDay)
            Calendar.getInstance().apply {
                time = lastDay.time
                add(Calendar.DATE,-1)
                lastDay = this
            }
        }
        Log.i("RecordDateLog","days.size == ${days.size}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordDateViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_record_date,parent,false)
        return RecordDateViewHolder(view)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: RecordDateViewHolder, position: Int) {
        val day = days[position]
        holder.tvDate.text = day.get(Calendar.DAY_OF_MONTH).toString()
        // The last cell holds the today object itself, so it starts out selected. Calendar
        // equality compares the time and the calendar settings, not only the date.
        if (currentDate == day){
            holder.ivFlag.visibility = View.VISIBLE
            holder.tvDate.setTextColor(ContextCompat.getColor(context,R.color.white))
        }else{
            holder.ivFlag.visibility = View.GONE
            if (hasRecord(day)){
                holder.tvDate.setTextColor(ContextCompat.getColor(context,R.color.blue_text))
            }else{
                holder.tvDate.setTextColor(ContextCompat.getColor(context,R.color.black_text))
            }
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                currentDate = day
                // The whole list is redrawn so the previously selected cell loses its flag.
                notifyDataSetChanged()
                dateSelectListener(day)
            }
        })
    }

    fun setOnDateSelectListener(listener:(Calendar)->Unit){
        this.dateSelectListener = listener
    }

    private fun hasRecord(date: Calendar):Boolean{
        for (calendar in hasRecordedList){
            // The year is not compared, so a recorded date matches the same month and day of any
            // year.
            if (date.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && date.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH))
                return true
        }
        return false
    }

    fun updateRecordedList(dateList:ArrayList<Calendar>){
        // Dates are appended and never replaced, so repeated calls add up.
        hasRecordedList.addAll(dateList)
        notifyDataSetChanged()
    }

    fun getDateSize():Int{
     return   days.size
    }

    class RecordDateViewHolder(view: View):RecyclerView.ViewHolder(view){
        val tvDate = view.findViewById<TextView>(R.id.tv_date)
        val ivFlag = view.findViewById<ImageView>(R.id.iv_flag)
    }
}
