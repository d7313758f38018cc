/*
 * Stands for com.zhy:okhttputils' com.zhy.http.okhttp.callback.StringCallback (not served).
 * Own replacement: the response body read as a String.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        ResponseBody body = response.body();
        // A null body gives "" here, while okhttputils' StringCallback calls
        // response.body().string() directly and so would throw.
        return body == null ? "" : body.string();
    }
}
