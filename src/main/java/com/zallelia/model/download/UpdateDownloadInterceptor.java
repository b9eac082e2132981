package com.zallelia.model.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body in an UpdateResponseBody so reading it reports progress to the listener.
 */
public class UpdateDownloadInterceptor implements Interceptor {
    private final UpdateDownloadProgress listener;

    public UpdateDownloadInterceptor(UpdateDownloadProgress listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new UpdateResponseBody(response.body(), listener))
                .build();
    }
}
