/*
 * Tests the network contract from BaseActivity through NetworkImpl to the HTTP client. Probe
 * records each parseJson call by tag and exposes the protected request methods. With the backend
 * setting present, URLs on any host reach the test backend with path and query intact; without it
 * they go out as written. The checks cover code mapping (the envelope code, 401 opening
 * LoginActivity_, -1 for non-JSON or failed answers, 666 with no request when offline), JSON
 * bodies with a token header only when logged in, and per-tag paging that appends page and num
 * until setPageData reports no more.
 */
package com.evvotra.mobile.consumer.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.UserObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cz.msebera.android.httpclient.entity.StringEntity;

/** The network contract every screen rests on: BaseActivity → NetworkImpl → MyAsyncHttpClient. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImplTest {

    /** A screen on BaseActivity that keeps what parseJson is handed and, like the screens, reads data. */
    public static class Probe extends BaseActivity {
        /**
         * Keyed by tag, so a later answer with the same tag replaces the earlier one. The paging
         * test removes an entry to wait for the next answer.
         */
        final Map<String, Object[]> got = new ConcurrentHashMap<>();

        @Override
        public void parseJson(int code, JSONObject json, String tag, int requestCode, Object extra) throws JSONException {
            // The base handling runs before the entry is recorded, and isLoadingFirstPage is read
            // after it returns.
            super.parseJson(code, json, tag, requestCode, extra);
            got.put(tag, new Object[]{code, json, isLoadingFirstPage(tag)});
            // The entry is already stored, so answers without data (refused, -1, 666) are still
            // recorded when this throws.
            json.getJSONObject("data"); // throws on answers without data, as code>0-style handlers do
        }

        void post(String url, String body) throws Exception {
            postNetwork(url, new StringEntity(body, "UTF-8"), url);
        }

        void delete(String url, String body) throws Exception {
            deleteNetwork(url, new StringEntity(body, "UTF-8"), url);
        }

        void next(String url, String tag) {
            getNextPageNetwork(url, tag);
        }

        void more(String tag, boolean hasMore) {
            setPageData(tag, hasMore);
        }

        boolean last(String tag) {
            return isLoadingLastPage(tag);
        }
    }

    private Backend b;
    private HttpServer odd;

    @After
    public void tearDown() {
        if (b != null) b.stop();
        if (odd != null) odd.stop(0);
    }

    private Probe probe() {
        return Robolectric.buildActivity(Probe.class).setup().get();
    }

    /**
     * Waits for the tag to arrive and names it in the failure message. json does not wait, so code
     * is called first.
     */
    private static int code(Probe p, String tag) {
        assertTrue(tag, AppRun.settle(() -> p.got.containsKey(tag)));
        return (int) p.got.get(tag)[0];
    }

    private static JSONObject json(Probe p, String tag) {
        return (JSONObject) p.got.get(tag)[1];
    }

    @Test
    public void envelopeGivesTheCodeAtTheRewrittenAddress() throws Exception {
        b = AppRun.backend("""
                {"GET /api/ok": {"reply": {"code": "0", "message": "success", "data": {"n": 1}}},
                 "GET /api/refused": {"reply": {"code": 3001, "message": "库存不足"}},
                 "GET /api/text": {"reply": "not an envelope"}}""");
        Probe p = probe();
        // The host is not the backend's. The request still arrives at /api/ok with the encoded
        // query unchanged.
        String ok = "https://api.shop.example/api/ok?sellerId=7&q=a%20b";
        p.getNetwork(ok, ok);
        p.getNetwork("https://portal.example/api/refused", "refused");
        // No route is configured for /api/gone. The HTTP 404 carries an envelope, and its code is
        // passed on.
        p.getNetwork("https://portal.example/api/gone", "gone");
        // A plain-text reply gives -1 and an empty JSONObject.
        p.getNetwork("https://portal.example/api/text", "text");

        assertEquals(0, code(p, ok));
        assertEquals(1, json(p, ok).getJSONObject("data").getInt("n"));
        assertEquals("sellerId=7&q=a%20b", b.last("/api/ok").query);
        assertEquals(3001, code(p, "refused"));
        assertEquals("库存不足", json(p, "refused").getString("message"));
        assertEquals(404, code(p, "gone")); // HTTP error with an envelope: the envelope's code
        assertEquals(-1, code(p, "text"));
        assertEquals(0, json(p, "text").length());
    }

    @Test
    public void http401OpensLoginAndBrokenAnswersGiveMinusOne() throws Exception {
        // A raw server on a free loopback port answers HTML with 401 for /401 and 502 for anything
        // else, and the setting points at it.
        odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", ex -> {
            byte[] html = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/401") ? 401 : 502, html.length);
            ex.getResponseBody().write(html);
            ex.close();
        });
        odd.start();
        System.setProperty(AppRun.BACKEND_SETTING, "http://127.0.0.1:" + odd.getAddress().getPort());
        Probe p = probe();
        p.getNetwork("https://api.shop.example/401", "401");
        p.getNetwork("https://api.shop.example/502", "502");

        assertEquals(401, code(p, "401"));
        // A 401 both reports 401 and starts LoginActivity_.
        assertEquals(LoginActivity_.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, code(p, "502"));
        assertEquals(0, json(p, "502").length());

        odd.stop(0);
        odd = null;
        // The server is stopped, so the connection fails and gives -1. The tag "refused" is reused
        // because the earlier entries used other tags.
        p.getNetwork("https://api.shop.example/x", "refused");
        assertEquals(-1, code(p, "refused"));
        assertEquals(0, json(p, "refused").length());
    }

    @Test
    public void noNetworkGives666AndSendsNothing() {
        b = AppRun.backend("{}");
        Probe p = probe();
        ConnectivityManager cm = (ConnectivityManager) p.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, both a plain request and a paged one give 666.
        shadowOf(cm).setActiveNetworkInfo(null);
        p.getNetwork("https://api.shop.example/api/a", "a");
        p.next("https://api.shop.example/news/guide", "news");

        assertEquals(666, code(p, "a"));
        assertEquals(666, code(p, "news"));
        assertEquals(0, json(p, "a").length());
        AppRun.settle(200);
        // After a short wait, the backend has still received nothing.
        assertTrue(b.requests().isEmpty());
    }

    @Test
    public void bodiesGoAsJsonWithTheSessionToken() throws Exception {
        b = AppRun.backend("""
                {"POST /api/user//noa/sms/code": {"reply": {"code": 0}}, "DELETE /api/address": {"reply": {"code": 0}}}""");
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t-50001";
        MyApp.sUserObject = u;
        Probe p = probe();
        // The double slash reaches the backend unchanged.
        String sms = "https://api.app.example/api/user//noa/sms/code"; // the path as written, double slash too
        p.post(sms, "{\"phone\":\"13812345678\"}");
        assertEquals(0, code(p, sms));
        Backend.Request add = b.last("/sms/code");
        assertEquals("POST /api/user//noa/sms/code", add.method + " " + add.path);
        assertEquals("application/json; charset=UTF-8", add.header("Content-Type"));
        assertEquals("13812345678", add.field("phone"));
        assertEquals("t-50001", add.header("token"));

        // An empty UserObject counts as logged out, so the next request carries no token header.
        MyApp.sUserObject = new UserObject(); // logged out: the shared client drops the token
        p.delete("https://portal.example/api/address", "{\"id\":9}");
        assertEquals(0, code(p, "https://portal.example/api/address"));
        Backend.Request del = b.last("/api/address");
        assertEquals("DELETE", del.method);
        assertEquals("application/json; charset=UTF-8", del.header("Content-Type"));
        assertEquals("9", del.field("id"));
        assertNull(del.header("token"));
    }

    @Test
    public void pagingAsksPageByPageUntilTheLast() {
        b = AppRun.backend("""
                {"GET /api/sellers": {"reply": {"code": 0, "data": {}}}, "GET /news/guide": {"reply": {"code": 0, "data": {}}}}""");
        Probe p = probe();
        p.next("https://api.example/api/sellers?industryId=3", "sellers");
        code(p, "sellers");
        // page=1&num=20 is added after the existing query, and the first answer reports
        // isLoadingFirstPage true.
        assertEquals("industryId=3&page=1&num=20", b.last("/api/sellers").query);
        assertTrue((boolean) p.got.remove("sellers")[2]);

        // setPageData true moves the tag to page 2, where isLoadingFirstPage is false.
        p.more("sellers", true);
        p.next("https://api.example/api/sellers?industryId=3", "sellers");
        code(p, "sellers");
        assertEquals("industryId=3&page=2&num=20", b.last("/api/sellers").query);
        assertFalse((boolean) p.got.get("sellers")[2]);

        // Page counters are per tag, so news starts at page 1 while sellers is at page 2.
        p.next("https://news-api.example/news/guide", "news"); // another tag starts at page 1
        code(p, "news");
        assertEquals("page=1&num=20", b.last("/news/guide").query);

        // setPageData false marks the last page, after which a request for that tag sends nothing.
        p.more("sellers", false);
        assertTrue(p.last("sellers"));
        int sent = b.requests().size();
        p.next("https://api.example/api/sellers?industryId=3", "sellers");
        AppRun.settle(300);
        assertEquals(sent, b.requests().size());
    }

    @Test
    public void withoutTheSettingUrlsGoOutAsWritten() {
        b = AppRun.backend("{\"GET /api/raw\": {\"reply\": {\"code\": 0, \"data\": {}}}}");
        // Cleared after the backend is built, so the request goes straight to the backend's own
        // address with its query kept.
        System.clearProperty(AppRun.BACKEND_SETTING);
        Probe p = probe();
        p.getNetwork(b.baseUrl() + "/api/raw?q=1", "raw");
        assertEquals(0, code(p, "raw"));
        assertEquals("q=1", b.last("/api/raw").query);
    }
}
