/*
 * Base class for the login tabs. The activity's shared button calls login() on the visible tab.
 */
package com.cyterel.smarthomemvp.task.account.login

import com.cyterel.smarthomemvp.base.BaseFragment

abstract class BaseLogonFragment : BaseFragment() {
    abstract fun login()
}
