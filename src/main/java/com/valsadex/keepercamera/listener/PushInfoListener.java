package com.valsadex.keepercamera.listener;

import android.text.TextUtils;
import android.util.Log;

import com.valsadex.accountmanagement.MD5Utils;
import com.dordenex.callback.iface.PushInfoInterface;
import com.dordenex.management.PushInfoManager;

/**
 * Keeps a device's push address and key in line with values set in the app. When the SDK reports a
 * device's current push settings, it derives the expected key and writes new settings only if
 * either value differs.
 */
public class PushInfoListener implements PushInfoInterface {
    private String pushAddress = "";
    private String key = "";

    @Override
    public void setPushInfoCallback(String uid, int i) {
        Log.i("PushInfoListener", "PushInfoCallback: result:"+"i == "+i);
    }

    @Override
    public void getPushInfoCallback(String uid, String url, String key) {
        Log.i("PushInfoListener", "uid == " + uid + "url == " + url);
        // Until both setPushAddress and setKey have been given non-empty values, reported settings
        // are ignored.
        if(TextUtils.isEmpty(pushAddress)
                || TextUtils.isEmpty(this.key)){
            return;
        }
        String newPushAddress = pushAddress;
        // The expected key is the MD5 of the uid followed by the configured key, so uid ABC with
        // key k hashes the string ABCk. Both comparisons ignore case, so a difference in letter
        // case alone triggers no write.
        String newKey = MD5Utils.getMD5(uid+this.key);
        if(!newPushAddress.equalsIgnoreCase(url)
                || !newKey.equalsIgnoreCase(key)){
            PushInfoManager.getInstance()
                    .setPushInfo(uid, newPushAddress, newKey);
        }
    }


    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
