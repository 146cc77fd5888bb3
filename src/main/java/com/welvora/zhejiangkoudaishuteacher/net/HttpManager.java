/*
 * Builds one lazily created OkHttpClient and hands it to every Retrofit service, so all services
 * share its timeouts and interceptors. For each request the first added interceptor attaches the
 * stored cookie and may rewrite scheme, host and port, then the second merges the response's
 * Set-Cookie headers into that stored string. The cookie string kept through ShareUtils is the
 * shared state: saveCookie writes it and withCookie reads it on the next request. ossClient
 * applies the same server override to OSS clients.
 */
package com.welvora.zhejiangkoudaishuteacher.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;

import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求的客户端:Retrofit 与 OkHttpUtils 共用一个 OkHttpClient。它带上保存的登录 cookie,
 * 保存服务器下发的 cookie,按 Domain-Name 切换域名;设置了系统属性 app.server 时,所有请求
 * 都发往该地址(例如 http://127.0.0.1:8089,用于本机的测试服务器),文件存储(OSS)也用该地址
 */
public class HttpManager {
    /**
     * Read again on every request and every ossClient call, never cached, so setting or clearing
     * the property takes effect without rebuilding the client.
     */
    public static final String SERVER_PROPERTY = "app.server";
    /**
     * Created once by getClient and reused by every service afterwards.
     */
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build only one client; later calls just return
     * it.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // withCookie runs before toServer, so the cookie is attached whatever
                            // the target host, and each returns the request unchanged when it has
                            // nothing to do.
                            return chain.proceed(toServer(withCookie(chain.request())));
                        }
                    })
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Proceeds first, so cookies are saved only once a response arrives;
                            // if proceed throws, nothing is saved.
                            Response response = chain.proceed(chain.request());
                            saveCookie(response.headers("Set-Cookie"));
                            return response;
                        }
                    });
            client = builder.build();
        }
        return client;
    }

    /**
     * Builds a new Retrofit on each call and shares only the OkHttpClient; a base URL with a path
     * must end in a slash or Retrofit's builder throws.
     */
    public static <T> T getApiService(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * 文件存储(OSS)的客户端:设置了 app.server 时发往该地址
     */
    public static OSSClient ossClient(Context context, String endpoint, OSSCredentialProvider provider,
                                      ClientConfiguration conf) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return new OSSClient(context, endpoint, provider, conf);
        }
        // HttpUrl.parse returns null for text it cannot parse, so an unparsable property makes
        // host() throw here; conf is changed in place, and the endpoint argument goes unused on
        // this path.
        conf.setIpWithHeader(HttpUrl.parse(server).host());
        return new OSSClient(context, server, provider, conf);
    }

    /**
     * Passes a fresh default ClientConfiguration, so no configuration owned by the caller is
     * changed.
     */
    public static OSSClient ossClient(Context context, String endpoint, OSSCredentialProvider provider) {
        return ossClient(context, endpoint, provider, new ClientConfiguration());
    }

    /**
     * Adds the stored cookie only when the request has no cookie header of its own, so a header
     * set by the caller wins.
     */
    private static Request withCookie(Request request) {
        String cookie = ShareUtils.getString("cookie");
        if (!TextUtils.isEmpty(cookie) && TextUtils.isEmpty(request.header("cookie"))) {
            return request.newBuilder().header("cookie", cookie).build();
        }
        return request;
    }

    private static Request toServer(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An unparsable value yields null here, which leaves requests untouched.
        HttpUrl serverUrl = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (serverUrl == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
        return request.newBuilder().url(url).build();
    }

    /**
     * Merges new cookies into the stored string by name, loading saved pairs first and letting
     * each Set-Cookie overwrite the pair of the same name. Example: saved "a=1;b=2" plus
     * Set-Cookie "b=3; Path=/" and "c=4" stores "a=1;b=3;c=4".
     */
    private static void saveCookie(List<String> setCookies) {
        // With no Set-Cookie header, the stored value is left as it is.
        if (setCookies.isEmpty()) {
            return;
        }
        // LinkedHashMap keeps first-seen order, and replacing a value keeps its original position.
        Map<String, String> cookies = new LinkedHashMap<>();
        String saved = ShareUtils.getString("cookie");
        if (!TextUtils.isEmpty(saved)) {
            for (String pair : saved.split(";")) {
                putCookie(cookies, pair);
            }
        }
        for (String setCookie : setCookies) {
            // Only the part before the first semicolon is kept, so attributes such as Path or
            // Max-Age are neither stored nor acted on.
            putCookie(cookies, setCookie.split(";")[0]);
        }
        StringBuilder cookie = new StringBuilder();
        for (String pair : cookies.values()) {
            // Joined with a bare semicolon, the same separator used when splitting the saved
            // string, so stored pairs load back the same way.
            if (cookie.length() > 0) {
                cookie.append(";");
            }
            cookie.append(pair);
        }
        ShareUtils.put("cookie", cookie.toString());
    }

    /**
     * Keys by the trimmed text before the first '=', or by the whole pair when there is none, and
     * skips blank pairs; " b = 3" trims to "b = 3", is keyed "b" and stored as "b = 3".
     */
    private static void putCookie(Map<String, String> cookies, String pair) {
        String trimmed = pair.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        int eq = trimmed.indexOf('=');
        String name = (eq < 0 ? trimmed : trimmed.substring(0, eq)).trim();
        cookies.put(name, trimmed);
    }
}
