// Stand-in for the JPush SDK (cn.jpush.android): a custom (in-app) message as handed to
// JPushMessageReceiver.onMessage. Own code written from the app's calls, not the vendor's code.
package cn.jpush.android.api;

public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String contentType;
    /** The message's extra fields as a JSON object text. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{" + messageId + " title=" + title + " message=" + message + " extra=" + extra + "}";
    }
}
