/* Small replacement for the mzhy okhttputils library written for this app: only the members the app calls. */
package com.mzhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.mzhy.http.okhttp.OkHttpUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built form POST request, sent with OkHttp when execute is called. Fields or headers whose
 * value is null are left out.
 */
public class RequestCall {

    private static Handler mainHandler;

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public RequestCall(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = new LinkedHashMap<String, String>(params);
        this.headers = new LinkedHashMap<String, String>(headers);
    }

    /**
     * Sends the request asynchronously. A 2xx response goes through
     * callback.parseNetworkResponse on the background thread and its result to onResponse on the
     * main thread; a failure, a non-2xx status or an exception from parsing goes to onError on the
     * main thread. The callback may be null.
     */
    public void execute(final Callback callback) {
        // The id passed to every callback is fixed at 0 in this stub, whereas the library passes
        // the id set on the request builder, which is 0 by default.
        final int id = 0;
        Request request;
        try {
            request = buildRequest();
        } catch (final IllegalArgumentException e) {
            if (callback != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, e, id);
                    }
                });
            }
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(call, new IOException("Canceled"), callback, id);
                        return;
                    }
                    // Success is judged here by response.isSuccessful() alone, whereas the library
                    // asks the callback's validateReponse, whose default makes the same check.
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("Request to " + call.request().url()
                                + " failed with HTTP status " + response.code()), callback, id);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    runOnMainThread(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static void sendError(final Call call, final Exception e, final Callback callback,
                                  final int id) {
        if (callback == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private static synchronized void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
