/* Small replacement for the mzhy okhttputils library written for this app: only the members the app calls. */
package com.mzhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request. parseNetworkResponse runs on the background thread for a 2xx response;
 * onResponse and onError run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Turns the successful response into the result. Whatever it throws is passed to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
