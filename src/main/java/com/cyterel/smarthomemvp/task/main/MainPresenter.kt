/*
 * Runs the cloud session for the main screen: start connects NettyClient, sets up a heartbeat
 * thread that starts only after FIRST_CONNECT_TIME, and sends the token and authority checks.
 * Socket and HTTP results arrive as EventBus events, which the @Subscribe methods turn into view
 * calls. The sticky LoginMessageEven triggers requestGatewayData, and CheckLanEven starts a single
 * UDP search for a local gateway. heartBeatThread, lanServer and lanChecked are touched on the
 * main thread through mainHandler, and stop tears all of it down.
 */
package com.cyterel.smarthomemvp.task.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.camera.utils.CameraOperation
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.socket.NettyClient
import com.cyterel.smarthome.app.socket.SocketHeartBeatThread
import com.cyterel.smarthome.app.utils.ConstantUtils
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.lan.socket.LanUDPServer
import com.cyterel.smarthome.scene.entity.Scene
import com.cyterel.smarthomemvp.even.BackToLogin
import com.cyterel.smarthomemvp.even.BeatEven
import com.cyterel.smarthomemvp.even.CheckLanEven
import com.cyterel.smarthomemvp.even.DeviceListEven
import com.cyterel.smarthomemvp.even.HttpVerifyResultEven
import com.cyterel.smarthomemvp.even.KeeperRinging
import com.cyterel.smarthomemvp.even.LoginMessageEven
import com.cyterel.smarthomemvp.even.NewIconEven
import com.cyterel.smarthomemvp.even.NewNameEven
import com.cyterel.smarthomemvp.even.NoAuthorityEven
import com.cyterel.smarthomemvp.even.NormalStatusEven
import com.cyterel.smarthomemvp.even.WarningEven
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Drives the main screen: it opens the cloud socket and keeps it alive, checks the sign-in token
 * and the account's authority, asks for the gateway's data once the gateway login is done, and
 * turns the socket's events into view calls.
 */
class MainPresenter : MainContract.Presenter() {

    /**
     * Template of the user record sent with api_ins_wx; [unionid] and [openid] are both filled
     * with the unionid.
     */
    val USER_MSG_MODEL =
            "{\"openid\":\"[openid]\",\"nickname\":\"unknown\",\"sex\":1,\"language\":\"\",\"city\":\"\"," +
                    "\"province\":\"\",\"country\":\"\",\"headimgurl\":\"\",\"privilege\":\"\",\"unionid\":\"[unionid]\"}"

    /**
     * Replaced on every start and null after stop.
     */
    private var heartBeatThread: SocketHeartBeatThread? = null
    /**
     * Non-null only while a LAN search is running.
     */
    private var lanServer: LanUDPServer? = null
    /**
     * The LAN question is asked once per main screen; the socket keeps posting CheckLanEven on
     * every failed attempt.
     */
    private var lanChecked = false
    /**
     * Runs the delayed heartbeat start and the LAN answer on the main thread, where these fields
     * are read.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The runnable reads the field when it runs: after stop it finds null, and the NEW check keeps
     * Thread.start from being called twice, which would throw.
     */
    private val startHeartBeat = Runnable {
        val thread = heartBeatThread
        if (thread != null && thread.state == Thread.State.NEW) {
            thread.start()
        }
    }

    /**
     * Starts the cloud session: the socket (its connect callback asks for the gateway list, whose
     * reply logs in to the gateway), the heartbeat that reconnects it, the token check and the
     * authority check.
     */
    fun start(context: Context) {
        val app = MyApplication.getInstance()
        // Cleared before connecting, so the session counts as not logged in until the gateway
        // login completes.
        app.isLogin = false
        // A previous connection is dropped first, so a repeated start leaves only one socket.
        NettyClient.getInstance().disconnect()
        NettyClient.getInstance().connect(CheckAuthorityConnectedCallback)

        // The old thread is stopped and its pending start removed, so only one heartbeat runs at a
        // time.
        heartBeatThread?.stopThread()
        mainHandler.removeCallbacks(startHeartBeat)
        // The current time counts as the first beat.
        val thread = SocketHeartBeatThread(System.currentTimeMillis())
        thread.setOnSocketReconnectListener(CheckAuthorityReconnectListener)
        heartBeatThread = thread
        // The first connection gets FIRST_CONNECT_TIME before the heartbeat may reconnect it;
        // the heartbeat reconnects at once while not logged in.
        mainHandler.postDelayed(startHeartBeat, FIRST_CONNECT_TIME)

        Thread(LoginMessageRunnable).start()

        // Sends nothing if the check was already stored or there is no unionid.
        CheckAuthorityTask(this, SharedPreferencesUtils(context, ConstantUtils.SP_NAME_DATA)).execute()
        // the account of the second camera family is derived from the unionid (MAINSERVICE follows)
        CameraOperation.login(context)
    }

    /**
     * Ends the cloud session when the main screen goes away (LAN mode, sign-out, scan).
     */
    fun stop() {
        // The sticky login message is removed so that a later main screen does not get an old one
        // at registration and request data before its own gateway login.
        mainHandler.removeCallbacks(startHeartBeat)
        heartBeatThread?.stopThread()
        heartBeatThread = null
        EventBus.getDefault().removeStickyEvent(LoginMessageEven::class.java)
        stopLanCheck()
        NettyClient.getInstance().disconnect()
        MyApplication.getInstance().isLogin = false
    }

    /**
     * Everything the screens show is asked for again: devices (their states follow the list),
     * rooms, types, scenes, the quick-control keys and the weather. Version "0" asks for the full
     * lists.
     */
    fun requestGatewayData(context: Context) {
        // Each request only goes out on the socket; the replies come back later as events.
        SocketOperations.getDeviceList("0")
        SocketOperations.getRoomList("0")
        SocketOperations.getDeviceType("0")
        SocketOperations.getSceneList()
        SocketOperations.getUserKey()
        val city = SharedPreferencesUtils(context, ConstantUtils.SP_NAME_DATA).getString(ConstantUtils.SP_KEYNAME.CITY, "")
        // The weather is asked for only when a city is stored.
        if (!TextUtils.isEmpty(city)) {
            SocketOperations.getWeather(city)
        }
        // Uses verify true, so this load also posts the sticky verify result.
        loadSceneList()
    }

    /**
     * The drawer's scene list comes from the HTTP api (the same list the scene screen edits). Its
     * outcome is also posted, sticky, as the HTTP verify result (not when verify is false).
     */
    fun loadSceneList(verify: Boolean = true) {
        val gwMac = MyApplication.getInstance().gw_mac
        // Without a gateway mac there is no request, no list update and no verify event.
        if (TextUtils.isEmpty(gwMac)) {
            return
        }
        val url = HttpInterfaces.api_sel_scene_list.replace("[gw_mac]", gwMac)
        OkHttpUtils.get().url(url).build().execute(object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                Log.i("MainLog", "scene list failed: $e")
                if (verify) EventBus.getDefault().postSticky(HttpVerifyResultEven(false))
            }

            override fun onResponse(response: String, id: Int) {
                val result = JsonUtils.jsonStringToString(response, "result")
                var success = false
                val sceneList = ArrayList<Scene>()
                try {
                    // A null or empty result gives an empty list with success true; a parse error
                    // gives an empty list with success false, and the view then shows no scenes.
                    val list: ArrayList<Scene>? = Gson().fromJson(result, VerifyResultSceneListTypeToken().type)
                    if (list != null) {
                        // Only valid scenes ("1") can be run from the drawer.
                        sceneList.addAll(list.filter { it.yxbz == "1" })
                        // Ordered by Scene's own natural order.
                        sceneList.sort()
                    }
                    success = true
                } catch (e: Exception) {
                    Log.i("MainLog", "scene list parse failed: $e")
                }
                // view is null once the activity has detached, and then the list is dropped.
                view?.updateSceneList(sceneList)
                if (verify) EventBus.getDefault().postSticky(HttpVerifyResultEven(success))
            }
        })
    }

    fun startScene(scene: Scene) {
        SocketOperations.startScene(scene.sce_id)
    }

    /**
     * Sticky: the gateway login may finish before this screen registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginMessage(even: LoginMessageEven) {
        // With no view attached the event is ignored, but it stays sticky for the next
        // registration.
        val currentView = view ?: return
        // Empty fields leave the drawer's current text unchanged.
        if (even.gwName.isNotEmpty()) {
            currentView.updateGatewayName(even.gwName)
        }
        if (even.nickname.isNotEmpty()) {
            currentView.updateUserName(even.nickname)
        }
        if (even.iconUrl.isNotEmpty()) {
            currentView.updateUserIcon(even.iconUrl)
        }
        currentView.hideWelcome()
        currentView.updateWarning(null)
        // The application context is passed, so only the stored city is read through it.
        requestGatewayData(MyApplication.getInstance())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun warning(even: WarningEven) {
        view?.updateWarning(R.string.disconnect)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun normalStatus(even: NormalStatusEven) {
        view?.updateWarning(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceListChanged(even: DeviceListEven) {
        view?.updateLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keeperRinging(even: KeeperRinging) {
        view?.showRingingActivity(even.keeper)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun backToLogin(even: BackToLogin) {
        view?.backToLogin()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noAuthority(even: NoAuthorityEven) {
        view?.backToScan()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newIcon(even: NewIconEven) {
        view?.updateUserIcon(even.iconUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newName(even: NewNameEven) {
        view?.updateUserName(even.name)
    }

    /**
     * Every message of the socket counts as a heartbeat.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun beat(even: BeatEven) {
        // POSTING runs on the thread that posted the event, so beats are recorded without waiting
        // for the main thread; after stop the null thread ignores them.
        heartBeatThread?.beat(System.currentTimeMillis())
    }

    /**
     * The cloud server cannot be reached: look for a gateway on the local network and, if one
     * answers, offer LAN mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkLan(even: CheckLanEven) {
        // Only one search at a time, and none at all once a gateway has answered.
        if (lanChecked || lanServer != null) {
            return
        }
        val server = LanUDPServer()
        server.setOnGetIPListener { ip, level ->
            mainHandler.post {
                // Checked again on the main thread because stop or an earlier answer may have come
                // between the UDP reply and this post.
                if (lanServer != null && !lanChecked) {
                    // Nothing resets this flag, so this presenter offers LAN mode at most once.
                    lanChecked = true
                    stopLanCheck()
                    view?.askForLAN(ip, level)
                }
            }
        }
        lanServer = server
        server.start()
    }

    /**
     * Also called by stop, so a running search ends with the session.
     */
    private fun stopLanCheck() {
        lanServer?.stop()
        lanServer = null
    }

    /**
     * Checks once per install (until "is_unionid" is stored) that the account has a user record,
     * creating it if needed (CheckAuthorityCallback).
     */
    companion object {
        /**
         * Time the first socket connection gets before the heartbeat watches it.
         */
        const val FIRST_CONNECT_TIME = 5 * 1000L
    }

    class CheckAuthorityTask(val presenter: MainPresenter, private val spuData: SharedPreferencesUtils) {
        fun execute() {
            if (spuData.getBoolean(ConstantUtils.SP_KEYNAME.IS_UNIONID)) {
                return
            }
            val unionid = MyApplication.getInstance().unionid
            // Without a unionid nothing is sent and the flag stays unset, so the next start tries
            // again.
            if (TextUtils.isEmpty(unionid)) {
                return
            }
            // The unionid fills the "[unionid]" placeholder of the api url.
            val url = HttpInterfaces.api_is_unionid.replace("[unionid]", unionid)
            OkHttpUtils.get().url(url).build().execute(CheckAuthorityCallback(this, spuData))
        }
    }
}
