/*
 * Tests room management on RoomManagerActivity, which setUp opens after a Home session. Rooms are
 * compared in two places: shown() reads the names in the list adapter's display order, and
 * appRooms() reads the application's room list, which changes only after the gateway answers, so
 * checks on it poll with waitFor. Names are entered through answerNameDialog, while deleting and
 * moving go through the DragSortListView's removeItem and moveItem. The order test also inspects
 * the update URL the screen builds before it leaves edit mode.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.RoomManagerActivity;
import com.cyterel.smarthome.device.entity.Room;
import com.mobeta.android.dslv.DragSortListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** Job 27: rooms, added, renamed, deleted and reordered on the room manager screen (Setting, Area). */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerTest {
    private StandIns servers;
    /**
     * Opened anew in each setUp, so every test starts from the seed's three rooms.
     */
    private RoomManagerActivity rooms;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
        rooms = Home.start(RoomManagerActivity.class, null);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    private List<String> shown() {
        ListView list = rooms.findViewById(R.id.lv_room_list);
        List<String> out = new ArrayList<>();
        // Each adapter item is a Room, and its getMc() gives the name displayed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((Room) list.getAdapter().getItem(i)).getMc());
        return out;
    }

    private List<String> appRooms() {
        List<String> out = new ArrayList<>();
        for (Room r : MyApplication.getInstance().getRoomList()) out.add(r.getMc());
        return out;
    }

    /** Types a name into the room name dialog the screen shows and confirms it. */
    private void answerNameDialog(String name) {
        // et_input is a ViewGroup whose first child is the EditText that takes the name.
        Dialog d = Home.latestDialog();
        ((EditText) ((android.view.ViewGroup) d.findViewById(R.id.et_input)).getChildAt(0)).setText(name);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void addRenameAndDeleteRooms() {
        assertEquals(List.of("Living room", "Bedroom", "Kitchen"), shown());

        TestEnv.click(rooms, R.id.btn_add);
        answerNameDialog("Study");
        // The wait is on the app's list, and the screen's list is checked right after that.
        TestEnv.waitFor("the new room in the app's list", 10000, () -> appRooms().contains("Study"));
        assertEquals(List.of("Living room", "Bedroom", "Kitchen", "Study"), shown());

        ListView list = rooms.findViewById(R.id.lv_room_list);
        // Position 3 is Study, the fourth room, whose name dialog opens on click.
        list.performItemClick(null, 3, 3);
        answerNameDialog("Office");
        TestEnv.waitFor("the renamed room", 10000, () -> appRooms().contains("Office") && !appRooms().contains("Study"));
        assertEquals(rooms.getString(R.string.update_room_seccuss), TestEnv.latestToast());

        // a name already in use is refused before anything is sent
        list.performItemClick(null, 3, 3);
        // Kitchen already exists, so the refusal toast is shown at once without waiting, and the
        // dialog stays open, which is why it is dismissed next.
        answerNameDialog("Kitchen");
        assertEquals(rooms.getString(R.string.room_name_double), TestEnv.latestToast());
        Home.latestDialog().dismiss();

        // a room with devices stays; the empty one goes
        ((DragSortListView) list).removeItem(2);
        // Removing position 2 (Kitchen) brings the delete tips toast instead, and Kitchen stays in
        // both lists.
        TestEnv.waitFor("the refusal", 10000, () -> rooms.getString(R.string.delete_room_tips).equals(TestEnv.latestToast()));
        ((DragSortListView) list).removeItem(3);
        // Position 3 is now Office, which is empty, so it is deleted in the app's list as well.
        TestEnv.waitFor("the deleted room gone from the app's list", 10000, () -> !appRooms().contains("Office"));
        assertEquals(List.of("Living room", "Bedroom", "Kitchen"), shown());
        assertEquals(List.of("Living room", "Bedroom", "Kitchen"), appRooms());
    }

    @Test
    public void reorderedRoomsAreStoredInTheNewOrder() throws Exception {
        ListView list = rooms.findViewById(R.id.lv_room_list);
        // The long click on position 0 comes before the move, as it would before a real drag.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((DragSortListView) list).moveItem(2, 0);
        // moveItem(2, 0) moves Kitchen to the front and shifts the others down; the URL tail then
        // maps each room id to its new position, Kitchen (id 3) to 0, Living room (1) to 1 and
        // Bedroom (2) to 2.
        assertEquals(List.of("Kitchen", "Living room", "Bedroom"), shown());
        // the order is sent as {room_id: position}
        assertTrue(rooms.getUpdataUrl().endsWith("{\"3\":\"0\",\"1\":\"1\",\"2\":\"2\"}"));
        // The app's list is then awaited in the new order, which shows the gateway stored and
        // returned it.
        TestEnv.click(rooms, R.id.ll_bg); // leaving edit mode stores it
        // (the app's list comes back from the gateway, sorted by the stored order)
        TestEnv.waitFor("the app's rooms in the new order", 10000,
                () -> appRooms().equals(List.of("Kitchen", "Living room", "Bedroom")));
    }
}
