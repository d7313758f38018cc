/*
 * Turns each gateway request into one line of JSON and hands it to the shared LanTCPClient
 * instance. Every public method fixes the api name and funnels into send. send always writes the
 * uuid inside data and, when a key is given, one more string field beside it. Only the uuid and
 * the value pass through escape. The text always ends in a newline, so each request takes exactly
 * one line.
 */
package com.cyterel.smarthome.lan.utils;

import com.cyterel.smarthome.lan.socket.LanTCPClient;

/**
 * Requests sent to the gateway over the LAN TCP link (LanTCPClient). Each request is one JSON
 * line {"api":..., "data":{"uuid":..., ...}}, the same framing as the heartbeat; the gateway
 * answers with the RESPONSE_* messages read by LanTCPClientHandler.
 */
public class LanOperation {

    public static final String REQUEST_SCENE = "REQUEST_SCENE";
    public static final String REQUEST_ROOM = "REQUEST_ROOM";
    public static final String REQUEST_DEVICE = "REQUEST_DEVICE";
    public static final String REQUEST_ALL_DEVICE_STATE = "REQUEST_ALL_DEVICE_STATE";
    public static final String REQUEST_CONTROL = "REQUEST_CONTROL";
    public static final String REQUEST_RUN_SCENE = "REQUEST_RUN_SCENE";

    /** Asks for the device list (answer: RESPONSE_DEVICE). */
    public static void requestDevice(String uuid) {
        send(REQUEST_DEVICE, uuid, null, null);
    }

    /** Asks for the room list (answer: RESPONSE_ROOM). */
    public static void requestRoom(String uuid) {
        send(REQUEST_ROOM, uuid, null, null);
    }

    /** Asks for the scene list (answer: RESPONSE_SCENE). */
    public static void requestScene(String uuid) {
        send(REQUEST_SCENE, uuid, null, null);
    }

    /** Asks for the state of every device (answer: RESPONSE_ALL_DEVICE_STATE). */
    public static void requestSta(String uuid) {
        send(REQUEST_ALL_DEVICE_STATE, uuid, null, null);
    }

    /**
     * Sends a device command; cmd is the model string built by DeviceControlUtils.getModel, the same
     * one the cloud socket carries in app_set_dev_sta. The new state comes back as
     * RESPONSE_DEVICE_STATE.
     */
    public static void control(String uuid, String cmd) {
        // A null command sends nothing at all, rather than a cmd field holding the empty string
        // that escape would turn null into.
        if (cmd == null) {
            return;
        }
        send(REQUEST_CONTROL, uuid, "cmd", cmd);
    }

    /** Runs a scene of the gateway by its id. */
    public static void runScene(String uuid, String sceId) {
        send(REQUEST_RUN_SCENE, uuid, "sce_id", sceId);
    }

    /**
     * key is written without escaping, and callers pass only fixed literals here. For
     * control("u1", "x") the text is {"api":"REQUEST_CONTROL","data":{"uuid":"u1","cmd":"x"}}
     * followed by a newline.
     */
    private static void send(String api, String uuid, String key, String value) {
        StringBuilder json = new StringBuilder();
        json.append("{\"api\":\"").append(api).append("\",\"data\":{\"uuid\":\"")
                .append(escape(uuid)).append("\"");
        // With a null key the value is ignored, and data holds only the uuid.
        if (key != null) {
            json.append(",\"").append(key).append("\":\"").append(escape(value)).append("\"");
        }
        json.append("}}\n");
        LanTCPClient.getInstance().send(json.toString());
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        // Backslashes are doubled first, so the backslashes added in front of quotes are not
        // doubled again; a"b becomes a\"b. A null becomes the empty string, so a missing uuid is
        // still sent as a field.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
