/*
 * Carries a list of SWifiAp entries, held unchanged in apList.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.even

import com.dordenex.bean.SWifiAp

class KeeperApListEven(val apList:List<SWifiAp>)
