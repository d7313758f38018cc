/*
 * Stands for com.zhy:okhttputils (com.zhy.http.okhttp.OkHttpUtils), which Maven Central does not serve.
 * Own small replacement written from the app's calls, built on okhttp3 3.12 (served):
 * get()/post() builders, one shared OkHttpClient (initClient, else a default one), sync execute()
 * and async execute(Callback) with the callbacks delivered on the main thread.
 * Relative URLs ("/...") are prefixed with RELATIVE_BASE; the client the app installs with
 * initClient points that host at the current server.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {

    /** Base put before a relative URL (one starting with "/"). */
    public static final String RELATIVE_BASE = "http://app.local";

    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    /** Installs the shared client (replacing any earlier one). */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Turns a relative URL into an absolute one on RELATIVE_BASE; others are left as they are. */
    public static String resolveUrl(String url) {
        if (url != null && url.startsWith("/")) {
            return RELATIVE_BASE + url;
        }
        return url;
    }

    /**
     * Sends the call in the background. The body is read off the main thread; onResponse or
     * onError then runs on the main thread. A non-2xx reply is an error.
     */
    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getId();
        final Call call = requestCall.buildCall();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendFailResult(c, e, callback, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendFailResult(c, new IOException("Canceled"), callback, id);
                        return;
                    }
                    // okhttputils asks the callback's validateReponse here; this stub judges the
                    // reply only by its status code.
                    if (!response.isSuccessful()) {
                        sendFailResult(c, new IOException("request failed, response code is: " + response.code()), callback, id);
                        return;
                    }
                    Object result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    sendSuccessResult(result, callback, id);
                } catch (Exception e) {
                    sendFailResult(c, e, callback, id);
                } finally {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.close();
                    }
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // okhttputils follows onError and onResponse with the callback's onAfter; this
                // stub never calls it.
                callback.onError(call, e, id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResult(final Object result, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
            }
        });
    }
}
