package com.cyterel.smarthomemvp.task.editdevice.temporaryPassword

/**
 * The lock's temporary-password period as the gateway reports it (app_get_lock_password_time),
 * read with Gson, so the field names follow the reply's keys. duration is a number in text form;
 * start_time and end_time are yyyyMMddHHmm.
 */
class TemporaryPasswordBean(
        var dev_mac: String = "",
        var duration: String = "",
        var start_time: String = "",
        var end_time: String = ""
)
