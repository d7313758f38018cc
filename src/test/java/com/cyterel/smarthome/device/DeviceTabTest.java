/*
 * Drives the main screen's device tab under Robolectric against servers that TestEnv starts and
 * Dev fills with devices. It checks the two groupings, and it checks that switching from the list
 * reaches the gateway and that the gateway's pushed state comes back to the app. Each test gets
 * fresh servers and a fresh MainActivity from up(), and down() ends them, so no state carries over
 * between tests. Rows are read back as strings whose parts are joined by "|", which is how the
 * assertions name a header with its two keys or a device with its level or room.
 */
package com.cyterel.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/**
 * Jobs 13 and 14: the main screen's device tab lists the gateway's devices by room and by type; a tap switches a
 * device, the group buttons switch all devices of a room or a type, and the state the gateway pushes back shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    /**
     * Shared by up(), the tests and down(). Every Dev helper takes it to seed or to read the
     * gateway's device states.
     */
    StandIns servers;
    MainActivity main;

    @Before
    public void up() throws Exception {
        servers = TestEnv.startServers();
        // Devices are added before the activity starts, so the first list the app loads already
        // holds them.
        Dev.addDevices(servers);
        main = Dev.main(servers);
    }

    @After
    public void down() throws Exception {
        Dev.end(servers);
    }

    @Test
    public void listsDevicesByRoomAndByType() {
        // Index 1 is the list by room and index 2 the list by type, as both tests use them.
        RecyclerView byRoom = Dev.deviceList(main, 1);
        // The list fills asynchronously, so the test waits for the last room's device before it
        // takes one snapshot of the rows.
        TestEnv.waitFor("the list by room", 5000, () -> Dev.rows(main, byRoom).contains("Kettle socket"));
        List<String> rooms = Dev.rows(main, byRoom);
        // rooms in their order (a header with its all-on and all-off keys), each followed by its devices
        int living = rooms.indexOf("Living room|On|Off"), bedroom = rooms.indexOf("Bedroom|On|Off"), kitchen = rooms.indexOf("Kitchen|On|Off");
        // indexOf gives -1 for a missing header, so the 0 <= living check also catches an absent
        // living room, and the ordering catches the other two.
        assertTrue(rooms.toString(), 0 <= living && living < bedroom && bedroom < kitchen);
        // Each subList runs from one header up to the next, so a device listed under the wrong
        // room fails containsAll.
        assertTrue(rooms.toString(), rooms.subList(living, bedroom).containsAll(List.of("Ceiling light", "Wall lamp", "TV", "Living room curtain")));
        assertTrue(rooms.toString(), rooms.subList(bedroom, kitchen).containsAll(List.of("Bedroom light", "Desk lamp|50%")));
        assertTrue(rooms.toString(), rooms.subList(kitchen, rooms.size()).contains("Kettle socket"));
        // sensors and locks belong to the security tab
        assertTrue(rooms.toString(), rooms.stream().noneMatch(r -> r.startsWith("Front door")));

        // by type: the group titles name the kind, the rows name their room
        RecyclerView byType = Dev.deviceList(main, 2);
        TestEnv.waitFor("the list by type", 5000, () -> Dev.rows(main, byType).contains("TV|Living room"));
        List<String> types = Dev.rows(main, byType);
        int switches = types.indexOf("Switches|On|Off"), ir = types.indexOf("Infrared remotes|On|Off");
        assertTrue(types.toString(), switches >= 0 && ir >= 0);
        // switches + 4 spans the header and the three rows after it, so the three switches must
        // directly follow their header; subList throws if fewer rows remain.
        assertTrue(types.toString(), types.subList(switches, switches + 4).containsAll(
                List.of("Ceiling light|Living room", "Wall lamp|Living room", "Bedroom light|Bedroom")));
        // ir + 3 likewise limits the search to the header and the two rows after it.
        assertTrue(types.toString(), types.subList(ir, ir + 3).contains("TV|Living room"));
    }

    @Test
    public void tapSwitchesADeviceAndTheGatewaysStateShows() {
        RecyclerView rooms = Dev.deviceList(main, 1);
        // The first tap is expected to turn the lamp on, so it relies on the seed leaving port 02
        // off.
        Dev.row(main, rooms, "Wall lamp").performClick();
        // There are two waits: first the state stored at the gateway, then the app's copy after
        // the push. The second tap comes only after the push, so it toggles from on.
        TestEnv.waitFor("the wall lamp on at the gateway", 10000, () -> "01".equals(Dev.sta(servers, Dev.LIGHTS, "02")));
        TestEnv.waitFor("the pushed state in the app", 10000, () -> "01".equals(Dev.device(Dev.LIGHTS, "02").getSta()));

        Dev.row(main, rooms, "Wall lamp").performClick();
        TestEnv.waitFor("the wall lamp off again", 10000, () -> "00".equals(Dev.sta(servers, Dev.LIGHTS, "02")));
    }

    @Test
    public void groupButtonsSwitchAllOfARoomOrAType() {
        RecyclerView rooms = Dev.deviceList(main, 1);
        // Dev.row finds the room's header row by its name; the all-on key is a child of that
        // header.
        Dev.row(main, rooms, "Bedroom").findViewById(R.id.iv_all_open).performClick();
        // Each kind of device has its own on value: "01" for the switch, "000000ff" for the dimmer
        // at full level, "6432" for the blinds at position 100 with angle 32 kept, and "64" for
        // the opener fully open.
        TestEnv.waitFor("the bedroom's devices on", 10000, () -> "01".equals(Dev.sta(servers, Dev.BEDROOM_LIGHT, "01"))
                && "000000ff".equals(Dev.sta(servers, Dev.DIMMER, "01")) && "6432".equals(Dev.sta(servers, Dev.BLINDS, "01"))
                && "64".equals(Dev.sta(servers, Dev.OPENER, "01")));
        // the other rooms are left alone
        assertEquals("00", Dev.sta(servers, "00158d0001a2b303", "01"));
        // the dimmer's new level shows in its row
        TestEnv.waitFor("100% in the desk lamp's row", 10000, () -> Dev.rows(main, rooms).contains("Desk lamp|100%"));

        // This is the same activity with the second list. The bedroom states set above are still
        // at the gateway when all switches go off.
        RecyclerView types = Dev.deviceList(main, 2);
        Dev.row(main, types, "Switches").findViewById(R.id.iv_all_close).performClick();
        TestEnv.waitFor("every switch off", 10000, () -> "00".equals(Dev.sta(servers, Dev.LIGHTS, "01"))
                && "00".equals(Dev.sta(servers, Dev.BEDROOM_LIGHT, "01")));
        TestEnv.waitFor("the ceiling light off in the app", 10000, () -> "00".equals(Dev.device(Dev.LIGHTS, "01").getSta()));
        // the opener is not a switch
        assertEquals("64", Dev.sta(servers, Dev.OPENER, "01"));
    }
}
