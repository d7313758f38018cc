/*
 * Shows one list of models in an indexable grid and forwards a tapped model to a listener set by
 * its host. Data may arrive before the view exists, so updateModelList keeps a copy in modelList
 * and onViewCreated gives that copy to a new adapter. Lists set before or after the view is
 * created both appear.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosemodel

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyterel.smarthome.databinding.FragmentMvpModelListBinding
import com.cyterel.smarthomemvp.base.BaseFragment
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.adapter.ModelAdapter
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.entity.ModelBean

class ModelListFragment : BaseFragment() {

    private lateinit var binding:FragmentMvpModelListBinding
    private var modelAdapter:ModelAdapter? = null
    private var onModelSelectListener : ((model:ModelBean) -> Unit)? = null
    private val modelList = ArrayList<ModelBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("ModelLog","Fragment onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =  FragmentMvpModelListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置recycleView
        modelAdapter = ModelAdapter(mContext)
        binding.ilBrand.layoutManager = GridLayoutManager(context, 1)
        binding.ilBrand.adapter = modelAdapter

        binding.ilBrand.setOverlayStyle_Center()

        // 用已有的modelList设置adapter的数据
        Log.i("ModelLog","modelList.size == ${modelList.size}")
        modelAdapter!!.setDatas(modelList)

        // The adapter's clicks pass through the field, so a listener set later still takes effect.
        modelAdapter!!.setOnModelSelectListener {
            onModelSelectListener?.invoke(it)
        }
    }

    fun updateModelList(modelList: List<ModelBean>){
        Log.i("ModelLog","Fragment updateModelList")
        // The copy is kept so a later onViewCreated can rebuild from it. modelAdapter is null
        // until then, and while it is null the adapter call below does nothing.
        this.modelList.clear()
        this.modelList.addAll(modelList)
        modelAdapter?.setDatas(modelList)
    }

    fun setOnModelSelectListener(listener : (model:ModelBean) -> Unit) {
        onModelSelectListener = listener
    }
}
