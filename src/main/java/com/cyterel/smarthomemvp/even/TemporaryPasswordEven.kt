package com.cyterel.smarthomemvp.even

import com.cyterel.smarthomemvp.task.editdevice.temporaryPassword.TemporaryPasswordBean

/**
 * <临时密码变化监听>
 *
 */
class TemporaryPasswordEven(val temporaryPassword: TemporaryPasswordBean)
