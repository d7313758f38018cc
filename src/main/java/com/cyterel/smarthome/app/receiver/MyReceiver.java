/*
 * Handles JPush callbacks. A custom message whose extras carry the sound "warn" starts the alert
 * sound through the shared MediaUtils player, and opening a notification stops that player.
 */
package com.cyterel.smarthome.app.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.MediaUtils;

public class MyReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
        // The extra field is read as JSON. A null result or any value other than "warn" plays
        // nothing.
        String sound = JsonUtils.jsonStringToString(customMessage.extra, "sound");
        if (sound != null && sound.equals("warn")) {
            MediaUtils.getInstance().play(context, R.raw.alert);
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // Stops playback whichever notification was opened.
        MediaUtils.getInstance().stop();
    }

}
