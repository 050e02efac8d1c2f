package com.evvotra.mobile.consumer.common.network;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.evvotra.mobile.consumer.MyApp;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

/**
 * Sends the requests of one screen through MyAsyncHttpClient and hands every result to
 * NetworkCallback.parseJson on the main thread. Also keeps the paging state per tag for
 * getNextPageNetwork.
 */
public class NetworkImpl {

    public enum Request {
        Get, Post, Put, Delete
    }

    /** Code passed to parseJson when there is no network. */
    public static final int CODE_NO_NETWORK = 666;
    /** Code passed to parseJson when the request failed without a usable envelope. */
    public static final int CODE_FAIL = -1;
    /** Page size of getNextPageNetwork; callers compare the count they got with it. */
    public static final int PAGE_SIZE = 20;
    /** Request header that carries the session token of MyApp.sUserObject. */
    public static final String TOKEN_HEADER = "token";

    private static final String JSON_TYPE = "application/json; charset=UTF-8";

    private final Context context;
    private final NetworkCallback callback;
    private final Map<String, PageState> pages = new HashMap<>();

    private static class PageState {
        int nextPage = 1;
        int loadingPage = 1;
        boolean hasMore = true;
    }

    public NetworkImpl(Context context, NetworkCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Forgets the paging state of every tag: the next getNextPageNetwork asks for page 1 again.
     */
    public void initSetting() {
        pages.clear();
    }

    /**
     * GETs the tag's next page: the url plus page (1-based) and num ({@value #PAGE_SIZE}). Nothing is
     * sent once setPageData(tag, false) marked the last page.
     */
    public void getNextPageNetwork(String url, String tag) {
        PageState state = pageState(tag);
        if (!state.hasMore) {
            return;
        }
        if (!CheckNetInfo.isNetConnect(context)) {
            noNetWorkCallBack(tag);
            return;
        }
        state.loadingPage = state.nextPage;
        String pagedUrl = url + (url.contains("?") ? "&" : "?") + "page=" + state.loadingPage + "&num=" + PAGE_SIZE;
        loadData(pagedUrl, null, tag, -1, null, Request.Get);
    }

    /**
     * Called by the screen after each page: true when a full page arrived (the next request asks
     * for the following page), false when the last page was reached.
     */
    public void setPageData(String tag, boolean hasMore) {
        PageState state = pageState(tag);
        if (hasMore) {
            state.nextPage = state.loadingPage + 1;
        } else {
            state.hasMore = false;
        }
    }

    public boolean isLoadingFirstPage(String tag) {
        PageState state = pages.get(tag);
        return state == null || state.loadingPage == 1;
    }

    public boolean isLoadingLastPage(String tag) {
        PageState state = pages.get(tag);
        return state != null && !state.hasMore;
    }

    private PageState pageState(String tag) {
        PageState state = pages.get(tag);
        if (state == null) {
            state = new PageState();
            pages.put(tag, state);
        }
        return state;
    }

    /**
     * Reports "no network" (code 666) for the tag without sending anything.
     */
    public void noNetWorkCallBack(String tag) {
        deliver(CODE_NO_NETWORK, new JSONObject(), tag, -1, null);
    }

    public void loadData(String url, HttpEntity entity, final String tag, final int requestCode, final Object extraContext, Request request) {
        MyAsyncHttpClient client = MyAsyncHttpClient.createClient(context);
        String token = MyApp.sUserObject == null ? null : MyApp.sUserObject.token;
        if (token != null && !token.isEmpty()) {
            client.addHeader(TOKEN_HEADER, token);
        } else {
            client.removeHeader(TOKEN_HEADER);
        }

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject json = parseBody(responseBody);
                if (json == null) {
                    deliver(CODE_FAIL, new JSONObject(), tag, requestCode, extraContext);
                } else {
                    deliver(envelopeCode(json), json, tag, requestCode, extraContext);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                JSONObject json = parseBody(responseBody);
                int code = json == null ? CODE_FAIL : envelopeCode(json);
                if (statusCode == 401) {
                    code = 401;
                } else if (code == 0) {
                    code = CODE_FAIL;
                }
                if (code == CODE_FAIL || json == null) {
                    json = new JSONObject();
                }
                deliver(code, json, tag, requestCode, extraContext);
            }
        };
        handler.setTag(tag);

        String contentType = entity == null ? null : JSON_TYPE;
        try {
            switch (request) {
                case Post:
                    client.post(context, url, null, entity, contentType, handler);
                    break;
                case Put:
                    client.put(context, url, null, entity, contentType, handler);
                    break;
                case Delete:
                    if (entity == null) {
                        client.delete(context, url, handler);
                    } else {
                        client.delete(context, url, entity, contentType, handler);
                    }
                    break;
                case Get:
                default:
                    client.get(context, url, handler);
                    break;
            }
        } catch (Exception e) {
            // e.g. a URL that is not a valid URI: reported like any failed request
            Log.e("NetClient:", "cannot send <" + url + ">", e);
            deliver(CODE_FAIL, new JSONObject(), tag, requestCode, extraContext);
        }
    }

    /**
     * The envelope's code (a string such as "0" is read as a number); -1 when it has none.
     */
    static int envelopeCode(JSONObject json) {
        return json.has("code") ? json.optInt("code", CODE_FAIL) : CODE_FAIL;
    }

    private static JSONObject parseBody(byte[] body) {
        if (body == null || body.length == 0) {
            return null;
        }
        try {
            return new JSONObject(new String(body, Charset.forName("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(int code, JSONObject json, String tag, int requestCode, Object extraContext) {
        try {
            callback.parseJson(code, json, tag, requestCode, extraContext);
        } catch (Exception e) {
            Log.e("NetClient:", "parseJson failed for <" + tag + ">", e);
        }
    }
}
