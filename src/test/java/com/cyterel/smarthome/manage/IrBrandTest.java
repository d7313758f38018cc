/*
 * Picks an IR TV's brand and model through the chain of library screens. The settings screen opens
 * with the device id passed as its code, starts the brand screen for a result, and the brand
 * screen starts the model screen. The chosen model's result is handed back through each screen in
 * reverse order. After saving, the server row must carry the combined brand/model text and the
 * stored code.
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
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.ChoseBrandActivity;
import com.cyterel.smarthomemvp.task.editdevice.chosemodel.ChoseModelActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** Job 20: an IR device's brand and model picked from the library, from the device's settings. */
@RunWith(RobolectricTestRunner.class)
public class IrBrandTest {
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

    @Test
    public void pickBrandAndModelForTheTv() throws Exception {
        // the device manager opens an IR device by its id as the code, type 2
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditDeviceActivity.class).putExtra("code", "7")
                .putExtra("mode", EditDeviceActivity.MODE_EDIT).putExtra("port", "02").putExtra("type", EditDeviceActivity.TYPE_HW);
        // Device 7 is the TV. The wait below uses its name "TV" as the sign that its settings have
        // loaded.
        EditDeviceActivity edit = Home.start(EditDeviceActivity.class, open);
        TestEnv.waitFor("the TV's settings", 10000, () -> {
            TextView name = edit.findViewById(R.id.tv_set_device_name);
            return name != null && "TV".contentEquals(name.getText());
        });
        TestEnv.click(edit, R.id.ll_set_device_brand);
        Intent toBrands = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The device's type is passed to the brand screen. This is what limits the list to TV
        // brands.
        assertEquals("HW_DSJ", toBrands.getStringExtra("type"));
        ChoseBrandActivity brands = TestEnv.open(toBrands, ChoseBrandActivity.class);
        // the library's TV brands, not the air conditioners'
        TestEnv.waitFor("the brands", 10000, () -> Home.shown(brands, "Samsung") != null);
        // An air conditioner brand must be absent, which shows the list really is filtered by
        // type.
        assertEquals(null, Home.shown(brands, "Gree"));
        Home.shown(brands, "Sony").performClick();
        Intent toModels = shadowOf(brands).getNextStartedActivityForResult().intent;
        // The tapped brand is passed on to the model screen, which lists only that brand's models.
        assertEquals("Sony", toModels.getStringExtra("brand"));

        ChoseModelActivity models = TestEnv.open(toModels, ChoseModelActivity.class);
        TestEnv.waitFor("the Sony models", 10000, () -> Home.shown(models, "KD-65") != null);
        assertEquals(null, Home.shown(models, "UA-40"));
        Home.shown(models, "KD-65").performClick();
        // the choice goes back through the brand screen to the settings
        Home.returnResult(models, toModels, brands);
        Home.returnResult(brands, toBrands, edit);
        // Brand and model are shown joined by " / ".
        assertEquals("Sony / KD-65", ((TextView) edit.findViewById(R.id.tv_set_device_brand)).getText().toString());

        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the TV saved", 10000, edit::isFinishing);
        org.json.JSONObject tv = Home.rows(servers, "api_sel_dev_list", "dev_id", "7").get(0);
        assertEquals("Sony / KD-65", tv.getString("hw_brand"));
        // The code stored for the TV is the one that goes with the chosen model.
        assertEquals("1602", tv.getString("hw_code"));
    }
}
