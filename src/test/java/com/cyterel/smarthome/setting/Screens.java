/*
 * Shared steps for the settings tests: sign an account in against the local servers, open its main
 * screen once the gateway's rooms and devices have loaded, then drive the main screen's "more"
 * popup to reach other screens. Clicks are followed by idling the main looper, so posted work,
 * popups and dialogs exist before the next lookup. The NEWCOMER constants describe a second
 * account that newcomerJoins makes a member of the demo home, and the member test calls it before
 * opening that account's main screen. post talks to the servers' HTTP port directly, with no
 * screen involved.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.setting.SettingActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/** The way these jobs start: an account signed in, its main screen up, and its "more" menu leading to the settings. */
final class Screens {
    static final String NEWCOMER = "newcomer";
    static final String NEWCOMER_PASSWORD = "new123";
    static final String NEWCOMER_UNIONID = "a1b2c3d4e5f60718293a4b5c6d7e8f90";

    private Screens() {
    }

    /** Logs an account in at the account stand-in (as the login screen does) and stores the session. */
    static void signIn(StandIns servers, String account, String password) throws Exception {
        // Sends the credentials to the servers and gets back the login answer;
        // JSONObject.getString throws JSONException if unionid or access_token is missing from it,
        // so a bad answer fails here before any session is stored.
        JSONObject data = TestEnv.accountLogin(servers, account, password);
        TestEnv.signIn(data.getString("unionid"), data.getString("access_token"));
    }

    /** The main screen as the welcome screen opens it for a signed-in account, waited on until the gateway's lists are in. */
    static MainActivity main(StandIns servers, String account, String password, String unionid) throws Exception {
        signIn(servers, account, password);
        MyApplication app = MyApplication.getInstance();
        // Uses the union id passed in, not the one in the login answer, so the caller's constant
        // decides whose home loads.
        app.setUnionid(unionid);
        MainActivity main = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        // All three must hold: logged in, at least one room and at least one device; an account
        // whose lists stay empty keeps this polling for the full 30000 ms.
        TestEnv.waitFor("the gateway's devices and rooms", 30000,
                () -> app.isLogin() && !app.getRoomList().isEmpty() && !app.getAllDeviceList().isEmpty());
        return main;
    }

    static MainActivity demoMain(StandIns servers) throws Exception {
        return main(servers, TestEnv.DEMO_ACCOUNT, TestEnv.DEMO_PASSWORD, TestEnv.DEMO_UNIONID);
    }

    /** Opens the main screen's "more" menu and taps the row with the given title; the intent it started. */
    static Intent more(MainActivity main, int title) {
        // Idling the main looper runs whatever the click posted before the popup's content view is
        // read.
        TestEnv.click(main, R.id.iv_more);
        shadowOf(Looper.getMainLooper()).idle();
        View content = main.getPopupWindow().getContentView();
        RecyclerView rows = content.findViewById(R.id.rcv_more);
        // A RecyclerView creates row views only when it is laid out, so it is measured at exactly
        // 600 px wide and at most 2000 px high, then laid out; rows that fall below 2000 px get no
        // view and cannot be found.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, 2000);
        String wanted = main.getString(title);
        // A row matches when any visible text inside it equals the resolved title string; the
        // first match is clicked and the intent it started is returned, with a 5000 ms limit.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(wanted)) {
                rows.getChildAt(i).performClick();
                return TestEnv.nextStarted(main, 5000);
            }
        }
        // fail throws AssertionError, so the return below is never reached; it is there only for
        // the compiler.
        fail("no row " + wanted + " in the more menu: " + texts(rows));
        return null;
    }

    /** The settings screen, reached through the main screen's "more" menu. */
    static SettingActivity settings(MainActivity main) {
        // more gives the intent for the R.string.set row, and open turns that intent into a
        // running SettingActivity.
        return TestEnv.open(more(main, R.string.set), SettingActivity.class);
    }

    /** Clicks a view and opens (as the system would) the activity that click started. */
    static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
        TestEnv.click(from, id);
        // The click must start an activity, with a 5000 ms limit; open then creates it as the
        // expected class.
        return TestEnv.open(TestEnv.nextStarted(from, 5000), expected);
    }

    /**
     * Idles first so that a dialog shown by posted work already exists;
     * ShadowDialog.getLatestDialog returns the most recently shown dialog, or null when none was
     * shown.
     */
    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the confirm button of the app's own dialogs (StaDialog, EditDialog, WarringDialog). */
    static void confirm() {
        // Throws NullPointerException if no dialog was shown or it has no btn_confirm view; the
        // idle afterwards runs the work the confirm handler posted.
        latestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so returning here skips its children
        // too; texts come depth first in child order, and empty TextViews add nothing, so a row
        // holding "Settings" and an empty badge gives [Settings].
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Lays a list out so that its rows exist as views. */
    static void layout(View list) {
        // Uses an exact 1080 by 1920 frame, larger than the 600 px popup frame in more, so rows
        // that fit a full screen get views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The newcomer account joins the demo home through a share code of the demo account (as its own phone would). */
    static void newcomerJoins(StandIns servers) throws Exception {
        // Asks the servers for the demo account's share code, as the share screen does; the code
        // is under result.vcode.
        String vcode = TestEnv.api(servers, "api_get_qrcode_auth", new JSONObject().put("unionid", TestEnv.DEMO_UNIONID))
                .getJSONObject("result").getString("vcode");
        // For a vcode "x=abc", indexOf gives 1 and the kept part is "abc"; with no "=", indexOf is
        // -1 and the whole code is kept.
        vcode = vcode.substring(vcode.indexOf('=') + 1); // the app sends what follows "=" in the shared link
        // Redeems the trimmed code for the newcomer's union id, making that account a member of
        // the demo home.
        TestEnv.api(servers, "api_set_qrcode_auth", new JSONObject().put("vcode", vcode).put("unionid", NEWCOMER_UNIONID));
    }

    /**
     * Posts body as UTF-8 JSON text to path on the servers' local HTTP port and parses the reply
     * as one JSON object; no content type is set, and a reply with an error status makes
     * getInputStream throw IOException instead of returning a body.
     */
    static JSONObject post(StandIns servers, String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servers.httpPort() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
