/*
 * Tests adding a device by QR code starting from the main screen. Unlike the other tests here,
 * setUp only starts the servers, and Home.main(servers) provides the MainActivity. The test opens
 * the "more" menu, fires its third entry through MainActivityMoreClickListener, checks that the
 * scanner activity is started for a result, and then hands main a scan result containing a device
 * code. It then drains the started intents until one targets EditDeviceActivity in QR-code mode,
 * opens it, waits for the device's name and checks which edit fragment is shown.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.MainActivityMoreClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job 25: a device added by its QR code, from the main screen's "more" scanner (the camera's part is the scanner's result). */
@RunWith(RobolectricTestRunner.class)
public class QrAddTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    @Test
    public void aDeviceCodeOpensThatDevicesSettings() throws Exception {
        MainActivity main = Home.main(servers);
        TestEnv.click(main, R.id.iv_more);
        // The listener is built on main and called with index 2, the entry that the next assertion
        // requires to start the scanner.
        new MainActivityMoreClickListener(main).onClick(2);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scanner is compared by class name as a string.
        assertEquals("cn.hugo.android.scanner.CaptureActivity", scan.getComponent().getClassName());
        // the scanner read a device's code
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://www.qrhost.example/qrcode/dev.php?code=00158d0001a2b301"));
        // A one-element array lets the lambda below store the intent it finds.
        Intent[] started = new Intent[1];
        TestEnv.waitFor("the device's settings opened", 10000, () -> {
            Intent i;
            // Each poll drains every started intent and keeps the last EditDeviceActivity one, so
            // unrelated intents started earlier cannot hide it.
            while ((i = shadowOf(main).getNextStartedActivity()) != null)
                if (i.getComponent().getClassName().equals(EditDeviceActivity.class.getName())) started[0] = i;
            return started[0] != null;
        });
        Intent toEdit = started[0];
        // The -1 default makes a missing mode extra fail.
        assertEquals(EditDeviceActivity.MODE_QRCODE, toEdit.getIntExtra("mode", -1));
        EditDeviceActivity edit = TestEnv.open(toEdit, EditDeviceActivity.class);
        // the module's two ports, the first selected
        TestEnv.waitFor("the device's settings", 10000, () -> {
            TextView name = edit.findViewById(R.id.tv_set_device_name);
            // The name view may be null until the fragment is attached.
            return name != null && "Ceiling light".contentEquals(name.getText());
        });
        assertEquals(com.cyterel.smarthome.device.fragment.EditingDeviceFragmentTwo.class,
                edit.getSupportFragmentManager().findFragmentById(R.id.fl_edit_device).getClass());
    }
}
