/*
 * Robolectric tests that send requests through BaseApp.sendRequest, RequestCenter and RequestUtils
 * to a local com.sun HttpServer, with UrlConstants.MP_HOST pointed at it in setUp and restored in
 * tearDown. FakeServer stores the last body per path and replies per path. Events subscribes to
 * every EventBus event and finds RequestCompleteEvent or RequestErrorEvent by their what code. A
 * test sends a code with alternating key/value arguments, then checks the body the server received
 * and the typed values in the posted response map. Other tests cover RequestUtils helpers: bean
 * conversion, URL token replacement, GET query building and preference saving.
 */
package com.dorlaria.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.dorlaria.Screens;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.beans.gen.MpFriendsAndGroups;
import com.dorlaria.beans.gen.MpMailBind;
import com.dorlaria.beans.gen.MpMails;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.plugin.beans.gen.MpMeetingMember;
import com.dorlaria.plugin.beans.gen.MpMeetingroom;
import com.dorlaria.plugin.beans.gen.MpPlatformPatchV;
import com.dorlaria.request.gen.HotFixRequest;
import com.j256.ormlite.dao.Dao;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ForkJoinPool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request layer through the real dispatch, against an HTTP server that this test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    /** Answers each service path with the JSON the test gives it, anything else with 500. */
    static class FakeServer {
        final HttpServer http;
        /**
         * Keyed by path without the leading slash. Concurrent maps are used because the server
         * thread writes bodies while the test thread reads them.
         */
        final Map<String, String> replies = new ConcurrentHashMap<>();
        final Map<String, String> bodies = new ConcurrentHashMap<>();

        FakeServer() throws Exception {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                // getPath excludes the query, and substring(1) drops the leading "/", so keys look
                // like "com.dorlaria...biz.ext".
                String path = exchange.getRequestURI().getPath().substring(1);
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    in.transferTo(body);
                    // A later request to the same path overwrites the earlier body.
                    bodies.put(path, body.toString(StandardCharsets.UTF_8));
                }
                String reply = replies.get(path);
                // An unknown path gets "{}" with status 500. The "missing" call relies on this to
                // surface as a ServerError.
                byte[] out = (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(reply == null ? 500 : 200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            http.start();
        }

        /**
         * The trailing slash lets tests append a service path directly.
         */
        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }
    }

    /** Collects every event posted on EventBus. */
    public static class Events {
        /**
         * Delivery can come from other threads, so the list is synchronized and find holds its
         * lock while iterating.
         */
        final List<Object> got = Collections.synchronizedList(new ArrayList<>());

        /**
         * Subscribing to Object receives events of every posted type.
         */
        @Subscribe
        public void on(Object event) {
            got.add(event);
        }

        <T> T await(Class<T> type, int what) {
            // After the wait the list is searched again; the first match in arrival order is
            // returned.
            Screens.waitFor(() -> find(type, what) != null);
            return find(type, what);
        }

        <T> T find(Class<T> type, int what) {
            synchronized (got) {
                for (Object event : got) {
                    // Any other event type gets -1, so it matches no request code.
                    int code = event instanceof RequestCompleteEvent ? ((RequestCompleteEvent) event).what
                            : event instanceof RequestErrorEvent ? ((RequestErrorEvent) event).what : -1;
                    if (type.isInstance(event) && code == what) {
                        return type.cast(event);
                    }
                }
            }
            return null;
        }

        HashMap<String, Object> response(int what) {
            // An unchecked cast: only responses that are HashMaps can be read here. The JSONObject
            // reply of rest with a code is read through await instead.
            @SuppressWarnings("unchecked")
            HashMap<String, Object> map = (HashMap<String, Object>) await(RequestCompleteEvent.class, what).response;
            return map;
        }
    }

    private FakeServer server;
    private Events events;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        // The host is saved before being replaced so tearDown can put it back.
        host = UrlConstants.MP_HOST;
        UrlConstants.MP_HOST = server.url();
        events = new Events();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Unregistering first keeps events from later tests out of this collector; stop(0) closes
        // the server without delay.
        EventBus.getDefault().unregister(events);
        UrlConstants.MP_HOST = host;
        server.http.stop(0);
        Screens.closeAll();
    }

    @Test
    public void genCodeReachesItsServiceAndAnswersTypedBeansListsAndPage() throws Exception {
        String path = "com.dorlaria.chat.contact.queryAllFriendsAndGroupsWithPage.biz.ext";
        server.replies.put(path, "{\"contacts\":[{},{}],\"page\":{\"begin\":20,\"length\":20,\"eof\":true}}");
        Page page = new Page();
        page.setBegin(20);
        page.setLength(20);

        // Arguments alternate key and value. The Page bean is sent as a nested JSON object, the
        // body checks below show.
        BaseApp.sendRequest(305, "page", page, "token", "ann", "userId", 7L);

        HashMap<String, Object> response = events.response(305);
        JSONObject body = new JSONObject(server.bodies.get(path));
        assertEquals(20, body.getJSONObject("page").getInt("begin"));
        assertEquals("ann", body.getString("token"));
        assertEquals(7, body.getLong("userId"));
        // Two empty JSON objects still become two MpFriendsAndGroups beans, and the page object is
        // read back into a Page.
        List<?> contacts = (List<?>) response.get("contacts");
        assertEquals(2, contacts.size());
        assertTrue(contacts.get(0) instanceof MpFriendsAndGroups);
        Page answered = (Page) response.get("page");
        assertEquals(20, answered.getBegin());
        assertTrue(answered.isEof());
    }

    @Test
    public void pluginCodeAnswersMailsAndKeepsThemInTheLocalDatabase() throws Exception {
        String path = "com.dorlaria.plugin.pushmail.svr.syncUnreadMail.biz.ext";
        // The second mail has no sendDate, so conversion must accept a missing date.
        server.replies.put(path, "{\"errCode\":\"S\",\"mails\":[{\"mailId\":1,\"ownerId\":7,\"subject\":\"Hi\","
                + "\"sendDate\":\"2026-12-01 09:30:00\"},{\"mailId\":2,\"ownerId\":7,\"subject\":\"Re\"}]}");

        BaseApp.sendRequest(306, "userId", 7L);

        HashMap<String, Object> response = events.response(306);
        assertEquals(7, new JSONObject(server.bodies.get(path)).getLong("userId"));
        List<?> mails = (List<?>) response.get("mails");
        assertEquals("Hi", ((MpMails) mails.get(0)).subject);
        Dao<MpMails, Long> dao = BaseApp.getDao(MpMails.class);
        // The mails are written to the database after the event, hence the wait until two rows for
        // owner 7 exist.
        Screens.waitFor(() -> count(dao) == 2);
        // queryForId uses the mail id, so 2L is the mail with subject "Re".
        assertEquals("Re", dao.queryForId(2L).subject);
    }

    /**
     * The checked exception is wrapped as an AssertionError so the count fits inside the waitFor
     * lambda.
     */
    private static long count(Dao<MpMails, Long> dao) {
        try {
            return dao.queryBuilder().where().eq("OWNER_ID", 7L).countOf();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aCodeNoExecutorClaimsPostsNothing() throws Exception {
        // No executor handles this code. The sleep and idle give any work time to run before
        // asserting that no event was posted and no request was made.
        RequestCenter.getInstance().dispatch(99999, new HashMap<String, Object>());
        Thread.sleep(200);
        Screens.idle();
        assertTrue(events.got.isEmpty());
        assertTrue(server.bodies.isEmpty());
    }

    @Test
    public void noNetworkPostsTheNoConnectionErrorAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the layer treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        BaseApp.sendRequest(2, "account", "ann", "password", "pw");

        RequestErrorEvent error = events.await(RequestErrorEvent.class, 2);
        assertEquals("no network!", error.errMsg);
        assertTrue(error.exception instanceof NoConnectionError);
        // An empty body map shows the request never left the app.
        assertTrue(server.bodies.isEmpty());

        VolleyError[] handed = new VolleyError[1];
        // The assertion right after the call expects the error listener to have run before rest
        // returned.
        RequestUtils.rest(server.url() + "ok", new JSONObject(), response -> { }, e -> handed[0] = e);
        assertTrue(handed[0] instanceof NoConnectionError);
    }

    @Test
    public void mendedParsersPutWhatTheScreensRead() throws Exception {
        server.replies.put("com.dorlaria.plugin.meeting.svr.getMeetingInfo.biz.ext",
                "{\"meeting\":{\"meetingId\":\"m1\"},\"members\":[{},{}]}");
        server.replies.put("com.dorlaria.plugin.meeting.svr.getMeetingStatus.biz.ext", "{\"meetingStatus\":\"MEETING\"}");
        server.replies.put("com.dorlaria.plugin.meeting.svr.queryMeetingRooms.biz.ext",
                "{\"rooms\":[{\"roomId\":3,\"roomName\":\"East\"}]}");
        server.replies.put("com.dorlaria.plugin.pushmail.svr.bindMail.biz.ext",
                "{\"errCode\":\"S\",\"mailInfo\":{\"mailAddress\":\"ann@example.com\"}}");
        server.replies.put("com.dorlaria.chat.circle.deleteWorkcircle.biz.ext", "{\"errCode\":\"S\",\"errMsg\":\"deleted\"}");
        server.replies.put("com.dorlaria.plugin.pushmail.ews.searchMailContacts.biz.ext",
                "{\"errCode\":\"S\",\"errMsg\":\"ok\",\"total\":12,\"list\":[{\"name\":\"ann\"}]}");
        server.replies.put("com.dorlaria.plugin.pushmail.ews.markAsUnRead.biz.ext",
                "{\"errCode\":\"S\",\"errMsg\":\"ok\",\"bindStatus\":\"Y\"}");
        server.replies.put("com.dorlaria.plugin.pushmail.ews.sendTextMail.biz.ext", "{\"errCode\":\"S\"}");
        server.replies.put("com.dorlaria.orgmgr.tags.queryMyTags.biz.ext", "{\"errCode\":\"E\",\"errMsg\":\"no tags\"}");
        server.replies.put("com.dorlaria.appmgr.publicnosvr.responseMenuAction.biz.ext", "{\"errCode\":\"E\",\"errMsg\":\"no menu\"}");
        server.replies.put("com.dorlaria.plugin.pushmail.ews.searchEmails.biz.ext", "{\"total\":3,\"list\":[{},{},{}]}");
        server.replies.put("com.dorlaria.hotfixmanage.patch.getLastPatchByVersion.biz.ext", "{\"patch\":{}}");

        // Each code is expected to reach one of the paths set above; the assertions check what
        // each parser put in its map.
        for (int code : new int[] {601, 621, 641, 302, 452, 881, 946, 901, 419, 402, 921}) {
            BaseApp.sendRequest(code, "userId", 7L);
        }
        // The hotfix request runs on a common-pool thread. Returning null makes the lambda a
        // Callable, so checked exceptions are allowed.
        ForkJoinPool.commonPool().submit(() -> {
            HotFixRequest.getLastPatchByVersion(952, new HashMap<String, Object>());
            return null;
        });

        assertEquals(2, ((List<?>) events.response(601).get("members")).size());
        assertTrue(((List<?>) events.response(601).get("members")).get(0) instanceof MpMeetingMember);
        assertEquals("MEETING", events.response(621).get("meetingStatus"));
        assertEquals("East", ((MpMeetingroom) ((List<?>) events.response(641).get("rooms")).get(0)).roomName);
        assertEquals("ann@example.com", ((MpMailBind) events.response(302).get("mailInfo")).mailAddress);
        assertEquals("S", events.response(452).get("errCode"));
        // assertEquals compares boxed values, so 881's total must be a Long, while 921's below
        // must be an Integer.
        assertEquals(12L, events.response(881).get("total"));
        assertEquals(1, ((List<?>) events.response(881).get("list")).size());
        assertEquals("ok", events.response(881).get("errMsg"));
        // For these two codes only the arrival of a completion event is checked.
        events.response(946);
        events.response(901);
        // Replies with errCode "E" still arrive as completion events that carry errMsg and
        // errCode.
        assertEquals("no tags", events.response(419).get("errMsg"));
        assertEquals("E", events.response(419).get("errCode"));
        assertEquals("no menu", events.response(402).get("errMsg"));
        assertEquals("E", events.response(402).get("errCode"));
        assertEquals(3, events.response(921).get("total"));
        // 921's list stays a raw JSONArray rather than a list of beans.
        assertEquals(3, ((JSONArray) events.response(921).get("list")).length());
        assertTrue(events.response(952).get("patch") instanceof MpPlatformPatchV);
    }

    @Test
    public void restWithAnEventCodePostsTheReplyOrTheError() throws Exception {
        server.replies.put("ok", "{\"n\":1}");

        // rest with an event code posts a RequestCompleteEvent whose response is the reply
        // JSONObject. The unanswered path returns 500 and becomes a RequestErrorEvent holding a
        // ServerError.
        RequestUtils.rest(Request.Method.POST, server.url() + "ok", new JSONObject(), 71);
        RequestUtils.rest(Request.Method.POST, server.url() + "missing", new JSONObject(), 72);

        assertEquals(1, ((JSONObject) events.await(RequestCompleteEvent.class, 71).response).getInt("n"));
        assertTrue(events.await(RequestErrorEvent.class, 72).exception instanceof ServerError);
    }

    @Test
    public void convertToBeanReadsObjectsArraysAndDays() throws Exception {
        JSONObject json = new JSONObject("{\"mail\":{\"subject\":\"Hi\",\"sendDate\":\"2026-12-18\"},"
                + "\"users\":[{\"userId\":1},{\"userId\":2}],\"none\":null}");

        MpMails mail = (MpMails) RequestUtils.convertToBean(json.getJSONObject("mail"), MpMails.class);
        assertEquals("Hi", mail.subject);
        // A date-only sendDate string is parsed; Date.getYear counts from 1900, hence the
        // subtraction.
        assertEquals(2026 - 1900, mail.sendDate.getYear());
        // An array class converts the JSON array under the key element by element.
        MpUsers[] users = (MpUsers[]) RequestUtils.convertToBean(json, "users", MpUsers[].class);
        assertEquals(2, users[1].userId);
        // A JSON null value, an absent key and a null object each give null.
        assertNull(RequestUtils.convertToBean(json, "none", MpUsers.class));
        assertNull(RequestUtils.convertToBean(json, "absent", MpUsers.class));
        assertNull(RequestUtils.convertToBean(null, MpUsers.class));
    }

    @Test
    public void urlsTakeTheUserAndParameterTokens() {
        BaseApp.getInstance().setCurrentUser(null);
        // With no current user the token stays in place; with userId 42 it becomes "42".
        assertEquals("/u/{app.currentUserId}/mail", RequestUtils.replaceGlobalVar("/u/{app.currentUserId}/mail"));
        MpUsers user = new MpUsers();
        user.userId = 42;
        BaseApp.getInstance().setCurrentUser(user);
        assertEquals("/u/42/mail", RequestUtils.replaceGlobalVar("/u/{app.currentUserId}/mail"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("logon_id", 9);
        params.put("gone", null);
        params.put("flag", true);
        // The number replaces {logon_id} and the null value leaves {gone} empty, while the Boolean
        // leaves {flag} untouched, giving "/app/9/info//{flag}".
        assertEquals("/app/9/info//{flag}", RequestUtils.replaceParamsToken("/app/{logon_id}/info/{gone}/{flag}", params));

        HashMap<String, Object> query = new HashMap<>();
        query.put("user_id", 9L);
        query.put("skip", null);
        query.put("flag", true);
        // The user token is replaced and only user_id is appended: the null skip and the Boolean
        // flag are dropped. A URL that already has "?" gets "&" instead.
        assertEquals("/u/42/login?user_id=9", RequestUtils.buildGetMethodUrl("/u/{app.currentUserId}/login", query));
        assertEquals("/app/login?a=1&user_id=9", RequestUtils.buildGetMethodUrl("/app/login?a=1", query));
    }

    @Test
    public void saveValueToPrefKeepsNumbersAsLongsAndRemovesOnNull() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("settings", Context.MODE_PRIVATE);
        // An int is stored as a long. A String leaves the long unchanged, and null removes the
        // key.
        RequestUtils.saveValueToPref("count", 5);
        assertEquals(5L, prefs.getLong("count", 0));
        RequestUtils.saveValueToPref("count", "six");
        assertEquals(5L, prefs.getLong("count", 0));
        RequestUtils.saveValueToPref("count", null);
        assertTrue(!prefs.contains("count"));
    }
}
