/*
 * Stands for com.zhy:okhttputils' com.zhy.http.okhttp.callback.Callback (not served).
 * Own replacement: parseNetworkResponse runs on the network thread, onError/onResponse on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * okhttputils' Callback also has overridable onBefore, onAfter and inProgress hooks, which this
 * stub lacks.
 */
public abstract class Callback<T> {

    /** Turns the (successful) response into T; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
