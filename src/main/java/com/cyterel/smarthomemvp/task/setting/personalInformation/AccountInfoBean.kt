/*
 * Account details that Gson parses from the account_info object of the login-by-token reply.
 */
package com.cyterel.smarthomemvp.task.setting.personalInformation

class AccountInfoBean(
    val account: String,
    val mobile: String,
    val email: String,
    weixin_unionid: String,
    val phone_id: String,
    val account_name: String,
    val imageurl: String,
    val ip: String
)
