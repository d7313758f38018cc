/*
 * Keeps the signed-in account's access token and unionId in memory and in a private
 * SharedPreferences file, and wraps each account endpoint as a JSON POST through HttpHelper,
 * returning its ResultBean. init must run first, because it sets the app type and opens the
 * preferences that the getters, clearData and logins read or write. Register and the password
 * logins sign the request with an MD5 over its fields and a timestamp. On a 200 response with the
 * expected retcode they store the returned token and unionid. Session calls send the in-memory
 * token.
 */
package com.valsadex.accountmanagement;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {

    /**
     * Created lazily by getInstance; the constructor is public, so other instances with separate
     * state can also exist.
     */
    private static AccountManager instance;

    public AccountManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one shared instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }


    /**
     * Null until init or a login sets it, and the empty string after clearData.
     */
    private String token;
    private final String TOKEN_KEY = "access_token";

    private String unionId;
    private final String ID_KEY = "unionId";
    /**
     * Suffix appended to the register and new-password signature inputs.
     */
    private String ENCRYPTION_TEXT = "ENCRYPTION_TEXT_PLACEHOLDER";
    /**
     * Used until init replaces it; it goes into every register and login body and signature.
     */
    private String appType = Constants.AppType.SMART_HOME;

    private SharedPreferences sp = null;
    /**
     * Client IP sent in register, login and binding bodies; setIp replaces it.
     */
    private String ip = "203.0.113.10";

    /**
     * sp stays null until this runs, so the getters, clearData and logins fail before it. Only
     * non-empty stored values are loaded, so an empty stored string leaves a field unchanged.
     */
    public void init(Context context, String appType) {

        this.appType = appType;
        sp = context.getSharedPreferences("AccountManager", Context.MODE_PRIVATE);
        String tempToken = sp.getString(TOKEN_KEY, null);
        if (!TextUtils.isEmpty(tempToken)) {
            token = tempToken;
        }

        String tempId = sp.getString(ID_KEY, null);
        if (!TextUtils.isEmpty(tempId)) {
            unionId = tempId;
        }

    }

    /**
     * Returns the cached token if it is non-empty, otherwise the stored value as read. The result
     * can therefore be null even after clearData has set the field to the empty string.
     */
    public String getAccessToken() {

        if (!TextUtils.isEmpty(token)) {
            return token;
        }

        String sToken = sp.getString(TOKEN_KEY, null);
        if (!TextUtils.isEmpty(sToken)) {
            token = sToken;
        }
        return sToken;
    }

    /**
     * Unlike getAccessToken this returns the field: null before anything is stored, but the empty
     * string after clearData.
     */
    public String getUnionId() {

        if (!TextUtils.isEmpty(unionId)) {
            return unionId;
        }

        String sId = sp.getString(ID_KEY, null);
        if (!TextUtils.isEmpty(sId)) {
            unionId = sId;
        }
        return unionId;
    }

    /**
     * Sets both fields to empty strings, not null, and removes both keys with synchronous commits,
     * so the getters fall back to preferences and find nothing.
     */
    public void clearData() {
        token = "";
        unionId = "";
        sp.edit().remove(TOKEN_KEY).commit();
        sp.edit().remove(ID_KEY).commit();
    }

    public ResultBean register(String account, String mobile, String accountPwd, String yzm, String countryCode) throws JSONException, IOException {
        // Seconds since the epoch. The same value goes into the signature and the timestamp field,
        // so the two must match.
        long timestamp = System.currentTimeMillis() / 1000;

        //pwd: MD5(app_type+account+account_pwd+timestamp+”文字密文串")
        String pwd = MD5Utils.getMD5(appType + account + accountPwd + timestamp + ENCRYPTION_TEXT);

        JSONObject params = new JSONObject();
        params.put("app_type", appType);
        params.put("account", account);
        params.put("mobile", mobile);
        params.put("account_pwd", accountPwd);
        params.put("timestamp", timestamp);
        params.put("yzm", yzm);
        params.put("pwd", pwd);
        params.put("country_code", countryCode);
        params.put("ip", ip);

        // BASE_ADDRESS has one %s, which the endpoint name fills; REGISTER gives the path
        // acc_oauth2/register/.
        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.REGISTER), params.toString());
        Log.i("RegisterLog", "resultBean.getCode() == " + resultBean.getCode());
        Log.i("RegisterLog", "resultBean.getCode() == " + resultBean.getCode());

        // The body is parsed before the HTTP code is checked, so a non-JSON body throws
        // JSONException even on a failed request.
        JSONObject resultObject = new JSONObject(resultBean.getResult());
        // Only code 200 with retcode 010100 counts as a successful registration. The data value is
        // read as a string and parsed again for access_token and unionid, and each is committed to
        // preferences immediately.
        if (resultBean.getCode() == 200 && resultObject.getString("retcode").equals("010100")) {
            String tempData = resultObject.getString("data");
            token = new JSONObject(tempData).getString("access_token");
            sp.edit().putString(TOKEN_KEY, token).commit();
            unionId = new JSONObject(tempData).getString("unionid");
            sp.edit().putString(ID_KEY, unionId).commit();
        }
        // The raw result reaches the caller whether or not anything was stored.
        return resultBean;
    }

    /**
     * Signs with account type ACCOUNT and a login suffix in place of ENCRYPTION_TEXT. Success is
     * retcode 010200, after which token and unionid are stored as in register.
     */
    public ResultBean loginByAccount(String uuid, String accountPwd) throws JSONException, IOException {
        long timestamp = System.currentTimeMillis() / 1000;
        //pwd: MD5(app_type+account_type+uuid+account_pwd+timestamp+”文字密文串")
        String pwd = MD5Utils.getMD5(appType + Constants.AccountType.ACCOUNT + uuid + accountPwd + timestamp + "LOGIN_SALT_PLACEHOLDER");
        JSONObject params = new JSONObject();
        params.put("app_type", appType);
        params.put("account_type", Constants.AccountType.ACCOUNT);
        params.put("uuid", uuid);
        params.put("account_pwd", accountPwd);
        params.put("timestamp", timestamp);
        params.put("pwd", pwd);
        params.put("ip", ip);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.ACCOUNT_LOGIN), params.toString());
        Log.i("LoginLog", "code == " + resultBean.getCode());
        JSONObject resultObject = new JSONObject(resultBean.getResult());
        if (resultBean.getCode() == 200 && resultObject.getString("retcode").equals("010200")) {
            String tempData = resultObject.getString("data");
            token = new JSONObject(tempData).getString("access_token");
            sp.edit().putString(TOKEN_KEY, token).commit();
            unionId = new JSONObject(tempData).getString("unionid");
            sp.edit().putString(ID_KEY, unionId).commit();

        }
        return resultBean;
    }

    /**
     * Same flow as loginByAccount, but with account type MOBILE and an added country_code field.
     */
    public ResultBean loginByPhone(String uuid, String accountPwd, String countryCode) throws JSONException, IOException {
        long timestamp = System.currentTimeMillis() / 1000;
        //pwd: MD5(app_type+account_type+uuid+account_pwd+timestamp+”文字密文串")
        String pwd = MD5Utils.getMD5(appType + Constants.AccountType.MOBILE + uuid + accountPwd + timestamp + "LOGIN_SALT_PLACEHOLDER");
        JSONObject params = new JSONObject();
        params.put("app_type", appType);
        params.put("account_type", Constants.AccountType.MOBILE);
        params.put("uuid", uuid);
        params.put("account_pwd", accountPwd);
        params.put("timestamp", timestamp);
        params.put("pwd", pwd);
        params.put("country_code", countryCode);
        params.put("ip", ip);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.ACCOUNT_LOGIN), params.toString());

        JSONObject resultObject = new JSONObject(resultBean.getResult());
        if (resultBean.getCode() == 200 && resultObject.getString("retcode").equals("010200")) {
            String tempData = resultObject.getString("data");
            token = new JSONObject(tempData).getString("access_token");
            sp.edit().putString(TOKEN_KEY, token).commit();
            unionId = new JSONObject(tempData).getString("unionid");
            sp.edit().putString(ID_KEY, unionId).commit();

        }
        return resultBean;
    }

    /**
     * Uses account type MOBILE in both the signature and the body, like loginByPhone, but sends no
     * country_code.
     */
    public ResultBean loginByEmail(String uuid, String accountPwd) throws JSONException, IOException {
        long timestamp = System.currentTimeMillis() / 1000;
        //pwd: MD5(app_type+account_type+uuid+account_pwd+timestamp+”文字密文串")
        String pwd = MD5Utils.getMD5(appType + Constants.AccountType.MOBILE + uuid + accountPwd + timestamp + "LOGIN_SALT_PLACEHOLDER");
        JSONObject params = new JSONObject();
        params.put("app_type", appType);
        params.put("account_type", Constants.AccountType.MOBILE);
        params.put("uuid", uuid);
        params.put("account_pwd", accountPwd);
        params.put("timestamp", timestamp);
        params.put("pwd", pwd);
        params.put("ip", ip);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.ACCOUNT_LOGIN), params.toString());

        JSONObject resultObject = new JSONObject(resultBean.getResult());
        if (resultBean.getCode() == 200 && resultObject.getString("retcode").equals("010200")) {
            String tempData = resultObject.getString("data");
            token = new JSONObject(tempData).getString("access_token");
            sp.edit().putString(TOKEN_KEY, token).commit();
            unionId = new JSONObject(tempData).getString("unionid");
            sp.edit().putString(ID_KEY, unionId).commit();

        }
        return resultBean;
    }

    /**
     * Sends only the in-memory token, which is null until init or a login sets it. The response is
     * returned unparsed and nothing is stored.
     */
    public ResultBean loginByToken() throws JSONException, IOException, RuntimeException {
        JSONObject params = new JSONObject();
        params.put("access_token", token);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.TOKEN_LOGIN), params.toString());
        return resultBean;
    }

    /**
     * Unsigned request to send_message; yzType and msgType are passed through unchanged.
     */
    public ResultBean getVerificationCode(String mobile, String yzType, String msgType, String countryCode) throws JSONException, IOException {

        JSONObject params = new JSONObject();
        params.put("mobile", mobile);
        params.put("yz_type", yzType);
        params.put("msg_type", msgType);
        params.put("country_code", countryCode);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.GET_VERIFICATION_CODE), params.toString());
        return resultBean;
    }

    /**
     * Same endpoint as getVerificationCode without country_code; the address to send to travels in
     * the mobile field.
     */
    public ResultBean getEmailCode(String mobile, String yzType, String msgType) throws JSONException, IOException {

        JSONObject params = new JSONObject();
        params.put("mobile", mobile);
        params.put("yz_type", yzType);
        params.put("msg_type", msgType);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.GET_VERIFICATION_CODE), params.toString());
        return resultBean;
    }

    public ResultBean setNewPassword(String account, String value, String yzm, String inputPwd, String countryCode) throws JSONException, IOException {

        // The timestamp is a string here, so its JSON field is a string, unlike the numeric field
        // in register and the logins.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String type = "mobile";

        // The new password and the code are each hashed first. Then type, value, timestamp, both
        // digests and ENCRYPTION_TEXT are hashed together.
        String pwd = MD5Utils.getMD5(type + value + timestamp + MD5Utils.getMD5(inputPwd) + MD5Utils.getMD5(yzm) + ENCRYPTION_TEXT);

        JSONObject params = new JSONObject();
        params.put("account", account);
        params.put("type", type);
        params.put("value", value);
        params.put("pwd", pwd);
        params.put("timestamp", timestamp);
        params.put("input_pwd", inputPwd);
        params.put("yzm", yzm);
        params.put("country_code", countryCode);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.FORGET_PASSWORD), params.toString());
        return resultBean;
    }

    /**
     * Authenticated only by the cached token; both passwords are sent as given, with no signature.
     */
    public ResultBean modifyPassword(String oldPwd, String newPwd) throws JSONException, IOException {

        JSONObject params = new JSONObject();
        params.put("access_token", token);
        params.put("old_pwd", oldPwd);
        params.put("new_pwd", newPwd);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.MODIFY_PASSWORD), params.toString());
        return resultBean;
    }


    /**
     * Links another identity of type accountType to the session identified by the cached token.
     */
    public ResultBean binding(String accountType, String uuid) throws JSONException, IOException {

        JSONObject params = new JSONObject();
        params.put("access_token", token);/*用户登录后的token*/
        params.put("account_type", accountType);
        params.put("uuid", uuid);
        params.put("ip", ip);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.BINDING), params.toString());
        return resultBean;
    }

    /**
     * Authenticated by the cached token; the account password is sent along with the code for the
     * new number.
     */
    public ResultBean updMobile(String newMobile, String yzm, String accountPwd, String countryCode) throws JSONException, IOException {

        JSONObject params = new JSONObject();
        params.put("access_token", token);
        params.put("new_mobile", newMobile);
        params.put("yzm", yzm);
        params.put("account_pwd", accountPwd);
        params.put("country_code", countryCode);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.UPD_MOBILE), params.toString());
        return resultBean;
    }

    //改绑邮箱
    public ResultBean updMail(String newMobile, String yzm, String accountPwd) throws JSONException, IOException {

        // The new email address is sent under the new_mobile key.
        JSONObject params = new JSONObject();
        params.put("access_token", token);
        params.put("new_mobile", newMobile);
        params.put("yzm", yzm);
        params.put("account_pwd", accountPwd);

        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.UPD_MAIL), params.toString());
        return resultBean;
    }

    public ResultBean getCountryCode() throws IOException {

        // Posts an empty JSON object and reads neither the token nor preferences, so it works
        // before init.
        ResultBean resultBean = HttpHelper.getInstance().post(String.format(Api.BASE_ADDRESS, Api.GET_COUNTRY_MOBILE_CODE), "{}");
        return resultBean;
    }


    //Setter
    public void setIp(String ip) {
        // Affects only requests built after this call.
        this.ip = ip;
    }

}
