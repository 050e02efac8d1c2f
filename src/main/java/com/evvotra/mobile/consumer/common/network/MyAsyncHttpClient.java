package com.evvotra.mobile.consumer.common.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The app-wide loopj client. One instance is shared, so cancelRequestsByTAG reaches every request
 * sent through NetworkImpl.
 */
public class MyAsyncHttpClient extends AsyncHttpClient {

    /**
     * JVM system property holding a base address such as http://127.0.0.1:8090. When set, it
     * replaces the scheme, host and port of every request URL (see {@link #backendUrl(String)}).
     */
    public static final String BACKEND_PROPERTY = "evvotra.backend";

    private static MyAsyncHttpClient sClient;
    private static String sUserAgent = "EvvotraConsumer/1.0 (Android)";

    public static synchronized void init(Context context) {
        if (context != null) {
            String version = "1.0";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info.versionName != null) {
                    version = info.versionName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sUserAgent = "EvvotraConsumer/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        if (sClient == null) {
            sClient = new MyAsyncHttpClient();
        }
        sClient.setUserAgent(sUserAgent);
    }

    public static synchronized MyAsyncHttpClient createClient(Context context) {
        if (sClient == null) {
            init(context);
        }
        return sClient;
    }

    /**
     * Headers every request carries; web views are given the same ones.
     */
    public static Map<String, String> getMapHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", sUserAgent);
        return headers;
    }

    /**
     * The only place where request addresses change: with the {@value #BACKEND_PROPERTY} property
     * set, "https://api.shop.example/api/x?y=1" becomes "&lt;base&gt;/api/x?y=1"; without it the URL is
     * returned as written.
     */
    public static String backendUrl(String url) {
        String base = System.getProperty(BACKEND_PROPERTY);
        if (base == null || base.trim().isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int restStart = url.length();
        for (int i = schemeEnd + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                restStart = i;
                break;
            }
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(restStart);
    }

    /**
     * The URL as written: loopj's own getURI normalizes it, which turns the path of POST
     * /api/user//noa/sms/code into /api/user/noa/sms/code.
     */
    @Override
    protected URI getURI(String url) {
        return URI.create(url);
    }

    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                        String contentType, ResponseHandlerInterface responseHandler, Context context) {
        if (uriRequest instanceof HttpRequestBase) {
            String url = uriRequest.getURI().toString();
            String target = backendUrl(url);
            if (!target.equals(url)) {
                ((HttpRequestBase) uriRequest).setURI(URI.create(target));
            }
        }
        // Each request gets its own context over the shared one: the request director keeps the
        // connection it uses in the context, and concurrent requests must not read each other's.
        return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
    }
}
