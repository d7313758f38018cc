/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, of the share screen and of
 * the two scanners that redeem its code. scanned waits for the QR image and decodes it with ZXing,
 * so each test uses the very text the screen encodes. scanInto answers a scanner request the way
 * the capture screen would. The join test reads the code as the demo account and redeems it twice
 * as the newcomer, expecting a level 1 membership the first time and a refusal the second; the
 * others cover scanning one's own home's code and the share button's failure toast.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.ShareActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import android.app.Activity;
import android.content.Intent;
import cn.hugo.android.scanner.CaptureActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.activity.ScanActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.robolectric.Robolectric;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.StandIns;

/**
 * Job: share the home (main screen, more, share). The screen shows a share code as a QR code; the
 * account that scans it joins the home once; WeChat sharing reports its failure where WeChat is missing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
    }

    @After
    public void tearDown() throws Exception {
        TestEnv.stopServers(servers);
    }

    /**
     * Polls for up to 10000 ms: a poll fails while the drawable is not a bitmap or ZXing finds no
     * code in it, and the decoded text is kept in a one-slot array because the lambda cannot
     * assign a local variable.
     */
    private String scanned(ShareActivity share) throws Exception {
        ImageView qr = share.findViewById(R.id.iv_qr_code);
        String[] text = new String[1];
        // until the code's picture replaces what the screen shows first
        TestEnv.waitFor("the share QR code", 10000, () -> {
            if (!(qr.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
            // getPixels fills px row by row with ARGB ints, stride equal to the width, which is
            // the layout RGBLuminanceSource reads; a 300 by 300 bitmap gives 90000 ints.
            int[] px = new int[shown.getWidth() * shown.getHeight()];
            shown.getPixels(px, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
            try {
                text[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), px)))).getText();
                return true;
            } catch (com.google.zxing.ReaderException e) {
                return false;
            }
        });
        return text[0];
    }

    /** The QR scanner's answer to the screen that asked for it (request 0, the text under "result"). */
    private static void scanInto(android.app.Activity screen, String text) {
        // Takes the scanner intent off the queue, then delivers RESULT_OK with the text under
        // "result" to the screen's onActivityResult.
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("result", text));
    }

    /** The newcomer, signed in without a home (the scan screen), scans the code: it joins, once. */
    @Test
    public void sharedCodeLetsAnotherAccountJoinOnce() throws Exception {
        ShareActivity share = TestEnv.open(Screens.more(Screens.demoMain(servers), R.string.mvp_more_share), ShareActivity.class);
        String shared = scanned(share);
        TestEnv.stopServers(null);

        // The newcomer gets a session and union id without opening a main screen, and ScanActivity
        // is built directly; setup() runs it through create, start and resume.
        Screens.signIn(servers, Screens.NEWCOMER, Screens.NEWCOMER_PASSWORD);
        MyApplication.getInstance().setUnionid(Screens.NEWCOMER_UNIONID);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        TestEnv.click(scan, R.id.iv_scan_home);
        scanInto(scan, shared);
        // A successful join starts the main screen within 10000 ms and sets the app's gateway to
        // the demo gateway; the servers then list that gateway for the newcomer with user_level
        // "1".
        assertEquals(MainActivity.class.getName(), TestEnv.nextStarted(scan, 10000).getComponent().getClassName());
        assertEquals(TestEnv.DEMO_GATEWAY, MyApplication.getInstance().getGw_mac());
        assertEquals("1", servers.gateway.gatewayList(Screens.NEWCOMER_UNIONID).getJSONObject(0).getString("user_level"));

        // A separate scan screen redeems the same code again; the refusal is checked as the
        // share_tips_01003 toast.
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        TestEnv.click(again, R.id.iv_scan_home);
        scanInto(again, shared);
        TestEnv.waitFor("the code refused as used up", 10000, () -> again.getString(R.string.share_tips_01003).equals(TestEnv.latestToast()));
    }

    /** The main screen's scanner: a member scanning a share code of its own home is told so. */
    @Test
    public void memberScanningItsOwnHomesCodeIsTold() throws Exception {
        MainActivity main = Screens.demoMain(servers);
        String shared = scanned(TestEnv.open(Screens.more(main, R.string.mvp_more_share), ShareActivity.class));
        // The demo account scans the code of its own home from its main screen; the scan row must
        // start the capture screen, and the result goes back to main itself.
        Intent ask = Screens.more(main, R.string.mvp_more_scan);
        assertEquals(CaptureActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("result", shared));
        TestEnv.waitFor("the 01002 toast", 10000, () -> main.getString(R.string.share_tips_01002).equals(TestEnv.latestToast()));
    }

    @Test
    public void weChatShareReportsFailureWithoutWeChat() throws Exception {
        ShareActivity share = TestEnv.open(Screens.more(Screens.demoMain(servers), R.string.mvp_more_share), ShareActivity.class);
        // Called only to wait until the code is on screen before the share button is tapped; its
        // text is not used.
        scanned(share);
        TestEnv.click(share, R.id.btn_share);
        // Checked right after the click, with no wait: the toast must already be the app's
        // share-failure text.
        assertEquals("微信分享失败", TestEnv.latestToast());
    }
}
