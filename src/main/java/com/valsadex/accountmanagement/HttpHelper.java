/*
 * One lazily created shared client serves every post, with a 10 s connect timeout and 15 s read
 * and write timeouts. post sends the text with a UTF-8 JSON content type and blocks until the
 * whole body is read. It then wraps the status and the text in a ResultBean. Non-2xx replies
 * return normally, so callers must check the code themselves.
 */
package com.valsadex.accountmanagement;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Synchronous JSON POST to the account server. Must run off the main thread (the presenters call
 * it from AsyncTasks).
 */
public class HttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpHelper instance;

    private final OkHttpClient client;

    private HttpHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two concurrent first calls cannot create two clients.
     */
    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /**
     * Posts the JSON text to the url and returns the status code with the body text, whatever the
     * status; a network failure throws IOException.
     */
    public ResultBean post(String url, String json) throws IOException {
        Log.i("HttpHelper", "post " + url);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        Response response = client.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            // A missing body becomes an empty string, so the result text is never null.
            String text = body == null ? "" : body.string();
            return new ResultBean(response.code(), text);
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }
}
