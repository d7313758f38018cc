/*
 * Brand record used as an entity by the indexable list library, which groups entries by a display
 * name. All three overrides read the first locale of the app configuration. A country of CN
 * selects brand. Any other country selects en, unless en is blank, in which case brand is used.
 * The two set methods ignore their arguments and store that choice in name or pinyin, while
 * getFieldIndexBy only returns it.
 */
package com.cyterel.smarthomemvp.task.editdevice.chosebrand.entity

import android.os.Build

import com.cyterel.smarthome.MyApplication

import java.util.Locale

import me.yokeyword.indexablerv.IndexableEntity

class BrandBean(
    var brand: String,
    var num: String,
    var pinyin: String,
    var en: String,
    var name: String
) : IndexableEntity {
    override fun setFieldIndexBy(indexField: String?) {
        // API 24 added a locale list; earlier versions expose only the single, now deprecated,
        // locale field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MyApplication.getInstance().resources.configuration.locales.get(0)
        } else {
            MyApplication.getInstance().resources.configuration.locale
        }

        // Example: country "CN" gives brand, and country "US" with en "" also gives brand.
        if (locale.country == "CN")
            name = brand
        else if (en.isNullOrBlank())
            name = brand
        else
            name = en
    }

    /**
     * The parameter shadows the property, so this.pinyin is needed, and the value passed in is
     * never used.
     */
    override fun setFieldPinyinIndexBy(pinyin: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MyApplication.getInstance().resources.configuration.locales.get(0)
        } else {
            MyApplication.getInstance().resources.configuration.locale
        }.let { locale ->

            if (locale.country == "CN")
                this.pinyin = brand
            else if (en.isNullOrBlank())
                this.pinyin = brand
            else
                this.pinyin = en
        }

    }

    // Outside China the English brand name is used for indexing when one is set.
    override fun getFieldIndexBy(): String {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MyApplication.getInstance().resources.configuration.locales.get(0)
        } else {
            MyApplication.getInstance().resources.configuration.locale
        }.let { locale ->

            if (locale.country == "CN")
                return brand
            else if (en.isNullOrBlank())
                return brand
            else
                return en
        }
    }
}
