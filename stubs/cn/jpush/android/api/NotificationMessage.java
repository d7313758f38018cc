// Stand-in for the JPush SDK (cn.jpush.android): a notification as handed to
// JPushMessageReceiver.onNotifyMessageOpened. Own code written from the app's calls, not the vendor's code.
package cn.jpush.android.api;

public class NotificationMessage {

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** The notification's extra fields as a JSON object text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{" + msgId + " title=" + notificationTitle + " content=" + notificationContent
                + " extras=" + notificationExtras + "}";
    }
}
