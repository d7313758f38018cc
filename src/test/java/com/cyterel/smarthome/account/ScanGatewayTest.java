/*
 * Covers binding an account to a gateway from ScanActivity. scan() builds the activity, taps the
 * scan icon, and checks that CaptureActivity was requested. It then feeds back a result intent
 * with the QR text under "result", as a real scan would. The app looks the gateway up on the cloud
 * started in setUp and either shows an EditDialog to name it or toasts why it refuses. The union
 * id is set in setUp because binding is done for the account that MyApplication holds.
 */
package com.cyterel.smarthome.account;

import static com.cyterel.smarthome.TestEnv.click;
import static com.cyterel.smarthome.TestEnv.nextStarted;
import static com.cyterel.smarthome.TestEnv.waitFor;
import static com.cyterel.smarthome.account.AccountScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import cn.hugo.android.scanner.CaptureActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.activity.ScanActivity;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.CloudStandIn;

/**
 * Job: an account without a gateway (newcomer, after log in) scans the gateway's QR code on
 * ScanActivity, names the gateway the first time, is bound to it (api_upd_gw_name, api_ins_auth)
 * and goes on to MainActivity. The scanner hands back the code's text as CaptureActivity does.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanGatewayTest {
    /**
     * Union id of an account with no gateway yet. setUp copies it onto the application object,
     * which the scan flow reads.
     */
    private static final String NEWCOMER_UNIONID = "a1b2c3d4e5f60718293a4b5c6d7e8f90";
    /**
     * Prefix of the gateway QR text; each test appends the gateway's code.
     */
    private static final String GATEWAY_QR = "http://www.qrhost.example/qrcode/gw.php?vcode=";
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = AccountScreens.startCloud();
        MyApplication.getInstance().setUnionid(NEWCOMER_UNIONID);
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    /** Opens ScanActivity, taps scan, and hands it the scanner's result. */
    private static ScanActivity scan(String text) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        click(scan, R.id.iv_scan_home);
        // Waits up to 2000 ms for the scanner to be launched.
        Intent capture = nextStarted(scan, 2000);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // Delivers RESULT_OK with the scanned text to the activity's result handler, so no camera
        // is needed.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", text));
        return scan;
    }

    private static Dialog nameDialog() {
        // The dialog appears only after the server lookup, so this polls for up to 20 s until the
        // latest dialog is a showing EditDialog.
        waitFor("the gateway name dialog", 20000,
                () -> ShadowDialog.getLatestDialog() instanceof EditDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static EditText nameField(Dialog dialog) {
        // et_input is a container, and the editable field is its first child.
        return (EditText) ((ViewGroup) dialog.findViewById(R.id.et_input)).getChildAt(0);
    }

    @Test
    public void freeGatewayIsNamedBoundAndOpensMain() {
        ScanActivity scan = scan(GATEWAY_QR + "GW0002");
        Dialog dialog = nameDialog();
        // The field is prefilled with the name the server holds for GW0002.
        assertEquals("Holiday flat", nameField(dialog).getText().toString());
        nameField(dialog).setText("Beach house");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(scan, 20000).getComponent().getClassName());
        // Binding stores on the application object the gateway MAC that the server keeps for
        // GW0002.
        assertEquals("0a1b2c3d4e5f", MyApplication.getInstance().getGw_mac());

        // the gateway now has its new name and a user, so scanning it again is refused
        scan(GATEWAY_QR + "GW0002");
        waitForToast(scan.getString(R.string.this_gw) + "Beach house" + scan.getString(R.string.has_been_use));
    }

    @Test
    public void emptyNameIsAskedFor() {
        scan(GATEWAY_QR + "GW0002");
        Dialog dialog = nameDialog();
        nameField(dialog).setText("");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitForToast(R.string.you_have_not_entered_any_content);
        // An empty name only produces a toast, and the dialog stays open for another try.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void gatewayInUseIsRefused() {
        ScanActivity scan = scan(GATEWAY_QR + "GW0001");
        // GW0001 already has a user, so no dialog opens. The toast puts the gateway's current name
        // between two strings.
        waitForToast(scan.getString(R.string.this_gw) + "My home" + scan.getString(R.string.has_been_use));
    }

    @Test
    public void unknownGatewayCodeIsTold() {
        scan(GATEWAY_QR + "GW9999");
        // A code the server does not know yields the gateway_msg_error toast.
        waitForToast(R.string.gateway_msg_error);
    }
}
