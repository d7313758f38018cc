/*
 * Stands for com.zhy:okhttputils' com.zhy.http.okhttp.request.RequestCall (not served).
 * Own replacement: holds a built okhttp3 Request; execute() sends it synchronously through the
 * shared client, execute(Callback) asynchronously (callbacks on the main thread).
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Makes the okhttp3 Call on the shared client (once). */
    public Call buildCall() {
        // The stub makes the Call once and keeps it. okhttputils' buildCall makes a new Call each
        // time, so a second execute here throws, because okhttp runs a Call only once.
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    /** Sends the request on the calling thread and returns the response (caller closes it). */
    public Response execute() throws IOException {
        return buildCall().execute();
    }

    /** Sends the request in the background; the callback runs on the main thread. */
    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
