/*
 * Sends lucky-money operations to a remote service and reports each outcome on the default
 * EventBus. Each of the eight operations has three overloads that run in a chain. The map overload
 * checks the network and serializes the parameters to JSON. The short overload fills in a fixed
 * event id. The URL overload makes the call and passes a non-null reply to a private afterRequest
 * method, which turns known response keys into beans or raw values and posts a
 * RequestCompleteEvent. Subscribers tell the operations apart only by the event's what field, so
 * every event id must stay distinct.
 */
package com.dorlaria.plugins.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.beans.gen.MpGroupMsgHis;
import com.dorlaria.beans.gen.MpMsgHis;
import com.dorlaria.db.DBSyncHandler;
import com.dorlaria.plugin.beans.gen.MpLuckyMoney;
import com.dorlaria.plugin.beans.gen.MpLuckyMoneyReceive;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.RequestUtils;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper. It holds no state between calls; each method builds its own Gson instance
 * and response map.
 */
public class LuckyMoneyRequest {

    /**
     * Entry point that takes an explicit event id. Without a network it posts a RequestErrorEvent
     * carrying a NoConnectionError and the event id, then returns before any request is built, so
     * subscribers get exactly one error event. It can still throw JSONException: Gson renders a
     * null map as "null", and the JSONObject constructor rejects that text. That throw happens
     * outside the catch in the URL overload, so no event is posted for it.
     */
    public static void queryMySendLuckyMoney(int eventId, HashMap<String, Object> params) throws JSONException {
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance().getApplicationContext())) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
            return;
        }

        // The endpoint is the shared host plus a fixed service path, so only the suffix differs
        // between operations; a change to UrlConstants.MP_HOST moves all eight together.
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.luckymoney.svr.queryMySendLuckyMoney.biz.ext";
        // The date pattern governs how any java.util.Date value in params is written. The response
        // parsers use the same pattern, so dates round-trip in one format.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        // Converts the map through Gson and not through the JSONObject(Map) constructor, so nested
        // beans in params are serialized field by field. For example, a map holding key "a" with
        // Integer 5 becomes {"a":5}.
        json = new JSONObject(gson.toJson(params));
        queryMySendLuckyMoney(eventId, vUrl, json);
    }

    /**
     * Convenience overload that uses the fixed event id 294. Subscribers that listen for this id
     * will also receive results from calls made through the explicit-id overload with 294.
     */
    public static void queryMySendLuckyMoney(HashMap<String, Object> params) throws JSONException {
        queryMySendLuckyMoney(294, params);
    }

    /**
     * Performs the request and dispatches the result. The syncRest result is used directly, so the
     * calling thread waits for the reply; calling this from a UI thread will stall it for the
     * whole round trip.
     */
    public static void queryMySendLuckyMoney(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            // A null reply posts nothing at all, neither a complete nor an error event, so a
            // subscriber waiting on this id gets no callback in that case.
            if(json != null) {
                afterRequestqueryMySendLuckyMoney(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtils.handleException4Request(eventId, null, e);
        }
    }

    /**
     * Builds the map for the sent-money query. Possible keys are "page" (Page), "luckyMoney" (list
     * of MpLuckyMoney), "totalCount" and "totalAmount".
     */
    private static void afterRequestqueryMySendLuckyMoney(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The map is attached to the event before it is filled. Every put below lands in the
        // posted event.
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<>();
        evt.response = eventParams;

        // A key that is absent or holds JSON null is left out of the map, not stored as null. For
        // example, the reply {"totalCount":3} yields a map holding only "totalCount" → 3, so
        // subscribers must check for a key before casting.
        if(json.has("page") && !json.isNull("page") && json.get("page") != null) {
            JSONObject field = json.getJSONObject("page");
            Page data = gson.fromJson(field.toString(), Page.class);
            eventParams.put("page", data);
        }

        if(json.has("luckyMoney") && !json.isNull("luckyMoney") && json.get("luckyMoney") != null) {
            JSONArray field = json.getJSONArray("luckyMoney");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MpLuckyMoney objects. With a plain List.class it would build untyped maps instead.
            List<MpLuckyMoney> data = gson.fromJson(field.toString(), new TypeToken<List<MpLuckyMoney>>(){}.getType());
            eventParams.put("luckyMoney", data);
        }

        if(json.has("totalCount") && !json.isNull("totalCount") && json.get("totalCount") != null) {
            Object field = json.get("totalCount");
            // Scalar values are stored as org.json parsed them (for example Integer, Long, Double
            // or String). They are not converted, so the same key can arrive as different number
            // types depending on the reply.
            eventParams.put("totalCount", json.get("totalCount"));
        }

        if(json.has("totalAmount") && !json.isNull("totalAmount") && json.get("totalAmount") != null) {
            Object field = json.get("totalAmount");
            eventParams.put("totalAmount", json.get("totalAmount"));
        }


        // Posting happens on whatever thread ran the request. The event's delivery thread then
        // depends on each subscriber's thread mode.
        EventBus.getDefault().post(evt);
    }

    /**
     * Same flow as the other entry points, with its own service path for creating a single lucky
     * money.
     */
    public static void createSingleLuckyMoney(int eventId, HashMap<String, Object> params) throws JSONException {
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
            return;
        }

        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.luckymoney.svr.createSingleLuckyMoney.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        createSingleLuckyMoney(eventId, vUrl, json);
    }

    /**
     * Default event id 291.
     */
    public static void createSingleLuckyMoney(HashMap<String, Object> params) throws JSONException {
        createSingleLuckyMoney(291, params);
    }

    /**
     * Same request-and-dispatch flow as the sent-money query. A null reply posts nothing, and
     * exceptions from the call or from parsing go to handleException4Request.
     */
    public static void createSingleLuckyMoney(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if(json != null) {
                afterRequestcreateSingleLuckyMoney(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtils.handleException4Request(eventId, null, e);
        }
    }

    /**
     * Parses the creation reply. "errCode" and "errMsg" are raw values, "luckyMoney" is an
     * MpLuckyMoney and "msg" is an MpMsgHis.
     */
    private static void afterRequestcreateSingleLuckyMoney(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<>();
        evt.response = eventParams;

        // An error code in the reply does not stop the parsing. Any beans present are still handed
        // to DBSyncHandler and the event is still a RequestCompleteEvent, so subscribers must
        // check "errCode" themselves.
        if(json.has("errCode") && !json.isNull("errCode") && json.get("errCode") != null) {
            Object field = json.get("errCode");
            eventParams.put("errCode", json.get("errCode"));
        }

        if(json.has("errMsg") && !json.isNull("errMsg") && json.get("errMsg") != null) {
            Object field = json.get("errMsg");
            eventParams.put("errMsg", json.get("errMsg"));
        }

        if(json.has("luckyMoney") && !json.isNull("luckyMoney") && json.get("luckyMoney") != null) {
            JSONObject field = json.getJSONObject("luckyMoney");
            MpLuckyMoney data = gson.fromJson(field.toString(), MpLuckyMoney.class);
            // Each created bean goes to DBSyncHandler before the event is posted, so the hand-off
            // for local storage is queued before subscribers react.
            DBSyncHandler.push(8, data);
            eventParams.put("luckyMoney", data);
        }

        if(json.has("msg") && !json.isNull("msg") && json.get("msg") != null) {
            JSONObject field = json.getJSONObject("msg");
            // In this single-recipient flow "msg" maps to MpMsgHis, while the group flow maps the
            // same key to MpGroupMsgHis. Subscribers must cast according to the event id.
            MpMsgHis data = gson.fromJson(field.toString(), MpMsgHis.class);
            DBSyncHandler.push(8, data);
            eventParams.put("msg", data);
        }


        // Posted after both DBSyncHandler pushes, even when neither bean was present.
        EventBus.getDefault().post(evt);
    }

    /**
     * Entry point for fetching one lucky money with its receipts; default id 292 comes from the
     * short overload.
     */
    public static void getLuckyMoneyDetails(int eventId, HashMap<String, Object> params) throws JSONException {
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
            return;
        }

        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.luckymoney.svr.getLuckyMoneyDetails.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        getLuckyMoneyDetails(eventId, vUrl, json);
    }

    public static void getLuckyMoneyDetails(HashMap<String, Object> params) throws JSONException {
        getLuckyMoneyDetails(292, params);
    }

    /**
     * Same request-and-dispatch flow as the other operations, with no persistence step in its
     * parser.
     */
    public static void getLuckyMoneyDetails(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if(json != null) {
                afterRequestgetLuckyMoneyDetails(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtils.handleException4Request(eventId, null, e);
        }
    }

    /**
     * Produces "luckyMoney" as a single MpLuckyMoney, "receives" as a list of MpLuckyMoneyReceive,
     * and "page" as a Page. None of these are pushed to DBSyncHandler.
     */
    private static void afterRequestgetLuckyMoneyDetails(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<>();
        evt.response = eventParams;

        if(json.has("luckyMoney") && !json.isNull("luckyMoney") && json.get("luckyMoney") != null) {
            JSONObject field = json.getJSONObject("luckyMoney");
            MpLuckyMoney data = gson.fromJson(field.toString(), MpLuckyMoney.class);
            eventParams.put("luckyMoney", data);
        }

        if(json.has("receives") && !json.isNull("receives") && json.get("receives") != null) {
            JSONArray field = json.getJSONArray("receives");
            // Uses a TypeToken for the same reason as the other list fields; an empty JSON array
            // gives an empty list, not a missing key.
            List<MpLuckyMoneyReceive> data = gson.fromJson(field.toString(), new TypeToken<List<MpLuckyMoneyReceive>>(){}.getType());
            eventParams.put("receives", data);
        }

        if(json.has("page") && !json.isNull("page") && json.get("page") != null) {
            JSONObject field = json.getJSONObject("page");
            Page data = gson.fromJson(field.toString(), Page.class);
            eventParams.put("page", data);
        }


        EventBus.getDefault().post(evt);
    }

    /**
     * Entry point for the received-money query; the short overload supplies id 293.
     */
    public static void queryMyReceiveLuckyMoney(int eventId, HashMap<String, Object> params) throws JSONException {
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
            return;
        }

        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.luckymoney.svr.queryMyReceiveLuckyMoney.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        queryMyReceiveLuckyMoney(eventId, vUrl, json);
    }

    public static void queryMyReceiveLuckyMoney(HashMap<String, Object> params) throws JSONException {
        queryMyReceiveLuckyMoney(293, params);
    }

    public static void queryMyReceiveLuckyMoney(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if(json != null) {
                afterRequestqueryMyReceiveLuckyMoney(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtils.handleException4Request(eventId, null, e);
        }
    }

    /**
     * Parses the received-money query into "luckyMoney", "page", "totalCount", "totalAmount" and
     * "goodLuckyCount".
     */
    private static void afterRequestqueryMyReceiveLuckyMoney(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<>();
        evt.response = eventParams;

        if(json.has("luckyMoney") && !json.isNull("luckyMoney") && json.get("luckyMoney") != null) {
            JSONArray field = json.getJSONArray("luckyMoney");
            // Here "luckyMoney" holds MpLuckyMoneyReceive entries, while the sent-money query
            // stores MpLuckyMoney under the same key. Code that handles both events must not share
            // one cast.
            List<MpLuckyMoneyReceive> data = gson.fromJson(field.toString(), new TypeToken<List<MpLuckyMoneyReceive>>(){}.getType());
            eventParams.put("luckyMoney", data);
        }

        if(json.has("page") && !json.isNull("page") && json.get("page") != null) {
            JSONObject field = json.getJSONObject("page");
            Page data = gson.fromJson(field.toString(), Page.class);
            eventParams.put("page", data);
        }

        // The three counters are copied as raw values and only when present and non-null.
        if(json.has("totalCount") && !json.isNull("totalCount") && json.get("totalCount") != null) {
            Object field = json.get("totalCount");
            eventParams.put("totalCount", json.get("totalCount"));
        }

        if(json.has("totalAmount") && !json.isNull("totalAmount") && json.get("totalAmount") != null) {
            Object field = json.get("totalAmount");
            eventParams.put("totalAmount", json.get("totalAmount"));
        }

        if(json.has("goodLuckyCount") && !json.isNull("goodLuckyCount") && json.get("goodLuckyCount") != null) {
            Object field = json.get("goodLuckyCount");
            eventParams.put("goodLuckyCount", json.get("goodLuckyCount"));
        }


        EventBus.getDefault().post(evt);
    }

    /**
     * Entry point for taking from a group lucky money; default id 295.
     */
    public static void takeGroupMoney(int eventId, HashMap<String, Object> params) throws JSONException {
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
            return;
        }

        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.luckymoney.svr.takeGroupMoney.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        takeGroupMoney(eventId, vUrl, json);
    }

    public static void takeGroupMoney(HashMap<String, Object> params) throws JSONException {
        takeGroupMoney(295, params);
    }

    public static void takeGroupMoney(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if(json != null) {
                afterRequesttakeGroupMoney(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtils.handleException4Request(eventId, null, e);
        }
    }

    /**
     * Parses the take reply into "receive" (MpLuckyMoneyReceive) and "takeResult" (a raw value).
     */
    private static void afterRequesttakeGroupMoney(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<>();
        evt.response = eventParams;

        if(json.has("receive") && !json.isNull("receive") && json.get("receive") != null) {
            JSONObject field = json.getJSONObject("receive");
            MpLuckyMoneyReceive data = gson.fromJson(field.toString(), MpLuckyMoneyReceive.class);
            // The receipt is pushed to DBSyncHandler only when the reply includes it. A reply with
            // only "takeResult" posts an event without storing anything.
            DBSyncHandler.push(8, data);
            eventParams.put("receive", data);
        }

        // "takeResult" is passed through unchanged, so its meaning is whatever the service
        // returns.
        if(json.has("takeResult") && !json.isNull("takeResult") && json.get("takeResult") != null) {
            Object field = json.get("takeResult");
            eventParams.put("takeResult", json.get("takeResult"));
        }


        EventBus.getDefault().post(evt);
    }

    /**
     * Entry point for taking a single-recipient lucky money; default id 296. Apart from its path
     * and id it behaves like takeGroupMoney.
     */
    public static void takeSingleMoney(int eventId, HashMap<String, Object> params) throws JSONException {
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
            return;
        }

        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.luckymoney.svr.takeSingleMoney.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        takeSingleMoney(eventId, vUrl, json);
    }

    public static void takeSingleMoney(HashMap<String, Object> params) throws JSONException {
        takeSingleMoney(296, params);
    }

    public static void takeSingleMoney(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if(json != null) {
                afterRequesttakeSingleMoney(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtils.handleException4Request(eventId, null, e);
        }
    }

    /**
     * Same parsing as the group take: the receipt is pushed to DBSyncHandler before the event, and
     * "takeResult" is passed through raw.
     */
    private static void afterRequesttakeSingleMoney(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<>();
        evt.response = eventParams;

        if(json.has("receive") && !json.isNull("receive") && json.get("receive") != null) {
            JSONObject field = json.getJSONObject("receive");
            MpLuckyMoneyReceive data = gson.fromJson(field.toString(), MpLuckyMoneyReceive.class);
            DBSyncHandler.push(8, data);
            eventParams.put("receive", data);
        }

        if(json.has("takeResult") && !json.isNull("takeResult") && json.get("takeResult") != null) {
            Object field = json.get("takeResult");
            eventParams.put("takeResult", json.get("takeResult"));
        }


        EventBus.getDefault().post(evt);
    }

    /**
     * Entry point for creating a group lucky money; default id 290.
     */
    public static void createGroupLuckyMoney(int eventId, HashMap<String, Object> params) throws JSONException {
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
            return;
        }

        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.luckymoney.svr.createGroupLuckyMoney.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        createGroupLuckyMoney(eventId, vUrl, json);
    }

    public static void createGroupLuckyMoney(HashMap<String, Object> params) throws JSONException {
        createGroupLuckyMoney(290, params);
    }

    public static void createGroupLuckyMoney(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if(json != null) {
                afterRequestcreateGroupLuckyMoney(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtils.handleException4Request(eventId, null, e);
        }
    }

    /**
     * Parses the group creation reply with the same keys as single creation, except that "msg"
     * becomes an MpGroupMsgHis.
     */
    private static void afterRequestcreateGroupLuckyMoney(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<>();
        evt.response = eventParams;

        if(json.has("errCode") && !json.isNull("errCode") && json.get("errCode") != null) {
            Object field = json.get("errCode");
            eventParams.put("errCode", json.get("errCode"));
        }

        if(json.has("errMsg") && !json.isNull("errMsg") && json.get("errMsg") != null) {
            Object field = json.get("errMsg");
            eventParams.put("errMsg", json.get("errMsg"));
        }

        if(json.has("luckyMoney") && !json.isNull("luckyMoney") && json.get("luckyMoney") != null) {
            JSONObject field = json.getJSONObject("luckyMoney");
            MpLuckyMoney data = gson.fromJson(field.toString(), MpLuckyMoney.class);
            DBSyncHandler.push(8, data);
            eventParams.put("luckyMoney", data);
        }

        if(json.has("msg") && !json.isNull("msg") && json.get("msg") != null) {
            JSONObject field = json.getJSONObject("msg");
            // Both the lucky money and the group message are pushed to DBSyncHandler with the same
            // argument 8 as the other persisted beans, in reply order: lucky money first, then
            // message.
            MpGroupMsgHis data = gson.fromJson(field.toString(), MpGroupMsgHis.class);
            DBSyncHandler.push(8, data);
            eventParams.put("msg", data);
        }


        EventBus.getDefault().post(evt);
    }

    /**
     * Entry point for updating the receive message; default id 297.
     */
    public static void updateReceiveMessage(int eventId, HashMap<String, Object> params) throws JSONException {
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
            return;
        }

        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.luckymoney.svr.updateReceiveMessage.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        updateReceiveMessage(eventId, vUrl, json);
    }

    public static void updateReceiveMessage(HashMap<String, Object> params) throws JSONException {
        updateReceiveMessage(297, params);
    }

    public static void updateReceiveMessage(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if(json != null) {
                afterRequestupdateReceiveMessage(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtils.handleException4Request(eventId, null, e);
        }
    }

    /**
     * The reply carries only status. At most "errCode" and "errMsg" reach the map, and nothing is
     * persisted.
     */
    private static void afterRequestupdateReceiveMessage(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<>();
        evt.response = eventParams;

        // An empty reply object still posts a RequestCompleteEvent with an empty map, so a missing
        // "errCode" cannot tell a subscriber whether the update succeeded.
        if(json.has("errCode") && !json.isNull("errCode") && json.get("errCode") != null) {
            Object field = json.get("errCode");
            eventParams.put("errCode", json.get("errCode"));
        }

        if(json.has("errMsg") && !json.isNull("errMsg") && json.get("errMsg") != null) {
            Object field = json.get("errMsg");
            eventParams.put("errMsg", json.get("errMsg"));
        }


        // Posted once per non-null reply, after both optional keys are copied.
        EventBus.getDefault().post(evt);
    }

}
