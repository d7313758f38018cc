/*
 * Shared helpers that give each test a signed-in session on the demo account. session connects the
 * process-wide socket client, waits for the gateway login and then requests the gateway's data, in
 * that order, until rooms and devices are in. end closes the main screen if main started one, then
 * stops the servers. The rest drive the UI: screens are laid out at 480 by 2400 so views exist.
 * Text is found by a depth-first walk over visible views. Taps go through clickable ancestors or
 * through AdapterView item clicks, and results are passed back between activities by hand.
 */
package com.cyterel.smarthome.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/** The signed-in start these jobs share: the demo account logged in, its main screen up and the gateway's lists loaded. */
final class Home {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Home() {
    }

    /** The main screen as the welcome screen opens it for a signed-in account, waited on until the gateway's lists are in. */
    static MainActivity main(StandIns servers) throws Exception {
        TestEnv.signInDemo(servers);
        MyApplication app = MyApplication.getInstance();
        app.setUnionid(TestEnv.DEMO_UNIONID);
        // The controller is kept in the static field so end can take the main screen through its
        // lifecycle before the servers stop.
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = mainController.get();
        // Waits up to 15 seconds for the login and for non-empty room and device lists. An empty
        // gateway would make this time out.
        TestEnv.waitFor("the gateway's devices and rooms", 15000,
                () -> app.isLogin() && !app.getRoomList().isEmpty() && !app.getAllDeviceList().isEmpty());
        return main;
    }

    /**
     * The session the main screen starts, without its tabs: the cloud socket connected with the
     * main screen's connect callback (gateway list, then the gateway login), then everything the
     * main presenter asks for after the login (devices, rooms, types, scenes), waited on until in.
     */
    static void session(StandIns servers) throws Exception {
        TestEnv.signInDemo(servers);
        MyApplication app = MyApplication.getInstance();
        app.setUnionid(TestEnv.DEMO_UNIONID);
        // The callback asks for the gateway list and then logs in to the gateway, so isLogin only
        // turns true after that exchange.
        com.cyterel.smarthome.app.socket.NettyClient.getInstance().connect(
                com.cyterel.smarthomemvp.task.main.CheckAuthorityConnectedCallback.INSTANCE);
        TestEnv.waitFor("the gateway login", 15000, app::isLogin);
        // Must come after the login wait. It requests devices, rooms, types and scenes, and the
        // two waits below cover the rooms and devices.
        new com.cyterel.smarthomemvp.task.main.MainPresenter().requestGatewayData(app);
        TestEnv.waitFor("the gateway's rooms", 15000, () -> !app.getRoomList().isEmpty());
        TestEnv.waitFor("the gateway's devices", 15000, () -> !app.getAllDeviceList().isEmpty());
    }

    /** The main screen Home.main started, destroyed by end (its presenter's heartbeat would go on reconnecting the socket). */
    static org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    /** Ends the session (the socket client is one for the whole process). */
    static void end(StandIns servers) throws Exception {
        // Lets pending work settle before the main screen is torn down and the servers stop.
        TestEnv.settle();
        if (mainController != null) {
            // Steps through pause, stop and destroy in lifecycle order. The field is then cleared
            // so a later test does not tear the same screen down twice.
            mainController.pause().stop().destroy();
            mainController = null;
        }
        // Stopped last, once nothing started here can still be using them.
        TestEnv.stopServers(servers);
    }

    /**
     * The home tab (HomeFragment, as the main screen shows it) with its function strip: turns the
     * strip to the page with the given title and taps it. Returns the intent the page started.
     */
    static Intent tapFunctionPage(int titleRes) {
        com.cyterel.smarthomemvp.task.main.home.HomeFragment home = homeTab();
        android.support.v4.app.FragmentActivity host = home.getActivity();
        android.support.v4.view.ViewPager strip = home.getView().findViewById(com.cyterel.smarthome.R.id.vp_function);
        // Turns the strip to each page in turn without smooth scrolling. The main looper is idled
        // so the page's fragment gets its view.
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            strip.setCurrentItem(i, false);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (android.support.v4.app.Fragment f : home.getChildFragmentManager().getFragments()) {
                // A fragment matches only if its view shows the title and it is also the adapter's
                // item for the current page index i.
                if (f.getView() != null && texts(f.getView()).contains(host.getString(titleRes)) && f == ((android.support.v4.app.FragmentPagerAdapter) strip.getAdapter()).getItem(i)) {
                    f.getView().performClick();
                    return org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
                }
            }
        }
        // No page showed the title, so the lookup fails loudly instead of returning null.
        throw new AssertionError("no function page " + host.getString(titleRes));
    }

    /** The home tab (HomeFragment) as the main screen holds it, in an activity of its own. */
    static com.cyterel.smarthomemvp.task.main.home.HomeFragment homeTab() {
        // A bare FragmentActivity is used as host. The fragment is added with commitNow and the
        // looper is idled, so its view exists when this returns.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.cyterel.smarthomemvp.task.main.home.HomeFragment home = new com.cyterel.smarthomemvp.task.main.home.HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    /** What the app API stand-in answers to a call (its "result"), asked over HTTP as the app asks. */
    static org.json.JSONArray api(StandIns servers, String name, JSONObject param) throws Exception {
        // Only the "result" array of the response is returned. A response without it makes
        // getJSONArray throw.
        return TestEnv.api(servers, name, param).getJSONArray("result");
    }

    /** The rows of an api_sel_ call with the given field equal to the value. */
    static List<JSONObject> rows(StandIns servers, String name, String key, String value) throws Exception {
        // The filter is a JSON object with a single key, for example {"dev_id": "3"}. Every row of
        // the result is returned, and an empty array gives an empty list.
        org.json.JSONArray a = api(servers, name, new JSONObject().put(key, value));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** Types into the EditDialog the app shows last and confirms. */
    static void answerEditDialog(String text) {
        Dialog d = latestDialog();
        ((TextView) ((ViewGroup) d.findViewById(com.cyterel.smarthome.R.id.et_input)).getChildAt(0)).setText(text);
        d.findViewById(com.cyterel.smarthome.R.id.btn_confirm).performClick();
    }

    /** Hands an activity's result back to the one that started it for a result. */
    static void returnResult(Activity from, Intent started, Activity to) {
        // The result code and intent are read from the finishing activity and delivered to the
        // starter for the intent it started.
        org.robolectric.Shadows.shadowOf(to).receiveResult(started, org.robolectric.Shadows.shadowOf(from).getResultCode(),
                org.robolectric.Shadows.shadowOf(from).getResultIntent());
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A null intent means a plain launch of cls. setup() runs the activity through create,
        // start and resume before it is returned.
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The clickable view (a list row) showing the given text on an activity's screen, laid out as on
     * a phone, or null.
     */
    static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        View v = find(root, text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** Taps the item of a list or grid (an AdapterView) that shows the given text, as a finger would. */
    static void tapItem(Activity activity, String text) {
        // Called only to lay out the window, so the search below sees real child views.
        shown(activity, text);
        View v = find(activity.getWindow().getDecorView(), text);
        // This branch covers text that is not drawn as a view: the adapters are searched for a
        // Device with that name instead.
        if (v == null) { // a grid inside a list row draws its first row only: tap the device by its item
            if (!tapDevice(activity.getWindow().getDecorView(), text)) throw new AssertionError("no item " + text);
            return;
        }
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    private static boolean tapDevice(View v, String name) {
        // Scans adapter items, not views, so items that are never drawn can still be found. The
        // item is clicked with a freshly built view, and its position is used as the id.
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof com.cyterel.smarthome.device.entity.Device && name.equals(((com.cyterel.smarthome.device.entity.Device) item).getDev_mc())) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            // Depth-first over the children. It stops at the first AdapterView that holds a
            // matching Device.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapDevice(((ViewGroup) v).getChildAt(i), name)) return true;
        }
        return false;
    }

    private static View find(View v, String text) {
        // INVISIBLE and GONE subtrees are skipped entirely, so hidden rows never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled text matches the same plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The visible texts under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view adds nothing, including its children. Empty texts are left out as well.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static Dialog latestDialog() {
        // Returns the dialog created most recently, whether or not it is still showing. Callers
        // check isShown() themselves.
        return ShadowDialog.getLatestDialog();
    }
}
