/*
 * Wraps a set of mail operations on a remote service as static calls that report their outcome
 * through the default EventBus instead of return values. Each operation has a map overload that
 * checks connectivity, builds the endpoint URL from UrlConstants.MP_HOST and converts the
 * parameter map to JSON with Gson. It then hands off to a URL overload that performs the request
 * through RequestUtils.syncRest. A non-null reply goes to a per-operation afterRequest method that
 * posts a RequestCompleteEvent, and any exception goes to a handleException method that posts a
 * RequestErrorEvent. Both events carry the caller's eventId in their what field, which is the only
 * link between a request and its result.
 */
package com.dorlaria.plugins.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorlaria.app.BaseApp;
import com.dorlaria.plugin.beans.gen.MpMailBind;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.RequestUtils;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.utils.NetworkUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so calls for different operations share nothing except the default EventBus and
 * the helpers they call. Because syncRest hands back the reply directly, each public method that
 * reaches the request waits for it on the calling thread and posts any event from that thread
 * before returning.
 */
public class GDMailRequest {

    /**
     * 搜索邮件
     */
    public static void searchEmails(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Without a network the request is never sent. An error event with a NoConnectionError,
        // the fixed message "no network!" and the caller's eventId is posted at once, and the
        // method returns. The request-failure path further down leaves errMsg unset, so the two
        // cases carry different fields.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        // The endpoint is the host constant followed by a dotted operation path, and the
        // operations in this class differ only in the segment before .biz.ext.
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.searchEmails.biz.ext";
        // With this date pattern, a java.util.Date value in the map is written as a year-month-day
        // hour:minute:second string rather than in Gson's default form. The builder does not
        // enable serializeNulls, so map entries whose value is null are left out of the JSON body
        // entirely.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        // The Gson text is reparsed into an org.json object because syncRest takes a JSONObject.
        // This runs outside the try block of the URL overload, so a failure here throws
        // JSONException to the caller and posts no event. A null map serializing to the text null
        // is one such failure.
        param = new JSONObject(gson.toJson(params));
        // Delegates to the overload below. Callers can also use that overload directly with a
        // prebuilt URL and body, which skips the network check.
        searchEmails(eventId, url, param);
    }

    /**
     * Performs the request and turns its outcome into an event, or into none when the reply is
     * null. Although it declares JSONException, every exception from the request or from reading
     * the reply is caught inside, so none propagates from here.
     */
    public static void searchEmails(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            // The reply is returned directly, so this line blocks until the exchange ends or
            // throws.
            JSONObject response = RequestUtils.syncRest(url, param);
            // A null reply posts neither a completion nor an error event, so a subscriber waiting
            // on this eventId hears nothing.
            if(response != null) {
                afterRequestsearchEmails(eventId, response);
            }
        } catch (Exception e) {
            // The catch covers any Exception, including a JSONException or Gson runtime exception
            // thrown while the afterRequest method reads the reply. A malformed reply therefore
            // reaches subscribers as an error event rather than a completion.
            e.printStackTrace();
            handleExceptionsearchEmails(eventId, e);
        }
    }

    /**
     * Builds the error event for a failed request. It carries the exception and eventId, but
     * unlike the no-network branch it leaves errMsg at the event's default, so subscribers read
     * the cause from exception.
     */
    private static void handleExceptionsearchEmails(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Copies the reply's total, errCode, bindStatus, errMsg and list into the response map with
     * their raw org.json values, then posts the completion event. If the server sends an array for
     * list, the map holds a JSONArray, not a Java list.
     */
    private static void afterRequestsearchEmails(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 921;
        // The value left in what is the caller's eventId, which is how a subscriber matches this
        // completion to its request.
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        // The event holds a reference to this map, so the puts below still reach subscribers even
        // though they run after this assignment.
        complete.response = paramsReturn;
        Object total = null;
        // has guards get, which throws JSONException for a missing key. isNull also rejects
        // JSONObject.NULL, so a JSON null leaves the local as Java null, the same as a missing
        // key.
        if (jsonobject.has("total") && !jsonobject.isNull("total") && jsonobject.get("total") != null) {
            total = jsonobject.get("total");
        }
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        Object bindStatus = null;
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.get("bindStatus");
        }
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        Object list = null;
        if (jsonobject.has("list") && !jsonobject.isNull("list") && jsonobject.get("list") != null) {
            list = jsonobject.get("list");
        }
        // All five keys are put whether or not the reply had them. For a reply of
        // {"total":3,"list":[...]} the map holds total=3, list as that JSONArray, and null for
        // errCode, bindStatus and errMsg. Subscribers must therefore test values, not containsKey.
        paramsReturn.put("total", total);
        paramsReturn.put("errCode", errCode);
        paramsReturn.put("bindStatus", bindStatus);
        paramsReturn.put("errMsg", errMsg);
        paramsReturn.put("list", list);
        // Posting is the last step, so the map is fully filled before any subscriber can read it.
        EventBus.getDefault().post(complete);
    }

    /**
     * 标记邮件
     */
    public static void markAsUnRead(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Same no-network branch as searchEmails: an immediate error event and no request.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.markAsUnRead.biz.ext";
        // Same date pattern and null-dropping as searchEmails, so a value sent here has the same
        // wire form as in the other operations.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        markAsUnRead(eventId, url, param);
    }

    /**
     * Same request-and-dispatch flow as the searchEmails URL overload, ending in
     * afterRequestmarkAsUnRead or handleExceptionmarkAsUnRead.
     */
    public static void markAsUnRead(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            // A null reply is dropped without any event here as well.
            if(response != null) {
                afterRequestmarkAsUnRead(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionmarkAsUnRead(eventId, e);
        }
    }

    private static void handleExceptionmarkAsUnRead(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Posts a completion tagged with the caller's eventId whenever the reply was non-null. No
     * field of the reply is tested before posting, so a completion means a reply arrived, not that
     * the server reported success.
     */
    private static void afterRequestmarkAsUnRead(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 946;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        String errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.getString("errCode");
        }
        String bindStatus = null;
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.getString("bindStatus");
        }
        String errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.getString("errMsg");
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 转发
     */
    public static void forwardTextMail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // No network produces an error event with NoConnectionError and an early return, as in the
        // other operations.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.forwardTextMail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        // A conversion failure here throws JSONException to the caller instead of posting an
        // event, as in searchEmails.
        param = new JSONObject(gson.toJson(params));
        forwardTextMail(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for forwarding, used by the map overload above or directly with a
     * prebuilt URL and body.
     */
    public static void forwardTextMail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestforwardTextMail(eventId, response);
            }
        } catch (Exception e) {
            // printStackTrace only logs; the exception object itself travels to subscribers inside
            // the error event.
            e.printStackTrace();
            handleExceptionforwardTextMail(eventId, e);
        }
    }

    private static void handleExceptionforwardTextMail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Posts a completion for any non-null reply. The reply's errCode and errMsg are not tested
     * first, so a failure the server reports in the body still arrives as a completion event.
     */
    private static void afterRequestforwardTextMail(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 941;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        Object bindStatus = null;
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.get("bindStatus");
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 回复
     */
    public static void replyTextMail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Same immediate error event without a network as the other operations.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.replyTextMail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Delegates to the URL overload, which owns all exception handling from here on.
        replyTextMail(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for replies. A null reply ends the call with no event.
     */
    public static void replyTextMail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestreplyTextMail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors go only to this operation's handler, so the error event carries the same
            // eventId the caller passed in.
            handleExceptionreplyTextMail(eventId, e);
        }
    }

    private static void handleExceptionreplyTextMail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Tags the completion with the caller's eventId and posts it for any non-null reply, without
     * checking the reply's errCode first.
     */
    private static void afterRequestreplyTextMail(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 942;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        String bindStatus = null;
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.getString("bindStatus");
        }
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 绑定
     */
    public static void bind(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // No network produces an error event and an early return, so no bind request is sent.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.bind.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Passes the converted body on; exceptions after this point become error events instead of
        // being thrown.
        bind(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for binding, which ends in afterRequestbind or
     * handleExceptionbind.
     */
    public static void bind(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestbind(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionbind(eventId, e);
        }
    }

    private static void handleExceptionbind(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Unlike the other operations, also reads a nested bind object and maps it onto MpMailBind
     * with the same date-pattern Gson used for requests.
     */
    private static void afterRequestbind(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 861;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        MpMailBind bind = null;
        // getJSONObject throws JSONException when bind holds a string, number or array. The URL
        // overload catches it and posts an error event instead of the completion.
        if (jsonobject.has("bind") && !jsonobject.isNull("bind") && jsonobject.get("bind") != null) {
            JSONObject bindJson = jsonobject.getJSONObject("bind");
            // An empty object such as {} is skipped and leaves bind null, so Gson only runs on an
            // object with at least one key.
            if(bindJson.length() > 0) {
                // The object is turned back into text because Gson reads strings, not org.json
                // objects. A date field in MpMailBind that does not match the yyyy-MM-dd HH:mm:ss
                // pattern makes Gson throw, which also ends in an error event.
                bind = gson.fromJson(bindJson.toString(), MpMailBind.class);
            }
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 删除
     */
    public static void deleteItem(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Without a network the delete is not sent, and subscribers get a NoConnectionError event
        // for this eventId.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.deleteItem.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Hands the converted body to the URL overload, which both sends it and reports the
        // result.
        deleteItem(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for deletion. A null reply posts nothing, and any exception
     * becomes an error event.
     */
    public static void deleteItem(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestdeleteItem(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptiondeleteItem(eventId, e);
        }
    }

    private static void handleExceptiondeleteItem(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Posts a completion for the caller's eventId once any non-null reply has been read. A
     * JSONException raised while reading the reply turns the outcome into an error event instead.
     */
    private static void afterRequestdeleteItem(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 944;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        String bindStatus = null;
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.getString("bindStatus");
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 标记邮件
     */
    public static void markAsRead(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Same no-network error event and early return as markAsUnRead.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.markAsRead.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Delegates to the URL overload, so callers of this overload see only events, apart from
        // the conversion failure above.
        markAsRead(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for marking mail as read, mirroring markAsUnRead apart from the
     * endpoint.
     */
    public static void markAsRead(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestmarkAsRead(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionmarkAsRead(eventId, e);
        }
    }

    private static void handleExceptionmarkAsRead(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Posts a completion with the caller's eventId for any non-null reply, regardless of the
     * errCode the reply carries.
     */
    private static void afterRequestmarkAsRead(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 945;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        Object bindStatus = null;
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.get("bindStatus");
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 获取邮件内容
     */
    public static void getEmailDetail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Without a network no detail request is sent, and an error event with NoConnectionError
        // is posted for this eventId.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.getEmailDetail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Hands off to the URL overload, which performs the request and posts the outcome.
        getEmailDetail(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for the mail detail. Its reply handler is the only one besides
     * searchEmails and searchMailContacts that puts reply values into the event map.
     */
    public static void getEmailDetail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestgetEmailDetail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptiongetEmailDetail(eventId, e);
        }
    }

    private static void handleExceptiongetEmailDetail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Fills the response map with mail and attachments only, each under a presence rule that
     * differs from searchEmails, then posts the completion.
     */
    private static void afterRequestgetEmailDetail(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 947;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object mail = null;
        // mail gets a map entry only when the reply has the key. For {} the map has no mail key,
        // for {"mail":null} it has the key with value null, and otherwise it holds the raw
        // org.json value.
        if (jsonobject.has("mail")) {
            if(!jsonobject.isNull("mail") && jsonobject.get("mail") != null) {
                mail = jsonobject.get("mail");
            }
            paramsReturn.put("mail", mail);
        }
        Object attachments = null;
        // attachments follows the same presence rule as mail, so subscribers can use containsKey
        // to tell a missing key from a JSON null.
        if (jsonobject.has("attachments")) {
            if(!jsonobject.isNull("attachments") && jsonobject.get("attachments") != null) {
                attachments = jsonobject.get("attachments");
            }
            paramsReturn.put("attachments", attachments);
        }
        Object bindStatus = null;
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.get("bindStatus");
        }
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 回复所有人
     */
    public static void replyAllTextMail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // No network produces an immediate error event and no request, as for replyTextMail.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.replyAllTextMail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Delegates to the URL overload with the converted body.
        replyAllTextMail(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for reply-all, identical in flow to replyTextMail apart from the
     * endpoint and handlers.
     */
    public static void replyAllTextMail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestreplyAllTextMail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionreplyAllTextMail(eventId, e);
        }
    }

    private static void handleExceptionreplyAllTextMail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Posts a completion for the caller's eventId for any non-null reply, without testing errCode
     * or errMsg.
     */
    private static void afterRequestreplyAllTextMail(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 943;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        Object bindStatus = null;
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.get("bindStatus");
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 解绑Email
     */
    public static void unbind(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Without a network the unbind request is not sent, and subscribers get an error event for
        // this eventId.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.unbind.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Delegates to the URL overload, which turns every later failure into an error event.
        unbind(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for unbinding, the counterpart of bind.
     */
    public static void unbind(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestunbind(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionunbind(eventId, e);
        }
    }

    private static void handleExceptionunbind(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Posts a completion for the caller's eventId whenever a non-null reply arrived, with no check
     * of errCode or errMsg.
     */
    private static void afterRequestunbind(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 862;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 查询邮件联系人
     */
    public static void searchMailContacts(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Same no-network error event and early return as the other operations.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.searchMailContacts.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Hands the converted query body to the URL overload.
        searchMailContacts(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for the contact search, ending in afterRequestsearchMailContacts
     * or handleExceptionsearchMailContacts.
     */
    public static void searchMailContacts(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestsearchMailContacts(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionsearchMailContacts(eventId, e);
        }
    }

    private static void handleExceptionsearchMailContacts(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Builds typed map entries, with total as a Long, list through Gson, and errMsg and errCode as
     * Strings, each present only when the reply has the key.
     */
    private static void afterRequestsearchMailContacts(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 881;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Long total = null;
        // Any present "total" key produces an entry. Its value is null for JSON null.
        if (jsonobject.has("total")) {
            if(!jsonobject.isNull("total") && jsonobject.get("total") != null) {
                // getLong accepts a JSON number and, in the org.json that ships with Android, a
                // numeric string, so {"total":12} and {"total":"12"} both give 12L. A non-numeric
                // string throws JSONException, and the URL overload posts an error event.
                total = jsonobject.getLong("total");
            }
            paramsReturn.put("total", total);
        }
        Object list = null;
        if (jsonobject.has("list")) {
            // getJSONArray throws JSONException when list is an object or a scalar, so such a
            // reply becomes an error event rather than a completion.
            if(!jsonobject.isNull("list") && jsonobject.get("list") != null) {
                // "list" is an array of contacts. Deserializing to Object.class yields a list of
                // Gson's generic maps, with every number as a Double.
                list = gson.fromJson(jsonobject.getJSONArray("list").toString(), Object.class);
            }
            paramsReturn.put("list", list);
        }
        String errMsg = null;
        if (jsonobject.has("errMsg")) {
            if(!jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
                errMsg = jsonobject.getString("errMsg");
            }
            // Present keys always produce an entry. Its value is null for JSON null.
            paramsReturn.put("errMsg", errMsg);
        }
        String errCode = null;
        if (jsonobject.has("errCode")) {
            if(!jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
                errCode = jsonobject.getString("errCode");
            }
            // Same rule as errMsg.
            paramsReturn.put("errCode", errCode);
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 发送邮件
     */
    public static void sendTextMail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // No network produces an error event with NoConnectionError and an early return, so no
        // mail is sent.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.ews.sendTextMail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject();
        param = new JSONObject(gson.toJson(params));
        // Delegates to the URL overload, which sends the mail and posts the outcome.
        sendTextMail(eventId, url, param);
    }

    /**
     * Request-and-dispatch step for sending. A null reply posts no event, so a caller cannot tell
     * it apart from a request still running.
     */
    public static void sendTextMail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestsendTextMail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionsendTextMail(eventId, e);
        }
    }

    private static void handleExceptionsendTextMail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Reads bindStatus, errCode and errMsg with their raw org.json values and posts the completion
     * for the caller's eventId.
     */
    private static void afterRequestsendTextMail(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 901;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        Object bindStatus = null;
        // bindStatus is read but not copied into the response map; errCode and errMsg are.
        if (jsonobject.has("bindStatus") && !jsonobject.isNull("bindStatus") && jsonobject.get("bindStatus") != null) {
            bindStatus = jsonobject.get("bindStatus");
        }
        Object errCode = null;
        if (jsonobject.has("errCode") && !jsonobject.isNull("errCode") && jsonobject.get("errCode") != null) {
            errCode = jsonobject.get("errCode");
        }
        Object errMsg = null;
        if (jsonobject.has("errMsg") && !jsonobject.isNull("errMsg") && jsonobject.get("errMsg") != null) {
            errMsg = jsonobject.get("errMsg");
        }
        // Both keys are put whether or not the reply had them, so {"errCode":"0"} yields
        // errCode="0" and errMsg=null, with both keys present.
        paramsReturn.put("errCode", errCode);
        paramsReturn.put("errMsg", errMsg);
        EventBus.getDefault().post(complete);
    }

}
