// Stand-in for the EZVIZ camera SDK (com.videogo): the SDK's enums and the message codes its
// player sends to the app's Handler. Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi;

public class EZConstants {

    /** msg.what: the live picture is shown (startRealPlay); arg1 = video width, arg2 = video height. */
    public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    /** msg.what: the live picture failed; msg.obj is a {@link com.videogo.errorlayer.ErrorInfo}. */
    public static final int MSG_REALPLAY_PLAY_FAIL = 103;
    /** msg.what: playback reached the end of the requested recording. */
    public static final int MSG_PLAYBACK_FINISH = 201;
    /** msg.what: the first picture is shown; arg1 = video width, arg2 = video height. */
    public static final int MSG_PLAYBACK_FIRST_FRAME = 205;
    /** msg.what: playback failed; msg.obj is a {@link com.videogo.errorlayer.ErrorInfo}. */
    public static final int MSG_PLAYBACK_FAIL = 206;
    /** msg.what: the stream stopped; arg1 gives the reason (see {@link #ERROR_PLAYBACK_SEGMENT_END}). */
    public static final int MSG_PLAYBACK_STREAM_STOPPED = 4012;
    /** Reason code: the recorded segment being played has ended. */
    public static final int ERROR_PLAYBACK_SEGMENT_END = 380061;

    /** Error codes of failed playback (ErrorInfo.errorCode). */
    public static final int ERROR_DEVICE_CONNECT_FAIL = 2004;
    public static final int ERROR_CAMERA_NOT_ONLINE = 400003;
    public static final int ERROR_VERIFY_CODE_NEEDED = 400035;
    public static final int ERROR_VERIFY_CODE_WRONG = 400036;
    public static final int ERROR_ACCESS_TOKEN = 400902;

    public enum EZPTZCommand {
        EZPTZCommandLeft,
        EZPTZCommandRight,
        EZPTZCommandUp,
        EZPTZCommandDown,
        EZPTZCommandZoomIn,
        EZPTZCommandZoomOut
    }

    public enum EZPTZAction {
        EZPTZActionSTART,
        EZPTZActionSTOP
    }

    public enum EZPTZDisplayCommand {
        /** Turn the picture upside down (each call toggles). */
        EZPTZDisplayCommandFlip
    }

    /** The steps of putting a device on Wi-Fi, in the order they happen. */
    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING(1),
        DEVICE_WIFI_CONNECTED(2),
        DEVICE_PLATFORM_REGISTERED(3);

        private final int status;

        EZWifiConfigStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
