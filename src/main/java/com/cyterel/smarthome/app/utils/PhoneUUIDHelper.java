/*
 * Builds a UUID string from hashes of the telephony device id, SIM serial and Android ID, computes
 * it once and keeps it in a static field for later calls.
 */
package com.cyterel.smarthome.app.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class PhoneUUIDHelper {
    static String uuid;
    private PhoneUUIDHelper() {
    }

    public static String getUUID(Context context) {
        if (TextUtils.isEmpty(uuid)) {

            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice = "" + tm.getDeviceId();

            final String tmSerial = "" + tm.getSimSerialNumber();

            final String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);


            long deviceUuid = androidId.hashCode();

            // The device id hash fills the upper 32 bits and the SIM serial hash is ORed in; a
            // null part still hashes, as the text null.
            long serialUuid = ((long) tmDevice.hashCode() << 32)
                    | tmSerial.hashCode();

            uuid = new UUID(deviceUuid, serialUuid).toString();
        }
        return uuid;
    }
}
