/*
 * Stands for com.zhy:okhttputils' com.zhy.http.okhttp.builder.GetBuilder (not served).
 * Own replacement: a GET request; params are appended to the query.
 */
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected void fill(Request.Builder builder, String absoluteUrl) {
        if (params == null || params.isEmpty()) {
            builder.url(absoluteUrl);
        } else {
            HttpUrl.Builder ub = HttpUrl.get(absoluteUrl).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(ub.build());
        }
        builder.get();
    }
}
