package com.cyterel.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.LastSta;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the device screens rest on: the hex frames (models) DeviceControlUtils builds for app_set_dev_sta for each
 * device kind, and analysisData, which decodes the sensor values in the states (collectors, air switch, fresh air).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlUtilsTest {

    static final String MAC = "00158d0001a2b301";
    static final String HEAD = "011af10102" + MAC;

    static Device device(String type, String port, String sta) {
        Device d = new Device();
        d.setDev_mac(MAC);
        d.setDev_port(port);
        d.setType(type);
        d.setSta(sta);
        d.setPic(type + "_X");
        d.setDev_id("8");
        return d;
    }

    @Test
    public void generalModelCarriesHexPortAndByteLength() {
        assertEquals(HEAD + "0320" + "01" + "0400" + "01" + "01", DeviceControlUtils.getModel(MAC, "1", "01"));
        // port 10 is written in hex, the length counts bytes of the state
        assertEquals(HEAD + "0320" + "0a" + "0400" + "04" + "ffffff80", DeviceControlUtils.getModel(MAC, "10", "ffffff80"));
        assertNull(DeviceControlUtils.getModel(MAC, "1", ""));
        // RF: the state follows the mac directly
        assertEquals(HEAD + "0303", DeviceControlUtils.getRFModel(MAC, "0303"));
    }

    @Test
    public void onOffModelsOfEachKind() {
        assertEquals(DeviceControlUtils.getModel(MAC, "02", "01"), DeviceControlUtils.getOpenOrCloseModel(device("KG", "02", "00"), true));
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "00"), DeviceControlUtils.getOpenOrCloseModel(device("CZ", "01", "01"), false));
        // curtains: 00 opens, 02 stops (closing all stops them)
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "00"), DeviceControlUtils.getOpenOrCloseModel(device("CL", "01", "01"), true));
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "02"), DeviceControlUtils.getOpenOrCloseModel(device("CL", "01", "00"), false));
        // blinds keep their angle byte; a short state falls back to 64/00 + 64
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "6432"), DeviceControlUtils.getOpenOrCloseModel(device("BYCL", "01", "0032"), true));
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "0064"), DeviceControlUtils.getOpenOrCloseModel(device("BYCL", "01", "x"), false));
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "64"), DeviceControlUtils.getOpenOrCloseModel(device("KTCL", "01", "00"), true));
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "000000ff"), DeviceControlUtils.getOpenOrCloseModel(device("KTG", "01", "00000000"), true));
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "0400"), DeviceControlUtils.getOpenOrCloseModel(device("WKQ", "01", "0002011300220808"), false));
        // fresh air: byte 2 is the power, the rest is kept
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "0101000001"), DeviceControlUtils.getOpenOrCloseModel(device("FAU", "01", "0100000001"), true));
        // RGB: a 2-digit state is brightness of white; off keeps the colour with brightness 00
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "ffffff00"), DeviceControlUtils.getOpenOrCloseModel(device("RGB", "01", "80"), false));
        assertEquals(DeviceControlUtils.getModel(MAC, "01", "ff0000ff"), DeviceControlUtils.getOpenOrCloseModel(device("RGB", "01", "ff000000"), true));
    }

    /** A tap on a thermostat with no state yet turns it on, the next one off. */
    @Test
    public void thermostatWithNoStateTogglesOnThenOff() {
        Device wkq = device("WKQ", "01", "");
        wkq.setIcon_sta("");
        wkq.changeIcon_sta();
        assertEquals("0101", wkq.getIcon_sta());
        wkq.changeIcon_sta();
        assertEquals("0100", wkq.getIcon_sta());
    }

    @Test
    public void noModelForUnchangedStateIrAndUnknownKinds() {
        assertNull(DeviceControlUtils.getOpenOrCloseModel(device("KG", "01", "01"), true));
        assertNull(DeviceControlUtils.getOpenOrCloseModel(device("HW_DSJ", "02", "00"), true));
        assertNull(DeviceControlUtils.getOpenOrCloseModel(device("HW_KT", "03", "1a010200000101"), true));
        assertNull(DeviceControlUtils.getOpenOrCloseModel(device("AF_ZB_MC", "01", "00"), true));
    }

    @Test
    public void rgbOnRestoresTheRememberedColour() {
        MyApplication.getInstance().getLastStaList().add(new LastSta(MAC, "RGB", "01", "00ff0080"));
        try {
            assertEquals(DeviceControlUtils.getModel(MAC, "01", "00ff0080"), DeviceControlUtils.getOpenOrCloseModel(device("RGB", "01", "00ff0000"), true));
        } finally {
            MyApplication.getInstance().getLastStaList().clear();
        }
    }

    @Test
    public void irAirConditionerModel() {
        Device ac = device("HW_KT", "3", "1a010200000101");
        ac.setHw_code("2063");
        // kt_type 0001, dev_id padded to 8, lid 2063 = 0x080f, then the 14-digit state
        assertEquals(HEAD + "0320030400110001" + "00000008" + "3001" + "080f" + "1a010200010101",
                DeviceControlUtils.getHWKTModel(ac, "1a010200010101"));
        // digits 4-6 00 force 01 at 6-8; other values there clear a 01 at 6-8
        assertTrue(DeviceControlUtils.getHWKTModel(ac, "1a000000010101").endsWith("1a000001010101"));
        assertTrue(DeviceControlUtils.getHWKTModel(ac, "1a010201010101").endsWith("1a010200010101"));
        // library codes above 10000 are of kind 0003
        ac.setHw_code("12000");
        assertTrue(DeviceControlUtils.getHWKTModel(ac, "1a010200010101").contains("0400110003" + "00000008" + "3001" + "2ee0"));
        ac.setHw_code("");
        assertNull(DeviceControlUtils.getHWKTModel(ac, "1a010200010101"));
    }

    @Test
    public void irKeyAndLockModels() {
        Device tv = device("HW_DSJ", "2", "00");
        tv.setHw_code("1523");
        assertEquals(HEAD + "032002040014" + "01ff" + "00000008" + "1523" + "hw_on_off_key*******", DeviceControlUtils.getHWModel("01ff", tv));
        String lock = DeviceControlUtils.getLockModel(device("LOCK", "01", "0503050000"));
        assertTrue(lock, lock.matches(HEAD + "0320010400120110[0-9a-f]{8}0{24}"));
        lock = DeviceControlUtils.getLockModel(device("LOCK", "10", "0503050000"));
        assertTrue(lock, lock.matches(HEAD + "03200a0400120110[0-9a-f]{8}0{24}"));
    }

    @Test
    public void analysisDataFourteenDigitForm() {
        // sign 00, integer 0x19, fraction 0x0005 read as hex
        assertEquals("25.5", DeviceControlUtils.analysisData("00000000190005"));
        assertEquals("-3.1", DeviceControlUtils.analysisData("01000000030001"));
        // a zero fraction gives a bare integer
        assertEquals("26", DeviceControlUtils.analysisData("000000001a0000"));
    }

    @Test
    public void analysisDataSixteenDigitFormPadsTheFraction() {
        // fraction 0x0005 padded to 2 digits
        assertEquals("25.05", DeviceControlUtils.analysisData("0000000019000502"));
        assertEquals("-1.5", DeviceControlUtils.analysisData("0100000001000501"));
        // zero digit count drops the fraction
        assertEquals("25", DeviceControlUtils.analysisData("0000000019000500"));
        // missing or short data reads as 0
        assertEquals("0", DeviceControlUtils.analysisData(null));
        assertEquals("0", DeviceControlUtils.analysisData("0001"));
    }
}
