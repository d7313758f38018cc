// Stand-in for the JPush SDK (cn.jpush.android): the push service entry point. Nothing connects to
// any push server: tags and alias are kept in memory and reported done, and nothing is pushed unless
// a test sends an intent with the actions and extras below to the app's JPushMessageReceiver.
// Own code written from the app's calls, not the vendor's code.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** A custom message arrived: extras EXTRA_MSG_ID, EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_CONTENT_TYPE, EXTRA_EXTRA. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** A notification was shown: extras EXTRA_MSG_ID, EXTRA_NOTIFICATION_ID, EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT, EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** The user opened a notification: same extras as ACTION_NOTIFICATION_RECEIVED. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static String alias;
    private static boolean inited;

    public static synchronized void init(Context context) {
        inited = true;
    }

    /** Replaces the device's tags; the callback (may be null) is told 0 on the main thread. */
    public static void setTags(Context context, Set<String> tags, final TagAliasCallback callback) {
        final Set<String> copy;
        synchronized (JPushInterface.class) {
            TAGS.clear();
            if (tags != null) TAGS.addAll(tags);
            copy = Collections.unmodifiableSet(new LinkedHashSet<>(TAGS));
        }
        report(callback, copy);
    }

    /** Sets the device's alias; the callback (may be null) is told 0 on the main thread. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        final Set<String> copy;
        synchronized (JPushInterface.class) {
            alias = newAlias;
            copy = Collections.unmodifiableSet(new LinkedHashSet<>(TAGS));
        }
        report(callback, copy);
    }

    /** The tags last set (for tests). */
    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(TAGS));
    }

    /** The alias last set (for tests). */
    public static synchronized String getAlias() {
        return alias;
    }

    private static void report(final TagAliasCallback callback, final Set<String> tags) {
        if (callback == null) return;
        final String a;
        synchronized (JPushInterface.class) {
            a = alias;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, a, tags);
            }
        });
    }
}
