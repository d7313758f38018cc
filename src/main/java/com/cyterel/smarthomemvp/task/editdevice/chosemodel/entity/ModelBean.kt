/*
 * Holds one device model so an indexable list can group and sort it by the model string, which the
 * list reads and writes back along with its pinyin form.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosemodel.entity

import me.yokeyword.indexablerv.IndexableEntity

class ModelBean(val brand: String,  //品牌
                var model: String,  //型号
                val lid: String,  //设备id
                val model_id: String,  //型号id
                val yxbz: String,  //是否有效
                var pinyin: String) : IndexableEntity {
    /**
     * A null argument throws here because of the non-null assertion, and the displayed model text
     * is replaced.
     */
    override fun setFieldIndexBy(indexField: String?) {
        this.model = indexField!!
    }

    override fun setFieldPinyinIndexBy(pinyin: String?) {
        this.pinyin = pinyin!!
    }

    override fun getFieldIndexBy(): String {
        return model
    }
}
