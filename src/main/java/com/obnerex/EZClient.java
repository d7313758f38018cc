/*
 * Wraps a device SDK client with access-token management, so SDK calls and direct HTTPS form posts
 * can run without the caller tracking token expiry. Before each call, fetchTokenIfNeed makes sure
 * a token exists: it asks the host through CallBack.requestToken and blocks on a latch until
 * setToken arrives, or it fetches one from the token endpoint and hands it to
 * CallBack.updateToken. A failed call with SDK error code 400902, or HTTP result code "10002",
 * clears the shared token and marks it expired, and the call then retries itself through a depth
 * counter. mLock serialises fetching and clearing the token, and mCountDownLatch links the blocked
 * fetch to the callback thread that answers it.
 */
package com.obnerex;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public SDK wrapper follows one pattern: a public method starts a private or depth-taking
 * overload at depth 0, which fetches a token, calls mEZClient, and on a token error clears the
 * token and recurses with depth + 1.
 */
public class EZClient {

    /**
     * The SDK implementation chosen in the constructor; every device operation is forwarded to it
     * after the token check.
     */
    private IEZClient mEZClient;

    /**
     * Picks which IEZClient implementation the constructor builds; it is not read again
     * afterwards.
     */
    private boolean mGlobal;

    /**
     * Set when the host reports an empty token or a call fails with a token error; it tells
     * fetchTokenIfNeed to fetch from the token endpoint instead of asking the host; cleared only
     * after fetchTokenForEz stores a new token.
     */
    private volatile boolean mExpired = false;

    /**
     * Replaced with a fresh latch of count 1 before each wait; setToken and updateOk count it down
     * to wake the thread blocked in fetchTokenIfNeed or fetchTokenForEz.
     */
    private CountDownLatch mCountDownLatch;

    private CallBack mCallBack;

    /**
     * Volatile so the unlocked fast path in fetchTokenIfNeed sees a token stored by another
     * thread; null or empty means a fetch is needed.
     */
    private volatile String mToken;

    /**
     * Wall-clock time of the last token store; a token error clears the token only if the error is
     * seen strictly after this moment.
     */
    private long mGetTokenTime;

    // Number of retries allowed after the token was found to be expired
    private int MAX_DEPTH = 1;

    /**
     * Guards fetching and clearing the token; obtainToken locks it and then calls
     * fetchTokenIfNeed, which locks it again, and this works because Java monitors are reentrant.
     */
    private Object mLock = new Object();

    /**
     * Implemented by the host so it can supply tokens; both methods are called while the
     * requesting thread holds mLock and waits up to 30 seconds for a reply through setToken or
     * updateOk.
     */
    public interface CallBack {

        /**
         * If token is not set, this method will be called
         */
        void requestToken();

        /**
         * If token is expired, this method will be called
         */
        void updateToken(String lastToken);
    }

    /**
     * The SDK client is built once here with the APP_KEY value current at construction, so a later
     * change to APP_KEY does not reach it.
     */
    public EZClient(Application application, boolean global) {
        mGlobal = global;
        if (mGlobal) {
            mEZClient = new EZGlobal(application, true, true, APP_KEY);
        } else {
            mEZClient = new EZChina(application, true, true, APP_KEY);
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Reply path for CallBack.requestToken: a non-empty token is stored with its time and pushed
     * to the SDK, while an empty or null token marks the state expired so the waiting fetch goes
     * to the token endpoint instead.
     */
    public void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            mGetTokenTime = System.currentTimeMillis();
            mToken = token;
            mEZClient.setToken(token);
        } else {
            mExpired = true;
        }

        // Releases the waiting thread only if a latch is pending; with no wait in progress the
        // token is still stored.
        if (mCountDownLatch != null && mCountDownLatch.getCount() > 0) {
            mCountDownLatch.countDown();
        }
    }

    /**
     * Reply path for CallBack.updateToken: it only releases the waiting latch, because
     * fetchTokenForEz stores the token itself once the wait succeeds.
     */
    public void updateOk() {
        if (mCountDownLatch != null && mCountDownLatch.getCount() > 0) {
            mCountDownLatch.countDown();
        }
    }

    public String getToken() {
        return mToken;
    }

    /**
     * Returns at once when a token is present; otherwise, under mLock, it either asks the host or
     * goes straight to the token endpoint when the last token was marked expired. It throws
     * NullTokenException when neither path yields a token.
     */
    public void fetchTokenIfNeed() throws NullTokenException {
        // Checked without the lock, so a caller with a valid token never blocks behind a fetch on
        // another thread.
        if (!TextUtils.isEmpty(mToken)) {
            return;
        }
        synchronized (mLock) {
            if (!mExpired) {
                // A new latch per request, so a countDown meant for an earlier wait cannot release
                // this one early.
                mCountDownLatch = new CountDownLatch(1);
                if (mCallBack != null) {
                    mCallBack.requestToken();
                }
                try {
                    // Waits at most 30 seconds; a timeout or interrupt is not an error here,
                    // because the outcome is judged only by mToken and mExpired below.
                    mCountDownLatch.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Host answered with an empty token, so setToken set mExpired: fall back to the
                // token endpoint. If the host never answered, mToken is still empty but mExpired
                // is false, and the else branch throws.
                if (TextUtils.isEmpty(mToken) && mExpired) {
                    fetchTokenForEz();
                } else if (TextUtils.isEmpty(mToken)){
                    throw new NullTokenException("token == null");
                }
            } else {
                // A previous token error already marked the token expired, so the host is not
                // asked again and a new token comes from the endpoint.
                fetchTokenForEz();
            }

        }
    }

    /**
     * Holds mLock across both the fetch and the read, so the token it returns is the one current
     * at that moment; the HTTPS methods use it because they need the token string for their form
     * body.
     */
    private String obtainToken() throws NullTokenException {
        synchronized (mLock) {
            fetchTokenIfNeed();
            return mToken;
        }
    }

    /**
     * Gets a new token from the token endpoint, offers it to the host through updateToken, and
     * stores it only after the host confirms within 30 seconds. Any failure along the way,
     * including a reply without data.accessToken, ends in NullTokenException.
     */
    private void fetchTokenForEz() throws NullTokenException {
        JSONObject tokenResult = null;
        try {
            // Network and parse errors are only printed here; they leave tokenResult null, which
            // becomes a NullTokenException below.
            tokenResult = requestLastToken();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (tokenResult == null) {
            throw new NullTokenException("token == null");
        }
        String token = null;
        try {
            // Expects a body shaped like {"data":{"accessToken":"..."}}; a missing "data" throws
            // and is printed, while a missing accessToken gives an empty string from optString,
            // and both reach the empty check.
            JSONObject data = tokenResult.getJSONObject("data");
            token = data.optString("accessToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(token)) {
            throw new NullTokenException("token == null");
        }
        // The host must call updateOk or setToken to release this latch; without a reply the fetch
        // fails after 30 seconds.
        mCountDownLatch = new CountDownLatch(1);
        if (mCallBack != null) {
            mCallBack.updateToken(token);
        }
        try {
            mCountDownLatch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // In finally, so the token is dropped when the latch was not released, whether the
            // wait timed out or was interrupted.
            if (mCountDownLatch.getCount() != 0) {
                throw new NullTokenException("token == null");
            }
        }
        // Reached only after the host confirmed; storing the time and clearing mExpired makes
        // later calls take the fast path.
        mGetTokenTime = System.currentTimeMillis();
        mExpired = false;
        mToken = token;
        mEZClient.setToken(token);
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws NullTokenException,
            BaseException {
        return probeDeviceInfo(deviceSerial, 0);
    }

    /**
     * With MAX_DEPTH 1, depth 0 is the first try and depth 1 the single retry after a token error;
     * a second token error recurses with depth 2 and throws NullTokenException.
     */
    private EZProbeDeviceInfo probeDeviceInfo(String deviceSerial, int depth)
            throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        // Runs on every attempt, so after the token was cleared on a retry this blocks until a new
        // token is obtained.
        fetchTokenIfNeed();
        try {
            return mEZClient.probeDeviceInfo(deviceSerial);
        } catch (BaseException e) {
            // Only error code 400902 leads to a token refresh and retry; any other SDK error is
            // rethrown unchanged.
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    // The token is cleared only if it was stored strictly before the failure time;
                    // a token stored in the same millisecond is kept, and the retry then reuses
                    // it.
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return probeDeviceInfo(deviceSerial, depth+1);
            }
            throw e;
        }

    }

    /**
     * Unlike the other SDK wrappers, this call runs with no token check and no retry, so it relies
     * on a token stored earlier.
     */
    public boolean controlPTZ(String deviceSerial, int channelNo,
                                     EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) throws BaseException {
        return mEZClient.controlPTZ(deviceSerial, channelNo, command, action, speed);
    }

    /**
     * Same fetch, call and single-retry pattern as probeDeviceInfo, returning the SDK's boolean
     * result.
     */
    public boolean addDevice(String deviceSerial, String deviceCode) throws BaseException, NullTokenException {
        return addDevice(deviceSerial, deviceCode, 0);
    }

    private boolean addDevice(String deviceSerial, String deviceCode, int depth) throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        fetchTokenIfNeed();
        try {
            return mEZClient.addDevice(deviceSerial, deviceCode);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return addDevice(deviceSerial, deviceCode,depth+1);
            }
            throw e;
        }
    }

    /**
     * Returns the SDK device record; a second consecutive 400902 error ends in NullTokenException
     * rather than the SDK exception.
     */
    public EZDeviceInfo getDeviceInfo(String deviceSerial)throws BaseException, NullTokenException {
        return getDeviceInfo(deviceSerial, 0);
    }

    private EZDeviceInfo getDeviceInfo(String deviceSerial, int depth)throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        fetchTokenIfNeed();
        try {
            return mEZClient.getDeviceInfo(deviceSerial);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return getDeviceInfo(deviceSerial, depth+1);
            }
            throw e;
        }
    }

    public void controlVideoFlip(String deviceSerial, int deviceCode, EZConstants.EZPTZDisplayCommand command) throws BaseException, NullTokenException {
        controlVideoFlip(deviceSerial, deviceCode, command, 0);
    }

    /**
     * Written with finally instead of a catch-and-rethrow, but the outcome matches the other
     * wrappers: return on success, refresh and retry once on 400902, otherwise rethrow.
     */
    private void controlVideoFlip(String deviceSerial, int deviceCode, EZConstants.EZPTZDisplayCommand command, int depth) throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        fetchTokenIfNeed();
        // Holds the caught SDK error so the finally block can decide between returning, retrying
        // and rethrowing.
        BaseException exception = null;
        try {
            mEZClient.controlVideoFlip(deviceSerial, deviceCode, command);
        } catch (BaseException e) {
            exception = e;
        } finally {
            // A null exception means the SDK call completed, so the method simply returns.
            if (exception == null) {
                return;
            }
            if (exception.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                // The retry result is not returned; on success the method returns normally, and if
                // the retry throws, that exception leaves the method.
                controlVideoFlip(deviceSerial, deviceCode, command, depth+1);
            } else {
                throw exception;
            }
        }
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int deviceCode,
                                                                    Calendar calStart, Calendar calEnd)
            throws BaseException, NullTokenException {
        return searchRecordFileFromCloud(deviceSerial, deviceCode, calStart, calEnd, 0);
    }

    /**
     * Public with an explicit depth: a caller passing a depth above MAX_DEPTH, such as 2, gets
     * NullTokenException before any request is made.
     */
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int deviceCode,
                                                                    Calendar calStart, Calendar calEnd, int depth)
            throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        fetchTokenIfNeed();
        try {
            return mEZClient.searchRecordFileFromCloud(deviceSerial, deviceCode, calStart, calEnd);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return searchRecordFileFromCloud(deviceSerial, deviceCode, calStart, calEnd, depth+1);
            }
            throw e;
        }
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial,
                                                                      int deviceCode, Calendar calStart, Calendar calEnd)
            throws BaseException, NullTokenException {
        return searchRecordFileFromDevice(deviceSerial, deviceCode, calStart, calEnd, 0);
    }

    /**
     * Same depth rule as the cloud search: depth 0 allows one retry, depth 1 allows none.
     */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial,
                                                                      int deviceCode, Calendar calStart, Calendar calEnd, int depth)
            throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        fetchTokenIfNeed();
        try {
            return mEZClient.searchRecordFileFromDevice(deviceSerial, deviceCode, calStart, calEnd);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return searchRecordFileFromDevice(deviceSerial, deviceCode, calStart, calEnd, depth+1);
            }
            throw e;
        }
    }

    public byte[] decryptData(byte[] bytes, String deviceSerial) throws BaseException, NullTokenException {
        return decryptData(bytes, deviceSerial, 0);
    }
    
    /**
     * Token check and single retry wrap the SDK decrypt call; the input array is passed straight
     * to the SDK.
     */
    private byte[] decryptData(byte[] bytes, String deviceSerial, int depth) throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }

        fetchTokenIfNeed();

        try {
            return mEZClient.decryptData(bytes, deviceSerial);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return decryptData(bytes, deviceSerial, depth+1);
            }
            throw e;
        }
    }

    /**
     * Forwarded with no token check, since it takes no device arguments.
     */
    public void clearStreamInfoCache() {
        mEZClient.clearStreamInfoCache();
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException, NullTokenException {
        return deleteDevice(deviceSerial, 0);
    }

    /**
     * Returns the SDK's boolean; after two consecutive token errors the caller gets
     * NullTokenException, not the SDK error.
     */
    private boolean deleteDevice(String deviceSerial, int depth) throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        fetchTokenIfNeed();

        try {
            return mEZClient.deleteDevice(deviceSerial);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return deleteDevice(deviceSerial, depth+1);
            }
            throw e;
        }
    }

    public boolean setVideoLevel(String deviceSerial, int channelNo, int header)
            throws BaseException, NullTokenException {
        return setVideoLevel(deviceSerial, channelNo, header, 0);
    }

    /**
     * Public overload taking depth; header is passed to the SDK unchanged with the serial and
     * channel.
     */
    public boolean setVideoLevel(String deviceSerial, int channelNo, int header, int depth)
            throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        fetchTokenIfNeed();
        try {
            return mEZClient.setVideoLevel(deviceSerial, channelNo, header);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return setVideoLevel(deviceSerial, channelNo, header, depth+1);
            }
            throw e;
        }
    }

    public String captureCamera(String deviceSerial, int channelNo) throws BaseException, NullTokenException {
        return captureCamera(deviceSerial, channelNo, 0);
    }

    /**
     * Returns the SDK's string result for the capture, with the same single retry on a 400902
     * error.
     */
    private String captureCamera(String deviceSerial, int channelNo, int depth) throws BaseException, NullTokenException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        fetchTokenIfNeed();
        try {
            return mEZClient.captureCamera(deviceSerial, channelNo);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902) {
                long getTokenTime = System.currentTimeMillis();
                synchronized (mLock) {
                    if (getTokenTime > mGetTokenTime) {
                        mToken = null;
                        mExpired = true;
                    }
                }
                return captureCamera(deviceSerial, channelNo, depth+1);
            }
            throw e;
        }
    }

    /**
     * Creates the player without a token check; a token, if needed, must have been obtained by an
     * earlier call.
     */
    public EZPlayer createPlayer(String deviceSerial, int channelNo) {
        return mEZClient.createPlayer(deviceSerial, channelNo);
    }

    /**
     * Fetches a token first but has no retry path; SDK errors reach the caller through the
     * callback, not as exceptions.
     */
    public void startConfigWifi(Context context, String deviceSerial, String ssid, String wifiPsw, EZOpenSDKListener.EZStartConfigWifiCallback callback) throws NullTokenException {
        fetchTokenIfNeed();
        mEZClient.startConfigWifi(context, deviceSerial, ssid, wifiPsw, callback);
    }

    /**
     * Fetches a token before stopping, though no token is passed to the SDK call here.
     */
    public boolean stopConfigWiFi() throws NullTokenException {
        fetchTokenIfNeed();
        return mEZClient.stopConfigWiFi();
    }

    public HttpsResult updatePassword(String deviceSerial, String oldPsw, String newPsw) throws IOException, JSONException, NullTokenException {
        return updatePassword(deviceSerial, oldPsw, newPsw, 0);
    }

    /**
     * Posts the token, serial, old and new passwords as a URL-encoded form and wraps the JSON
     * reply. A non-200 response becomes a JSONException, and result code "10002" clears the token
     * and retries once, with the same depth rule as the SDK wrappers.
     */
    private HttpsResult updatePassword(String deviceSerial, String oldPsw, String newPsw, int depth) throws NullTokenException, IOException, JSONException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        // Blocks under mLock until a token exists, or throws NullTokenException if none can be
        // obtained.
        String token = obtainToken();
        StringBuilder params = new StringBuilder();
        // The token is fetched and read under mLock, so another thread cannot clear it in between.
        params.append("accessToken=").append(URLEncoder.encode(token, "UTF-8"));
        params.append("&deviceSerial=").append(URLEncoder.encode(deviceSerial, "UTF-8"));
        params.append("&oldPassword=").append(URLEncoder.encode(oldPsw, "UTF-8"));
        params.append("&newPassword=").append(URLEncoder.encode(newPsw, "UTF-8"));
        // The base URL can be replaced through the system property read into HTTPS_URL, so every
        // HTTPS call follows that setting.
        String httpsUrl = HTTPS_URL + URL_UPDATE_PASSWORD;
        HttpURLConnection urlCon = openConnection(httpsUrl, params.toString());
        String result = getConnectStringResult(urlCon);
        // getConnectStringResult returns null for any status other than 200, so a non-200 reply is
        // reported to the caller as a JSONException.
        if (result == null) {
            throw new JSONException("result == null");
        }
        JSONObject jsonObject = new JSONObject(result);
        // getString throws JSONException when "code" or "msg" is missing, so a reply without both
        // never reaches the result.
        String resultCode = jsonObject.getString("code");
        String resultMsg = jsonObject.getString("msg");
        // Compared as strings; "10002" is treated as a token failure, while any other code,
        // including error codes, is returned to the caller in HttpsResult.
        if (TextUtils.equals(resultCode, "10002")) {
            long getTokenTime = System.currentTimeMillis();
            synchronized (mLock) {
                if (getTokenTime > mGetTokenTime) {
                    mToken = null;
                    mExpired = true;
                }
            }
            return updatePassword(deviceSerial, oldPsw, newPsw, depth+1);
        }
        // The full parsed reply travels with the code and message, so callers can read
        // endpoint-specific fields from JSON.
        return new HttpsResult(resultCode, resultMsg, jsonObject);
    }

    public HttpsResult getDeviceInfoHttp(String deviceSerial) throws IOException, JSONException, NullTokenException {
        return getDeviceInfoHttp(deviceSerial, 0);
    }

    /**
     * Same form, post and retry pattern as updatePassword, sending only the token and serial.
     */
    private HttpsResult getDeviceInfoHttp(String deviceSerial, int depth) throws NullTokenException, IOException, JSONException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        String token = obtainToken();
        StringBuilder params = new StringBuilder();
        params.append("accessToken=").append(URLEncoder.encode(token, "UTF-8"));
        params.append("&deviceSerial=").append(URLEncoder.encode(deviceSerial, "UTF-8"));
        String httpsUrl = HTTPS_URL + URL_GET_DEVICE_INFO;
        HttpURLConnection urlCon = openConnection(httpsUrl, params.toString());
        String result = getConnectStringResult(urlCon);
        if (result == null) {
            throw new JSONException("result == null");
        }
        JSONObject jsonObject = new JSONObject(result);
        String resultCode = jsonObject.getString("code");
        String resultMsg = jsonObject.getString("msg");
        if (TextUtils.equals(resultCode, "10002")) {
            long getTokenTime = System.currentTimeMillis();
            synchronized (mLock) {
                if (getTokenTime > mGetTokenTime) {
                    mToken = null;
                    mExpired = true;
                }
            }
            return getDeviceInfoHttp(deviceSerial, depth+1);
        }
        return new HttpsResult(resultCode, resultMsg, jsonObject);
    }

    public HttpsResult getSensitivity(String deviceSerial) throws IOException, JSONException, NullTokenException {
        return getSensitivity(deviceSerial, 0);
    }

    /**
     * Reads through the same pattern as getDeviceInfoHttp, against the sensitivity-read endpoint.
     */
    private HttpsResult getSensitivity(String deviceSerial, int depth) throws NullTokenException, IOException, JSONException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        String token = obtainToken();
        StringBuilder params = new StringBuilder();
        params.append("accessToken=").append(URLEncoder.encode(token, "UTF-8"));
        params.append("&deviceSerial=").append(URLEncoder.encode(deviceSerial, "UTF-8"));
        String httpsUrl = HTTPS_URL + URL_GET_SENSITIVITY;
        HttpURLConnection urlCon = openConnection(httpsUrl, params.toString());
        String result = getConnectStringResult(urlCon);
        if (result == null) {
            throw new JSONException("result == null");
        }
        JSONObject jsonObject = new JSONObject(result);
        String resultCode = jsonObject.getString("code");
        String resultMsg = jsonObject.getString("msg");
        if (TextUtils.equals(resultCode, "10002")) {
            long getTokenTime = System.currentTimeMillis();
            synchronized (mLock) {
                if (getTokenTime > mGetTokenTime) {
                    mToken = null;
                    mExpired = true;
                }
            }
            return getSensitivity(deviceSerial, depth+1);
        }
        return new HttpsResult(resultCode, resultMsg, jsonObject);
    }

    public HttpsResult updateSensitivity(String deviceSerial, int sensitivity) throws IOException, JSONException, NullTokenException {
        return updateSensitivity(deviceSerial, sensitivity, 0);
    }

    /**
     * Sends the value unencoded, since an int has no characters that need form escaping.
     */
    private HttpsResult updateSensitivity(String deviceSerial, int sensitivity, int depth) throws NullTokenException, IOException, JSONException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        String token = obtainToken();
        StringBuilder params = new StringBuilder();
        params.append("accessToken=").append(URLEncoder.encode(token, "UTF-8"));
        params.append("&deviceSerial=").append(URLEncoder.encode(deviceSerial, "UTF-8"));
        // Appended as a decimal integer, so a value of 3 sends "&value=3".
        params.append("&value=").append(sensitivity);
        String httpsUrl = HTTPS_URL + URL_UPDATE_SENSITIVITY;
        HttpURLConnection urlCon = openConnection(httpsUrl, params.toString());
        String result = getConnectStringResult(urlCon);
        if (result == null) {
            throw new JSONException("result == null");
        }
        JSONObject jsonObject = new JSONObject(result);
        String resultCode = jsonObject.getString("code");
        String resultMsg = jsonObject.getString("msg");
        if (TextUtils.equals(resultCode, "10002")) {
            long getTokenTime = System.currentTimeMillis();
            synchronized (mLock) {
                if (getTokenTime > mGetTokenTime) {
                    mToken = null;
                    mExpired = true;
                }
            }
            return updateSensitivity(deviceSerial, sensitivity,depth+1);
        }
        return new HttpsResult(resultCode, resultMsg, jsonObject);
    }

    public HttpsResult updateSoundMode(String deviceSerial, int mode) throws IOException, JSONException, NullTokenException {
        return updateSoundMode(deviceSerial, mode, 0);
    }

    /**
     * Same pattern as updateSensitivity, with the mode sent as the type field.
     */
    private HttpsResult updateSoundMode(String deviceSerial, int mode, int depth) throws NullTokenException, IOException, JSONException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        String token = obtainToken();
        StringBuilder params = new StringBuilder();
        params.append("accessToken=").append(URLEncoder.encode(token, "UTF-8"));
        params.append("&deviceSerial=").append(URLEncoder.encode(deviceSerial, "UTF-8"));
        params.append("&type=").append(mode);
        String httpsUrl = HTTPS_URL + URL_UPDATE_SOUND_MODE;
        HttpURLConnection urlCon = openConnection(httpsUrl, params.toString());
        String result = getConnectStringResult(urlCon);
        if (result == null) {
            throw new JSONException("result == null");
        }
        JSONObject jsonObject = new JSONObject(result);
        String resultCode = jsonObject.getString("code");
        String resultMsg = jsonObject.getString("msg");
        if (TextUtils.equals(resultCode, "10002")) {
            long getTokenTime = System.currentTimeMillis();
            synchronized (mLock) {
                if (getTokenTime > mGetTokenTime) {
                    mToken = null;
                    mExpired = true;
                }
            }
            return updateSoundMode(deviceSerial, mode, depth+1);
        }
        return new HttpsResult(resultCode, resultMsg, jsonObject);
    }

    public HttpsResult updateDefence(String deviceSerial, int defence) throws IOException, JSONException, NullTokenException {
        return updateDefence(deviceSerial, defence, 0);
    }

    /**
     * Same pattern, with the defence value sent as isDefence.
     */
    private HttpsResult updateDefence(String deviceSerial, int defence, int depth) throws NullTokenException, IOException, JSONException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        String token = obtainToken();
        StringBuilder params = new StringBuilder();
        params.append("accessToken=").append(URLEncoder.encode(token, "UTF-8"));
        params.append("&deviceSerial=").append(URLEncoder.encode(deviceSerial, "UTF-8"));
        params.append("&isDefence=").append(defence);
        String httpsUrl = HTTPS_URL + URL_UPDATE_DEFENCE;
        HttpURLConnection urlCon = openConnection(httpsUrl, params.toString());
        String result = getConnectStringResult(urlCon);
        if (result == null) {
            throw new JSONException("result == null");
        }
        JSONObject jsonObject = new JSONObject(result);
        String resultCode = jsonObject.getString("code");
        String resultMsg = jsonObject.getString("msg");
        if (TextUtils.equals(resultCode, "10002")) {
            long getTokenTime = System.currentTimeMillis();
            synchronized (mLock) {
                if (getTokenTime > mGetTokenTime) {
                    mToken = null;
                    mExpired = true;
                }
            }
            return updateDefence(deviceSerial, defence, depth+1);
        }
        return new HttpsResult(resultCode, resultMsg, jsonObject);
    }

    /**
     * Plain holder for an HTTPS reply: code and msg are copied from the JSON, and JSON holds the
     * whole parsed object.
     */
    public static class HttpsResult {
        public String code;
        public String msg;
        public JSONObject JSON;

        public HttpsResult(String code, String msg, JSONObject jsonObject) {
            this.code = code;
            this.msg = msg;
            this.JSON = jsonObject;
        }
    }

    /**
     * Read once when the class loads; setting the system property later does not change it.
     */
    private static final String HTTPS_URL = System.getProperty("smarthome.ezviz", "https://open.ys7.com/api/lapp");
    // 获取临时accessToken
    private static final String URL_GET_LAPP_TOKEN = "/token/get";
    // 获取设备详情
    private static final String URL_GET_DEVICE_INFO = "/device/info";
    // 设置设备撤防布防
    private static final String URL_UPDATE_DEFENCE = "/device/defence/set";
    // 修改设备密码
    private static final String URL_UPDATE_PASSWORD = "/device/password/update";
    // 设置设备声音
    private static final String URL_UPDATE_SOUND_MODE = "/device/alarm/sound/set";
    // 获取设备灵敏度
    private static final String URL_GET_SENSITIVITY = "/device/algorithm/config/get";
    // 设置设备灵敏度
    private static final String URL_UPDATE_SENSITIVITY = "/device/algorithm/config/set";

    /**
     * Public and mutable; read by requestLastToken on each token fetch and by the constructor when
     * the SDK client is built.
     */
    public static String APP_KEY = "YOUR_APP_KEY";

    public static String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Posts the app key and secret to the token endpoint and returns the parsed reply. Any failure
     * inside the try returns null instead of throwing.
     */
    public JSONObject requestLastToken() throws IOException, JSONException {
        StringBuilder params = new StringBuilder();
        params.append("appKey=").append(URLEncoder.encode(APP_KEY, "UTF-8"));
        params.append("&appSecret=").append(URLEncoder.encode(APP_SECRET, "UTF-8"));
        // Request, read and parse are all covered by the catch, so a non-200 reply (a null string
        // given to JSONObject) also ends as null.
        try {
            HttpURLConnection urlCon =
                    openConnection(HTTPS_URL + URL_GET_LAPP_TOKEN, params.toString());
            String result = getConnectStringResult(urlCon);
            JSONObject json = new JSONObject(result);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the POST body before returning; the server reply is not read until
     * getConnectStringResult asks for the status code.
     */
    private static HttpURLConnection openConnection(String uri, String params) throws IOException {
        URL url = new URL(uri);
        HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
        urlcon.setRequestMethod("POST");
        // Both timeouts are 10 seconds, so a stalled server fails the call with an IOException
        // rather than blocking forever.
        urlcon.setReadTimeout(10000);
        urlcon.setConnectTimeout(10000);
        urlcon.setRequestProperty("Connection", "keep-alive");
        urlcon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The length comes from the same getBytes call used for the body, so the header matches
        // what is written; the URL-encoded text is plain ASCII.
        urlcon.setRequestProperty("Content-Length", String.valueOf(params.getBytes().length));
        urlcon.setRequestProperty("User-Agent",
                "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
        urlcon.setDoOutput(true);
        urlcon.setDoInput(true);
        // Getting the output stream opens the connection and starts the request.
        OutputStream outputStream = urlcon.getOutputStream();
        outputStream.write(params.getBytes());
        outputStream.flush();
        return urlcon;
    }

    /**
     * Returns the whole body as a String for status 200 and null for any other status; reading the
     * status is what sends the request and waits for the reply.
     */
    private static String getConnectStringResult(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() == 200) {
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();
            return new String(outputStream.toByteArray());
        }
        return null;
    }

    public HttpsResult updateChannelNameHttp(String deviceSerial, String name, int channelNo) throws IOException, JSONException, NullTokenException {
        return updateChannelNameHttp(deviceSerial, name, channelNo, 0);
    }

    /**
     * Same form, post and retry pattern as the other HTTPS methods; the name is URL-encoded
     * because it may contain any characters, while channelNo is sent as a plain integer.
     */
    private HttpsResult updateChannelNameHttp(String deviceSerial, String name, int channelNo, int depth) throws NullTokenException, IOException, JSONException {
        if (depth > MAX_DEPTH) {
            throw new NullTokenException("token == null");
        }
        String token = obtainToken();
        StringBuilder params = new StringBuilder();
        params.append("accessToken=").append(URLEncoder.encode(token, "UTF-8"));
        params.append("&deviceSerial=").append(URLEncoder.encode(deviceSerial, "UTF-8"));
        params.append("&name=").append(URLEncoder.encode(name, "UTF-8"));
        params.append("&channelNo=").append(channelNo);
        // The only endpoint path written inline rather than taken from one of the URL constants.
        String httpsUrl = HTTPS_URL + "/camera/name/update";
        HttpURLConnection urlCon = openConnection(httpsUrl, params.toString());
        String result = getConnectStringResult(urlCon);
        if (result == null) {
            throw new JSONException("result == null");
        }
        JSONObject jsonObject = new JSONObject(result);
        String resultCode = jsonObject.getString("code");
        String resultMsg = jsonObject.getString("msg");
        // A "10002" reply clears the token and retries once, like the other HTTPS methods.
        if (TextUtils.equals(resultCode, "10002")) {
            long getTokenTime = System.currentTimeMillis();
            synchronized (mLock) {
                if (getTokenTime > mGetTokenTime) {
                    mToken = null;
                    mExpired = true;
                }
            }
            return updateChannelNameHttp(deviceSerial, name, channelNo, depth+1);
        }
        return new HttpsResult(resultCode, resultMsg, jsonObject);
    }
}
