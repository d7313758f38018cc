/*
 * Loads the gateway's camera list from an HTTP API, prepares each camera for the client library
 * that matches its type, and manages the P2P account login those cameras depend on. InitTask runs
 * on a worker thread: it fetches the list for the current gateway MAC, rebuilds the camera list
 * and keeper map held by MyApplication, works out online state or a contact record for each
 * camera, then notifies listeners by broadcast and EventBus. login derives a fixed account from
 * the app's unionid, and on error code 2 or 10902011 it calls register. register calls login again
 * when it succeeds. A successful login persists the account, sets NpcCommon.mThreeNum, initialises
 * P2PHandler and starts the main service through connect.
 */
package com.cyterel.smarthome.camera.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.jwkj.P2PListener;
import com.jwkj.SettingListener;
import com.jwkj.data.Contact;
import com.jwkj.data.DataManager;
import com.jwkj.data.SharedPreferencesManager;
import com.jwkj.entity.Account;
import com.jwkj.global.AccountPersist;
import com.jwkj.global.FList;
import com.jwkj.global.NpcCommon;
import com.libhttp.entity.HttpResult;
import com.libhttp.entity.LoginResult;
import com.libhttp.subscribers.SubscriberListener;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PSpecial.HttpSend;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.MD5Utils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthomemvp.even.CameraListUpdateEven;
import com.dordenex.bean.GateWayDevice;
import com.valsadex.keepercamera.KeeperCameraManager;
import com.valsadex.keepercamera.KeeperCameraType;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CameraOperation {


    /**
     * Background refresh of the camera list. Every path of doInBackground returns null, so callers
     * see the task only through its changes to MyApplication state and the broadcasts and events
     * it sends.
     */
    public static class InitTask extends AsyncTask<Void, Integer, String> {

        private Context context;

        public InitTask(Context context) {
            Log.i("new log", "InitTask");
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Without a gateway MAC there is no URL to build, so the task ends before any shared
            // state is touched.
            if (MyApplication.getInstance().getGw_mac() == null)
                return null;
            Log.i("CamList", "获取摄像头");
            // The [gw_mac] placeholder in the endpoint template is replaced with the current
            // gateway MAC.
            String url = HttpInterfaces.api_sel_cam_list.replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
            Log.i("CamList", url);
            try {
                // This is a synchronous OkHttp call that blocks the worker thread, which is why it
                // belongs in doInBackground. An IOException here or while reading the body skips
                // every later step and goes to the catch at the end of the method.
                Response response = OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute();
                String result = response.body().string();
                Log.i("CamList", "result == " + result);
                // Parses the body into one map per camera, read from the camera-list keyword under
                // the result key. Each map is handed to the Camera constructor.
                List<Map<String, Object>> cameraInfoList = JsonUtils.jsonStringToList(result,
                        ConstantUtils.ENTITY_KEYWORD.CAMERA_LIST_KEYWORD, "result");
                List<Camera> cameraList = MyApplication.getInstance().getCameraList();
                // The shared list and the keeper map are both emptied before refilling, so after
                // this point they hold only cameras from this response.
                cameraList.clear();
                MyApplication.getInstance().getKeeperMap().clear();
                for (int i = 0; i < cameraInfoList.size(); i++) {
                    Map<String, Object> cameraInfo = cameraInfoList.get(i);
                    Camera camera = new Camera(cameraInfo);
                    cameraList.add(camera);
                }
                // With no cameras there is nothing to connect. Listeners are told at once, and the
                // sleep and FList refresh further down are skipped.
                if (cameraList.size() == 0) {
                    BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST));
                    EventBus.getDefault().post(new CameraListUpdateEven());
                    return null;
                }
                for (int i = 0; i < cameraList.size(); i++) {
                    Camera camera = cameraList.get(i);
                    // Each camera is routed by its type string. Types other than the ones tested
                    // here get no per-type setup.
                    if (camera.getCam_type().equals("ezviz")) {
                        EZClient ezClient = MyApplication.getInstance().getEzClient();
                        try {
                            EZDeviceInfo ezDeviceInfo = ezClient.getDeviceInfo(camera.getCam_id());
                            if (ezDeviceInfo != null) {
                                // Status 1 marks the camera online and any other status marks it
                                // offline. A null device info leaves the flag unchanged.
                                if (ezDeviceInfo.getStatus() == 1)
                                    camera.setOnline(true);
                                else
                                    camera.setOnline(false);
                            }
                        } catch (NullTokenException e) {
                        } catch (BaseException e) {
                            // A NullTokenException is swallowed by the empty catch above and
                            // leaves the online flag as it was. Other client errors reach this
                            // block.
                            e.printStackTrace();
                            Log.i("ezvizLog", e.getErrorCode() + "");
                            // Only 120020 sets the camera online. Every other code, listed or not,
                            // sets it offline.
                            switch (e.getErrorCode()) {
                                case 120022:
                                    camera.setOnline(false);
                                    break;
                                case 120023:
                                    camera.setOnline(false);
                                    break;
                                case 120024:
                                    camera.setOnline(false);
                                    break;
                                case 120020:
                                    camera.setOnline(true);
                                    break;
                                case 120029:
                                    camera.setOnline(false);
                                    break;
                                default:
                                    camera.setOnline(false);
                                    break;
                            }
                        }
                    } else if (camera.getCam_type().equals("keeper") || camera.getCam_type().equals("keeper_doorbell") ||
                            camera.getCam_type().equals("keeper_camera")) {
                        // kept by camera id for the doorbell push and playback; its client reports the online state
                        MyApplication.getInstance().getKeeperMap().put(camera.getCam_id(),
                                new GateWayDevice(camera.getCam_name(), camera.getCam_id(), "admin", camera.getCam_pwd()));
                        // keeper_camera starts the client as TYPE_CAMERA, while keeper and
                        // keeper_doorbell both start it as TYPE_RING. The user name is always
                        // admin.
                        KeeperCameraManager.getInstance().startClient("admin", camera.getCam_id(), camera.getCam_pwd(),
                                camera.getCam_type().equals("keeper_camera") ? KeeperCameraType.TYPE_CAMERA : KeeperCameraType.TYPE_RING);
                    } else if (camera.getCam_type().equals("ip_cam") || camera.getCam_type().equals("video_door")) {
                        // Any stored contact with this camera id for the active user is deleted
                        // first, so the insert below replaces it instead of adding a second copy.
                        Contact contactT = DataManager.findContactByActiveUserAndContactId(MyApplication.getInstance(),
                                NpcCommon.mThreeNum, camera.getCam_id());
                        if (contactT != null) {
                            DataManager.deleteContactByActiveUserAndContactId(MyApplication.getInstance(), NpcCommon.mThreeNum, camera.getCam_id());
                        }
                        Contact contact = new Contact();
                        // contactType is 3 when the camera id starts with '0' and 0 otherwise,
                        // including for an empty id. For example, id 0123 gives 3 and 5123 gives
                        // 0.
                        int cameraType = 0;
                        if (camera.getCam_id().length() != 0) {
                            if (camera.getCam_id().charAt(0) == '0') {
                                cameraType = 3;
                            }
                        }
                        // The contact id is the camera's index in cameraList, so it shifts
                        // whenever the server returns the cameras in a different order.
                        contact.id = i;
                        contact.contactId = camera.getCam_id();
                        contact.contactType = cameraType;
                        // The contact is filed under NpcCommon.mThreeNum. verifyLogin or a
                        // successful login must have set that number first, or the contact lands
                        // under whatever value it holds.
                        contact.activeUser = NpcCommon.mThreeNum;
                        contact.messageCount = 0;
						for (Contact tempContact : DataManager.findContactByActiveUser(MyApplication.getInstance(), NpcCommon.mThreeNum)) {
                            if (tempContact.contactName.equals(camera.getCam_name())) {

                            }
                        }
                        contact.contactName = camera.getCam_name();
                        contact.contactPassword = camera.getCam_pwd();
                        Log.i("abcd", "FList.getInstance().inserts");
                        // The contact is inserted into FList and local devices are synced before
                        // sendSuccessBroadcast tells the contact screens about it. This happens
                        // once per ip_cam or video_door camera.
                        FList.getInstance().insert(contact, MyApplication.getInstance(), true);
                        FList.updateLocalDeviceWithLocalFriends();
                        sendSuccessBroadcast(contact);
                    }
                }
                // Listeners are notified once, after all cameras have been processed and before
                // the online states are refreshed.
                EventBus.getDefault().post(new CameraListUpdateEven());
                BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST));
                try {
                    // The two-second pause runs on the worker thread before the FList online-state
                    // and mode queries. An interrupt is only logged, and the queries still run.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                FList.getInstance().updateOnlineState();
                FList.getInstance().getModeState();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * When an account is persisted, its three_number is copied into NpcCommon.mThreeNum and the
     * method returns true. Otherwise it returns false and mThreeNum keeps its previous value.
     */
    public static boolean verifyLogin(Context context) {
        Account mAccount = AccountPersist.getInstance().getActiveAccountInfo(context);
        if (mAccount != null) {
            NpcCommon.mThreeNum = mAccount.three_number;
            return true;
        }
        return false;
    }

    /**
     * The credentials depend only on the unionid, so the same unionid always yields the same
     * account. The name is the MD5 digest with its first 10 characters removed, followed by a
     * fixed domain. The password is the first 10 characters of the MD5 of the unionid plus a fixed
     * suffix. The request is asynchronous, and its outcome arrives only through the listener.
     */
    public static void login(Context context) {
        String unionid = MyApplication.getInstance().getUnionid();
        final String mInputName = MD5Utils.getMD5(unionid).substring(10) + "@smarthome.example";
        final String mInputPwd = MD5Utils.getMD5(unionid + "PASSWORD_SALT").substring(0, 10);
        HttpSend.getInstance().login(mInputName, mInputPwd, new SubscriberListener<LoginResult>() {
            @Override
            public void onStart() {
                Log.i("NewRaltaRaLog", "onStart");
            }

            @Override
            public void onNext(LoginResult loginResult) {
                Log.i("NewRaltaRaLog", "loginResult.getError_code() == " + loginResult.getError());
                // Only code 0 and codes 2 and 10902011 are acted on. Any other error code is
                // logged above and otherwise ignored.
                switch (loginResult.getError_code()) {
                    case "0":
                        SharedPreferencesManager.getInstance().putData(context, "raltara", "recentName_email", mInputName);
                        SharedPreferencesManager.getInstance().putData(context, "raltara", "recentPass_email", mInputPwd);
                        SharedPreferencesManager.getInstance().putRecentLoginType(context, 1);
                        // The verify codes arrive as strings. Parsing them to Long and back drops
                        // leading zeros, so "007" becomes "7". A non-numeric value throws
                        // NumberFormatException inside this callback.
                        String p2p_verify_code1 = String.valueOf(Long.parseLong(loginResult.getP2PVerifyCode1()));
                        String p2p_verify_code2 = String.valueOf(Long.parseLong(loginResult.getP2PVerifyCode2()));
                        // An account that is already persisted is reused and overwritten field by
                        // field, so any field not set below keeps its old value.
                        Account account = AccountPersist.getInstance().getActiveAccountInfo(context);
                        if (account == null) {
                            account = new Account();
                        }
                        account.three_number = loginResult.getUserID();
                        account.phone = loginResult.getPhoneNO();
                        account.email = loginResult.getEmail();
                        account.sessionId = loginResult.getSessionID();
                        account.sessionId2 = loginResult.getSessionID2();
                        account.rCode1 = p2p_verify_code1;
                        account.rCode2 = p2p_verify_code2;
                        account.countryCode = loginResult.getCountryCode();
                        AccountPersist.getInstance().setActiveAccount(context, account);
                        // mThreeNum is set from the account that was just persisted, before the
                        // FList and P2P initialisation that run next.
                        NpcCommon.mThreeNum = AccountPersist.getInstance().getActiveAccountInfo(context).three_number;
                        new FList();
                        P2PHandler.getInstance().p2pInit(context, new P2PListener(), new SettingListener());
                        // The main service starts only after P2P initialisation, once the account
                        // and mThreeNum are in place.
                        connect();
                        break;
                    case "2":
                    case "10902011":
                        // 注册成功后会重新登录
                        register(mInputName, mInputPwd, context);
                        break;
                }
            }

            @Override
            public void onError(String msg, Throwable e) {
                Log.i("NewRaltaRaLog", String.format("登录测试版(%s)", msg));
            }
        });
    }

    public static void register(String mInputName, String mInputPwd, final Context context) {
        final SharedPreferencesUtils spu_data = new SharedPreferencesUtils(MyApplication.getInstance(), "SmartHomeData");
        // The generated name is sent as the account, and mInputPwd fills both password fields.
        // Success or failure is visible only in the listener.
        HttpSend.getInstance().register("1", mInputName, "", "", mInputPwd, mInputPwd, "",
                "1", "", "", new SubscriberListener<HttpResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg, Throwable e) {
                        Log.i("NewRaltaRaLog", "onError:" + msg);
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        switch (httpResult.getError_code()) {
                            // Codes 0 and 10902021 both set the register flag in SmartHomeData and
                            // call login again. Other codes and errors end the cycle, so login and
                            // register keep calling each other only while the server returns these
                            // codes.
                            case "0":
                            case "10902021":
                                spu_data.putBoolean("register", true);
                                login(context);
                                break;
                        }
                    }
                });
    }

    /**
     * Action string of the service intent that connect sends.
     */
    public static final String MAIN_SERVICE_START = "com.cyterel.smarthome.service.MAINSERVICE";

    /**
     * 启动主服务
     */
    public static void connect() {
        Log.i("ServiceLog", "MAIN_SERVICE_START == " + MAIN_SERVICE_START);
        Intent intent = new Intent(MAIN_SERVICE_START);
        // Setting the package makes the intent explicit to this app. Android requires this for
        // startService from version 5.0 on.
        intent.setPackage(MyApplication.getInstance().getPackageName());
        MyApplication.getInstance().startService(intent);
    }

    /**
     * Sends three broadcasts in order. The first is a contact refresh and the second an
     * add-success notice, both carrying the contact as the "contact" extra. The third refreshes
     * the recent-calls list and carries no extra.
     */
    public static void sendSuccessBroadcast(Contact contact) {
        // 刷新联系人
        Intent intent = new Intent();
        intent.setAction("com.cyterel.smarthome.refresh.contants");
        intent.putExtra("contact", contact);
        MyApplication.getInstance().sendBroadcast(intent);
        // 添加成功
        Intent addIntent = new Intent();
        addIntent.setAction("com.cyterel.smarthome.ADD_CONTACT_SUCCESS");
        addIntent.putExtra("contact", contact);
        MyApplication.getInstance().sendBroadcast(addIntent);
        // 发送广播以刷新近日来电列表
        Intent intent1 = new Intent();
        intent1.setAction("com.cyterel.smarthome.ACTION_REFRESH_NEARLY_TELL");
        MyApplication.getInstance().sendBroadcast(intent1);
    }
}
