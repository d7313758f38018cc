/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with typed put and
 * get calls; every put writes through one shared editor and commits at once.
 */
package com.cyterel.smarthome.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/*
SharedPreferences的帮助类
 */
public class SharedPreferencesUtils {

    private SharedPreferences sp;
    /**
     * The editor is created once and reused, so each put or clear commits whatever it holds;
     * commit runs synchronously and its boolean result is returned.
     */
    private SharedPreferences.Editor editor;

    public SharedPreferencesUtils(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public boolean putString(String key, String value) {
        // Only the key is written to the log on every putString; the value is not.
        Log.i("xyz's log utils", "key ==" + key);
        editor.putString(key, value);
        return editor.commit();
    }

    public String getString(String key, String defString) {
        return sp.getString(key, defString);
    }

    public boolean putInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public int getInt(String key) {
        // A missing key reads as -1; use the two-argument form when -1 is a valid stored value.
        return sp.getInt(key, -1);
    }

    public int getInt(String key, int defInt) {
        return sp.getInt(key, defInt);
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean clear() {
        Log.i("new log", "editor.clear()");
        editor.clear();
        return editor.commit();
    }

    public void close() {
        sp = null;
    }
}
