/* Small replacement for the RetrofitUrlManager library written for this app: only the members the app calls. */
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps a base URL for each domain name and, through the interceptor added by with(), sends a
 * request carrying the header "Domain-Name: name" to the URL put for that name. The header is
 * removed; scheme, host and port come from the put URL, its path is put in front of the
 * request's path, and the query is kept. The Retrofit base URL is taken to sit at the root
 * path, so the request's whole path is kept.
 */
public class RetrofitUrlManager {

    private static final String DOMAIN_NAME = "Domain-Name";

    private static volatile RetrofitUrlManager instance;

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<String, HttpUrl>();
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitUrlManager.class) {
                if (instance == null) {
                    instance = new RetrofitUrlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the domain interceptor to the builder and returns the builder.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        builder.addInterceptor(interceptor);
        return builder;
    }

    /**
     * Stores domainUrl as the base URL for requests tagged with domainName, replacing any URL put
     * before for that name.
     */
    public void putDomain(String domainName, String domainUrl) {
        if (domainName == null) {
            throw new NullPointerException("domainName == null");
        }
        HttpUrl url = domainUrl == null ? null : HttpUrl.parse(domainUrl);
        if (url == null) {
            throw new IllegalArgumentException("Not a valid http(s) URL: " + domainUrl);
        }
        domains.put(domainName, url);
    }

    private Request processRequest(Request request) throws IOException {
        String domainName = request.header(DOMAIN_NAME);
        if (domainName == null) {
            return request;
        }
        HttpUrl domainUrl = domains.get(domainName.trim());
        if (domainUrl == null) {
            throw new IOException("No URL was put for the domain name \"" + domainName + "\"");
        }
        HttpUrl oldUrl = request.url();
        String basePath = domainUrl.encodedPath();
        if (basePath.endsWith("/")) {
            basePath = basePath.substring(0, basePath.length() - 1);
        }
        HttpUrl newUrl = oldUrl.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port())
                .encodedPath(basePath + oldUrl.encodedPath())
                .build();
        return request.newBuilder()
                .removeHeader(DOMAIN_NAME)
                .url(newUrl)
                .build();
    }
}
