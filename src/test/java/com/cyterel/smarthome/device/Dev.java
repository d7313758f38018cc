package com.cyterel.smarthome.device;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.device.fragment.DeviceControlFragment;
import com.cyterel.smarthomemvp.task.main.device.fragment.DeviceFragment;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** What the device tests share: the signed-in main screen with the gateway's devices in, its device tab, the gateway's states. */
final class Dev {
    /**
     * Every row and state lookup here goes through this one gateway.
     */
    static final String GW = TestEnv.DEMO_GATEWAY;
    /** Seeded devices (stubs/standin/gateway.json). */
    static final String LIGHTS = "00158d0001a2b301", BEDROOM_LIGHT = "00158d0001a2b302", CURTAIN = "00158d0001a2b304",
            IR = "00158d0001a2b305", THERMOSTAT = "00158d0001a2b306";
    /** Devices of other kinds the tests give the gateway (addDevices). */
    static final String DIMMER = "00158d0001a2b30b", RGB = "00158d0001a2b30c", BLINDS = "00158d0001a2b30d",
            FRESH_AIR = "00158d0001a2b30e", AIR_SWITCH = "00158d0001a2b30f", COLLECTOR = "00158d0001a2b310",
            FLOOR_HEATING = "00158d0001a2b311", OPENER = "00158d0001a2b312",
            VENTILATION = "00158d0001a2b313";
    /**
     * Kept as constants because tests build their expected states from them. For example, the
     * fresh-air test keeps FAU_STA after its first four digits, and the air-switch test keeps
     * ZNKK_STA after its first two.
     */
    static final String FAU_STA = "010100000101000202" + "000898" + "0101f4" + "1194" + "0000000003";
    static final String ZNKK_STA = "01" + "00000000dc000501" + "0000000005001902" + "0000000064000501" + "0000000010000201"
            + "000000001a000000";
    static final String CJQ_STA = "0010" + "0005" + "01c2" + "00" + "0a28" + "0037" + "0000" + "0023";

    private Dev() {
    }

    /** Gives the gateway a dimmable light, an RGB light, blinds, an opener, fresh air, an air switch, a collector, floor heating, ventilation, three IR remotes. */
    static void addDevices(StandIns servers) throws Exception {
        // The arguments are the row id, mac, port, type, pic, name, room id and initial state.
        // Each device uses port "01", and the room id groups its row in the device tab.
        add(servers, "13", DIMMER, "01", "KTG", "KTG_LIG", "Desk lamp", "2", "00000080");
        add(servers, "14", RGB, "01", "RGB", "RGB_LIG", "Colour lamp", "2", "ff000080");
        add(servers, "15", BLINDS, "01", "BYCL", "BYCL_VER", "Bedroom blinds", "2", "0032");
        add(servers, "16", FRESH_AIR, "01", "FAU", "FAU", "Fresh air", "3", FAU_STA);
        add(servers, "17", AIR_SWITCH, "01", "ZNKK", "ZNKK", "Air switch", "3", ZNKK_STA);
        add(servers, "18", COLLECTOR, "01", "CJQ_FJJC", "CJQ_FJJC", "Air monitor", "3", CJQ_STA);
        add(servers, "19", FLOOR_HEATING, "01", "RFH", "RFH", "Floor heating", "2", "0101000008980009c4000258");
        add(servers, "20", OPENER, "01", "KTCL", "KTCL_WIN", "Window opener", "2", "00");
        add(servers, "23", VENTILATION, "01", "USER_FAU1", "USER_FAU1", "Ventilation", "3", "00");
        // an IR set-top box on the forwarder whose keys the user learns (code sets above 10000 are the user's own)
        servers.gateway.addDevice(row("21", IR, "04", "HW_JDH", "HW_JDH", "TV box", "1", "01").put("hw_code", "10001")
                .put("code", "10001").put("lid", "10001"));
        // an IR air conditioner on a user-learned code set
        servers.gateway.addDevice(row("24", IR, "06", "HW_KT", "HW_KT_HAN", "Bedroom AC", "2", "1a010200000101").put("hw_code", "10003")
                .put("code", "10003").put("lid", "10003"));
        // and a free-button (custom) IR remote for a fan
        servers.gateway.addDevice(row("22", IR, "05", "HW_ZDY", "HW_ZDY", "Fan remote", "1", "01").put("hw_code", "10002")
                .put("code", "10002").put("lid", "10002"));
    }

    static void add(StandIns servers, String id, String mac, String port, String type, String pic, String name, String room, String sta)
            throws Exception {
        // Adds a device with the fixed defaults from row() and nothing else.
        servers.gateway.addDevice(row(id, mac, port, type, pic, name, room, sta));
    }

    static JSONObject row(String id, String mac, String port, String type, String pic, String name, String room, String sta) throws Exception {
        // Sets every field a device row has, using blank strings for unused ones. The id is used
        // as both id and dev_id and the mac as both mac and dev_mac. Level, yxbz and sig are the
        // same for every row.
        return new JSONObject().put("id", id).put("dev_id", id).put("gw_mac", GW).put("dev_mac", mac).put("mac", mac)
                .put("dev_port", port).put("type", type).put("pic", pic).put("dev_mc", name).put("room_id", room).put("level", "3")
                .put("hw_code", "").put("code", "").put("lid", "").put("hw_brand", "").put("bell_type", "").put("yxbz", "1")
                .put("gw_tag", "").put("a1", "").put("a2", "").put("a3", "").put("a4", "").put("sta", sta).put("sig", "80");
    }

    /** The main screen as the welcome screen opens it for the signed-in demo account, with the gateway's devices and states in. */
    static MainActivity main(StandIns servers) throws Exception {
        // Sign-in has to happen before the activity is built, and the union id is set on the
        // application before MainActivity starts.
        TestEnv.signInDemo(servers);
        MyApplication app = MyApplication.getInstance();
        app.setUnionid(TestEnv.DEMO_UNIONID);
        // The controller is kept in the static shown field so that end can take the screen through
        // pause, stop and destroy.
        shown = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = shown.get();
        int devices = servers.gateway.deviceList(GW, null).length();
        try {
        // Waits up to 15 seconds for login, at least that many devices, at least one room, and the
        // seeded light on port 01 reading "01". That light reading shows states have been applied,
        // not just devices listed.
        TestEnv.waitFor("the gateway's devices", 15000, () -> app.isLogin() && app.getAllDeviceList().size() >= devices
                && !app.getRoomList().isEmpty() && device(LIGHTS, "01") != null && "01".equals(device(LIGHTS, "01").getSta()));
        } catch (AssertionError e) {
            // Prints how far loading got before rethrowing the timeout, which narrows down which
            // step stalled.
            System.out.println("device tests: login " + app.isLogin() + ", devices " + app.getAllDeviceList().size() + " of " + devices
                    + ", rooms " + app.getRoomList().size());
            throw e;
        }
        return main;
    }

    /** The main screen of the running test. */
    static org.robolectric.android.controller.ActivityController<MainActivity> shown;

    /** Closes the main screen (which ends its cloud session and heartbeat) and stops the stand-ins. */
    static void end(StandIns servers) throws Exception {
        try {
            // Settling first lets pending work finish before the activity is destroyed.
            TestEnv.settle();
            if (shown != null) shown.pause().stop().destroy();
            // deliver what is still queued and leave a fresh bus to the next test
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // Each test gets a new event bus, so subscribers from the destroyed screen cannot
            // receive the next test's events.
            TestEnv.freshEventBus();
        } finally {
            // Clearing shown and stopping the servers happen in finally, so a teardown failure
            // cannot leave servers running for the next test.
            shown = null;
            TestEnv.stopServers(servers);
        }
    }

    /** The app's device (MyApplication's list) at a mac and port, or null. */
    static Device device(String mac, String port) {
        // Iterates a copy, so the app changing its list during the search cannot break the loop.
        // The first device matching both mac and port is returned.
        for (Device d : new ArrayList<>(MyApplication.getInstance().getAllDeviceList()))
            if (mac.equals(d.getDev_mac()) && port.equals(d.getDev_port())) return d;
        return null;
    }

    /** The state the gateway stand-in keeps for a device. */
    static String sta(StandIns servers, String mac, String port) {
        try {
            // Any failure, including an unknown mac or port, becomes an AssertionError. This lets
            // callers use it inside lambdas without declaring exceptions.
            return servers.gateway.states(GW, true).getJSONObject(mac).getString(port);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen's device tab (shown) and its list by room (type 1) or by type (type 2). */
    static RecyclerView deviceList(MainActivity main, int type) {
        // Page 1 of the main pager is the device tab.
        main.binding.layoutMain.vpMainContianer.setCurrentItem(1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DeviceFragment)) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                // The device tab has one child list fragment per grouping, told apart by the
                // "type" argument.
                if (c instanceof DeviceControlFragment && c.getArguments().getInt("type") == type) {
                    // The by-type list sits on the inner pager's second page, so that page is
                    // shown before its rows are read.
                    if (type == 2) ((android.support.v4.view.ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
                    RecyclerView list = c.getView().findViewById(R.id.rcv_device_list);
                    layout(main);
                    return list;
                }
            }
        }
        // fail always throws. The null return after it only satisfies the compiler.
        fail("no device list of type " + type);
        return null;
    }

    /** Lays out the screen tall enough for every row to be bound. */
    static void layout(android.app.Activity main) {
        View root = main.getWindow().getDecorView();
        // A 6000-pixel exact height is tall enough that the RecyclerViews bind every row, not just
        // those on a phone-sized screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
    }

    /** The rows of a device list: each row's texts joined by "|". */
    static List<String> rows(MainActivity main, RecyclerView list) {
        // Lays out first so the rows reflect the current data.
        layout(main);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join("|", texts(list.getChildAt(i))));
        return out;
    }

    /** The row view of a device list whose name text is the given one (waiting while the list is being regrouped). */
    static View row(MainActivity main, RecyclerView list, String name) {
        // A lambda cannot assign a local variable, so the found row is passed out through a
        // one-element array.
        View[] found = new View[1];
        try {
            // Polls up to five seconds and lays out again on every attempt, because the list may
            // be regrouped as states arrive.
            TestEnv.waitFor("the row " + name, 5000, () -> (found[0] = findRow(main, list, name)) != null);
        } catch (AssertionError e) {
            // Turns the bare timeout into a failure that lists every row's texts, which shows what
            // was there instead.
            fail("no row " + name + " in " + rows(main, list));
        }
        return found[0];
    }

    private static View findRow(MainActivity main, RecyclerView list, String name) {
        layout(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tv_name view, such as headers, are skipped.
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            // getText returns a CharSequence, so contentEquals compares the characters without
            // converting to a String.
            if (tv != null && name.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Walks the view tree depth-first in child order. A view that is not VISIBLE is skipped
     * together with its whole subtree, and empty texts are left out.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
