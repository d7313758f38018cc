// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): small saved settings (recent
// login, doorbell binding flags), kept in SharedPreferences.
// Own code written from the app's calls, not the vendor's code.
package com.jwkj.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    private static final String PREFS = "jwkj_settings";

    private static final SharedPreferencesManager INSTANCE = new SharedPreferencesManager();

    public static SharedPreferencesManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putData(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public void putRecentLoginType(Context context, int type) {
        prefs(context, PREFS).edit().putInt("recent_login_type", type).apply();
    }

    public boolean getIsDoorbellBind(Context context, String doorbellId) {
        return prefs(context, PREFS).getBoolean("doorbell_bind_" + doorbellId, false);
    }

    public void putIsDoorbellBind(String doorbellId, boolean bound, Context context) {
        prefs(context, PREFS).edit().putBoolean("doorbell_bind_" + doorbellId, bound).apply();
    }

    public boolean getIsDoorBellToast(Context context, String doorbellId) {
        return prefs(context, PREFS).getBoolean("doorbell_toast_" + doorbellId, false);
    }

    public void putIsDoorBellToast(String doorbellId, boolean shown, Context context) {
        prefs(context, PREFS).edit().putBoolean("doorbell_toast_" + doorbellId, shown).apply();
    }
}
