/*
 * Runs the QR-code Wi-Fi screens under Robolectric, with native graphics so the generated bitmap
 * has real pixels to decode. The first test fakes a Wi-Fi connection to "HomeNet" through the
 * WifiManager and ConnectivityManager shadows. It then checks that XiaoBaiWifiActivity pre-fills
 * that SSID and, on confirm, stores the typed password under the SSID in the "cyterelWifi"
 * preferences. It also checks that the next screen shows a QR code whose decoded JSON carries the
 * SSID and password. The second test checks that an empty SSID stops at a toast, starting nothing
 * and storing nothing.
 */
package com.cyterel.smarthome.cams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ImageView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.xiaobai.activity.XiaoBaiQRCodeActivity;
import com.cyterel.smarthome.xiaobai.activity.XiaoBaiWifiActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 43: a device's Wi-Fi by an on-screen QR code (main screen "more" 4 opens XiaoBaiWifiActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XiaoBaiWifiQrTest {

    @Test
    public void connectedSsidAndTypedPasswordAreShownAsQrCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The fake connection must be in place before the activity is built, since the SSID check
        // at setup reads it.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Marks the Wi-Fi network as connected as well, so the screen treats the faked connection
        // as live, not just configured.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        XiaoBaiWifiActivity wifi = Robolectric.buildActivity(XiaoBaiWifiActivity.class).setup().get();
        assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.et_ssid)).getText().toString());
        // The password contains a space, which must survive both the preferences store and the QR
        // JSON unchanged.
        TestEnv.type(wifi, R.id.et_pwd, "s3cret pass");
        TestEnv.click(wifi, R.id.btn_confirm);

        // Waits up to a second for the confirm handler to start the next activity, and returns its
        // intent.
        Intent next = TestEnv.nextStarted(wifi, 1000);
        // The password is stored keyed by the SSID itself, not under a fixed key.
        assertEquals("s3cret pass", app.getSharedPreferences("cyterelWifi", 0).getString("HomeNet", null));
        XiaoBaiQRCodeActivity qr = TestEnv.open(next, XiaoBaiQRCodeActivity.class);
        // The cast assumes the image view holds a BitmapDrawable. Anything else fails the test
        // with a ClassCastException.
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] px = new int[shown.getWidth() * shown.getHeight()];
        // The pixels are copied row by row as ARGB ints, with the bitmap width as stride. This is
        // the layout RGBLuminanceSource expects.
        shown.getPixels(px, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // HybridBinarizer turns the pixels into black and white before QRCodeReader decodes them.
        // If no code is found, decode throws and the test fails.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), px)))).getText();
        // The decoded text must be a JSON object. Its company, ssid and psw keys are checked
        // below.
        JSONObject code = new JSONObject(text);
        assertEquals("valsadex", code.getString("company"));
        assertEquals("HomeNet", code.getString("ssid"));
        assertEquals("s3cret pass", code.getString("psw"));

        // a second visit on the same network finds the password kept for it
        XiaoBaiWifiActivity again = Robolectric.buildActivity(XiaoBaiWifiActivity.class).setup().get();
        // A fresh activity on the still-faked "HomeNet" connection reads the stored entry back
        // into the password field.
        assertEquals("s3cret pass", ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void emptySsidIsRefused() {
        XiaoBaiWifiActivity wifi = Robolectric.buildActivity(XiaoBaiWifiActivity.class).setup().get();
        // Typing an empty string overrides whatever SSID the screen pre-filled.
        TestEnv.type(wifi, R.id.et_ssid, "");
        TestEnv.type(wifi, R.id.et_pwd, "secret");
        TestEnv.click(wifi, R.id.btn_confirm);
        assertEquals(wifi.getString(R.string.please_input_wifi_ssid), TestEnv.latestToast());
        // Null means the confirm tap started no activity.
        assertNull(shadowOf(wifi).getNextStartedActivity());
        // Robolectric gives each test a fresh application, so the first test's stored entry is not
        // seen here. Empty preferences therefore mean this tap saved nothing.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("cyterelWifi", 0).getAll().isEmpty());
    }
}
