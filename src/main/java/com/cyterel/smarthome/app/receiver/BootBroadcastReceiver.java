/*
 * Registers this device's push tags when the broadcast arrives, whatever its action, which is only
 * logged. It reads the saved gateway MAC and union id from the "cyterelData" preferences, hashes
 * each with MD5 after appending a fixed suffix, and gives both hashes to JPush as the tag set.
 */
package com.cyterel.smarthome.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.utils.MD5Utils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;

import java.util.HashSet;
import java.util.Set;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("BroadcastTest", "action == " + intent.getAction());

        try {
            SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(MyApplication.getInstance(), "cyterelData");
            String gwMac = sharedPreferencesUtils.getString("gw_mac", "");
            String unionId = sharedPreferencesUtils.getString("unionid", "");
            Log.i("PushTest", "gw_mac == " + gwMac + " unionid == " + unionId);
            // Missing values default to an empty string rather than null. The tags go into a set,
            // so two equal hashes become a single tag.
            String tag1 = MD5Utils.getMD5(gwMac + "liuxiaoming");
            String tag2 = MD5Utils.getMD5(unionId + "liuxiaoming");

            Set<String> tags = new HashSet<>();
            tags.add(tag1);
            tags.add(tag2);
            // Any exception from reading preferences, hashing or the JPush call is printed and
            // swallowed, so the receiver itself never fails.
            JPushInterface.setTags(MyApplication.getInstance(), tags, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
