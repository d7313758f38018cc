/*
 * Adds an IR device through the settings screen in add mode, given the forwarder's MAC. The test
 * waits until the gateway-assigned device shows the default IR name. It renames the device through
 * the edit dialog. It checks that OK is refused while no brand is set, then hands back a brand
 * result and saves. The new device is then found by name in the app's list, with its type, MAC and
 * code checked.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthome.device.entity.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** Job 24, an IR device added on the forwarder (the "more" menu's IR device entry), named and given its brand. */
@RunWith(RobolectricTestRunner.class)
public class IrAddTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    private static Device byName(String name) {
        // Returns the first device with that name, or null. The poll below relies on null until
        // the new device arrives.
        for (Device d : MyApplication.getInstance().getAllDeviceList()) if (name.equals(d.getDev_mc())) return d;
        return null;
    }

    @Test
    public void addAnAirConditionerOnTheForwarder() {
        // In add mode no device MAC is passed. Only the forwarder's MAC goes in the zmq extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditDeviceActivity.class).putExtra("mode", EditDeviceActivity.MODE_ADD)
                .putExtra("type", EditDeviceActivity.TYPE_HW).putExtra("zmq", "00158d0001a2b305");
        EditDeviceActivity edit = Home.start(EditDeviceActivity.class, open);
        // the gateway hands out the new device's code; the settings of a fresh IR device show
        TestEnv.waitFor("the new IR device's settings", 10000, () -> {
            TextView name = edit.findViewById(R.id.tv_set_device_name);
            // A fresh IR device carries the hw_device string as its name until it is renamed.
            return name != null && edit.getString(R.string.hw_device).contentEquals(name.getText());
        });
        TestEnv.click(edit, R.id.rl_set_device_name);
        Home.answerEditDialog("Bed AC");
        // no brand yet: not added
        TestEnv.click(edit, R.id.btn_ok);
        // With no brand chosen, saving must be refused with the choose-brand toast.
        assertEquals(edit.getString(R.string.chose_kt_brand), TestEnv.latestToast());

        TestEnv.click(edit, R.id.ll_set_device_brand);
        Intent toBrands = shadowOf(edit).getNextStartedActivityForResult().intent;
        // (the brand and model screens are IrBrandTest's; here their answer)
        shadowOf(edit).receiveResult(toBrands, 1, new Intent().putExtra("brand", "Gree").putExtra("model", "KFR-35").putExtra("lid", "2063"));
        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the new air conditioner in the app", 10000, () -> byName("Bed AC") != null);
        Device ac = byName("Bed AC");
        assertEquals("HW_KT", ac.getType());
        assertEquals("00158d0001a2b305", ac.getDev_mac());
        // The lid from the brand result ends up as the device's hw_code.
        assertEquals("2063", ac.getHw_code());
    }
}
