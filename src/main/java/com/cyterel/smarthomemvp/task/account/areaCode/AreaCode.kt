/*
 * Country entry for an indexable list whose index key follows the app's current locale: region CN
 * selects country, any other region selects country_en. All three overrides repeat the same locale
 * lookup.
 */
package com.cyterel.smarthomemvp.task.account.areaCode

import android.os.Build

import com.cyterel.smarthome.MyApplication

import java.util.Locale

import me.yokeyword.indexablerv.IndexableEntity

/**
 * <国家/地区区号，中文系统下按中文名索引，否则按英文名>
 *
 */
class AreaCode(var country: String, var country_en: String, var country_code: String, var name: String) : IndexableEntity {
    /**
     * Ignores indexField and overwrites name with the locale-selected field, e.g. zh_CN gives
     * country, en_US gives country_en.
     */
    override fun setFieldIndexBy(indexField: String) {
        val locale: Locale
        // From API 24 the configuration holds a locale list whose first entry is used; older
        // releases read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val config = MyApplication.getInstance().resources.configuration
            locale = config.locales.get(0)
        } else {
            locale = MyApplication.getInstance().resources.configuration.locale
        }
        name = if (locale.country != "CN") country_en else country
    }

    /**
     * Ignores the supplied pinyin; name is reset exactly as in setFieldIndexBy.
     */
    override fun setFieldPinyinIndexBy(pinyin: String) {
        val locale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val config = MyApplication.getInstance().resources.configuration
            locale = config.locales.get(0)
        } else {
            locale = MyApplication.getInstance().resources.configuration.locale
        }
        name = if (locale.country != "CN") country_en else country
    }

    override fun getFieldIndexBy(): String {
        val locale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val config = MyApplication.getInstance().resources.configuration
            locale = config.locales.get(0)
        } else {
            locale = MyApplication.getInstance().resources.configuration.locale
        }
        // Locale is read on every call, so a locale change alters the returned key without
        // touching name.
        return if (locale.country != "CN") country_en else country
    }
}
