/*
 * Endpoint names for the account service. Each is substituted into the %s of BASE_ADDRESS with
 * String.format to form a request URL.
 */
package com.valsadex.accountmanagement;

public class Api {

    /**
     * Holds exactly one %s for the endpoint path segment; MODIFY_PASSWORD yields a path ending in
     * acc_oauth2/upd_pwd/.
     */
    public static String BASE_ADDRESS = "https://oauth2.accounts.example/acc_oauth2/%s/";
    //      注册、登録
    public static String REGISTER = "register";  //注册
    public static String TOKEN_LOGIN = "login";     //token 登录
    public static String ACCOUNT_LOGIN = "account";     //帐号登录接口 (手机 邮箱 用户名登陆)
    public static String GET_VERIFICATION_CODE = "send_message"; // 获取验证码（包括邮箱验证码和手机验证码）
    public static String FORGET_PASSWORD = "forget_pwd";  //设置新密码
    public static String MODIFY_PASSWORD = "upd_pwd";    //修改密码
    public static String BINDING = "binding";    //绑定接口

    public static String UPD_MOBILE = "upd_mobile";    //改绑手机
    public static String UPD_MAIL = "upd_email";    //改绑邮箱

    public static String GET_COUNTRY_MOBILE_CODE = "get_country_mobile_code"; //获取国家手机区号
    public static String FILE_UPLOAD = "fileupload"; //文件上传


}
