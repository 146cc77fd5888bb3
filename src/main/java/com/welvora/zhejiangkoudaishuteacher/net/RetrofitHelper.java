/*
 * Builds a single shared ApiService on first use with double-checked locking on a volatile field,
 * and hands that same instance to every caller.
 */
package com.welvora.zhejiangkoudaishuteacher.net;

public class RetrofitHelper {
    private static volatile ApiService service;

    public static ApiService getApiService() {
        if (service == null) {
            synchronized (RetrofitHelper.class) {
                if (service == null) {
                    service= HttpManager.getApiService(ApiService.class,"https://api.teacher-app.example/");
                }
            }
        }
        return service;
    }
}
