// Stand-in for the JPush SDK (cn.jpush.android): the receiver base class an app extends to hear of
// pushed messages. onReceive turns an intent with JPushInterface's actions and extras into the
// callbacks; no push server feeds it, so only what a test sends arrives.
// Own code written from the app's calls, not the vendor's code.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case JPushInterface.ACTION_MESSAGE_RECEIVED: {
                CustomMessage m = new CustomMessage();
                m.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                m.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                m.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                m.contentType = intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE);
                m.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                onMessage(context, m);
                break;
            }
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                onNotifyMessageArrived(context, notification(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage n = new NotificationMessage();
        n.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        n.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        n.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        n.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        n.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return n;
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
