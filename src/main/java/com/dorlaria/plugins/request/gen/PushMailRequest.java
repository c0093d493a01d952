/*
 * Sends the push-mail plugin's seven calls to the server and turns each reply into an EventBus
 * event. A call starts in the params overload, which turns the map into JSON through Gson, and
 * passes to the url overload, which calls RequestUtils.syncRest and hands the reply to its
 * afterRequest method. That method copies errCode and errMsg into a new HashMap, lets refused post
 * a failure and stop, then copies the operation's own fields and posts the success. Nothing is
 * shared between calls: each builds its own Gson, map and event, and only syncUnreadMail also
 * writes what it receives to the local database.
 */
package com.dorlaria.plugins.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpMailBind;
import com.dorlaria.beans.gen.MpMails;
import com.dorlaria.db.DBSyncHandler;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.RequestUtils;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the user's bound mailbox (com.dorlaria.plugin.pushmail.svr). Each operation
 * has two public overloads: the params-map one checks connectivity and builds the body, the
 * url/JSONObject one performs the call. Results arrive on EventBus as a RequestCompleteEvent or
 * RequestErrorEvent whose what equals the caller's eventId; the screens cast the mailbox and mails
 * to the com.dorlaria.beans.gen beans.
 */
public class PushMailRequest {

    /**
     * A reply whose errCode is not "S" is the server refusing: it is posted as a RequestErrorEvent
     * carrying the server's errMsg, so the screens hear it as a failure.
     */
    private static boolean refused(final int eventId, HashMap<String, Object> paramsReturn) {
        // Example: a reply of {"errCode":"S"} returns false, and the caller goes on to post its
        // success event. A reply of {"errCode":"E","errMsg":"bad"} posts an error with errMsg
        // "bad" and returns true. A missing or JSON-null errCode is null in the map, which never
        // equals "S", so it also counts as refused.
        if ("S".equals(paramsReturn.get("errCode"))) {
            return false;
        }
        RequestErrorEvent error = new RequestErrorEvent();
        error.what = eventId;
        // String.valueOf makes a non-text errMsg readable, such as the number 5 becoming "5"; a
        // missing or null errMsg stays null rather than the text null. The exception field is not
        // set on this path.
        error.errMsg = paramsReturn.get("errMsg") == null ? null : String.valueOf(paramsReturn.get("errMsg"));
        EventBus.getDefault().post(error);
        return true;
    }

    /**
     * 查询用户绑定的邮箱
     */
    public static void getUserMail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Checked before any work. With no connection the call ends here and posts an error
        // carrying both the message and a NoConnectionError, and nothing is sent.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        // The endpoint is MP_HOST, then the service's full name, then .biz.ext; the seven
        // operations differ only in the middle part.
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.svr.getUserMail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The map goes to JSON text through Gson and back into a JSONObject, and any Date value
        // becomes text in the pattern set above. A null params map serializes to null, which the
        // JSONObject constructor rejects, so that JSONException reaches the caller before any
        // request is made.
        JSONObject param = new JSONObject(gson.toJson(params));
        getUserMail(eventId, url, param);
    }

    public static void getUserMail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        // The try covers both the call and the parsing of its reply. A JSONException from
        // afterRequestgetUserMail, such as mailInfo not being an object, is caught and posted as
        // an error instead of leaving this method.
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestgetUserMail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptiongetUserMail(eventId, e);
        }
    }

    /**
     * Errors from here carry the exception but no errMsg, so a screen that shows only errMsg gets
     * nothing for them.
     */
    private static void handleExceptiongetUserMail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    private static void afterRequestgetUserMail(final int eventId, JSONObject jsonobject) throws JSONException {
        // Needed only to turn mailInfo into MpMailBind, using the same date pattern for any Date
        // fields.
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 301;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        // A JSON null is stored as a Java null, while an absent key stays out of the map, so
        // containsKey tells the two apart.
        if (jsonobject.has("errCode")) {
            paramsReturn.put("errCode", jsonobject.isNull("errCode") ? null : jsonobject.get("errCode"));
        }
        if (jsonobject.has("errMsg")) {
            paramsReturn.put("errMsg", jsonobject.isNull("errMsg") ? null : jsonobject.get("errMsg"));
        }
        // A refusal stops here, so binded and mailInfo are read only from replies the server
        // accepted, and no success event follows the error.
        if (refused(eventId, paramsReturn)) {
            return;
        }
        if (jsonobject.has("binded")) {
            // Copied as whatever type the JSON holds, with no conversion to boolean.
            paramsReturn.put("binded", jsonobject.isNull("binded") ? null : jsonobject.get("binded"));
        }
        if (jsonobject.has("mailInfo")) {
            MpMailBind mailInfo = null;
            // An empty object counts as no mailbox: {"mailInfo":{}} stores null under mailInfo,
            // just as a JSON null does. getJSONObject throws if mailInfo is, for example, a
            // string, and the url overload turns that into an error event.
            if (!jsonobject.isNull("mailInfo") && jsonobject.getJSONObject("mailInfo").length() > 0) {
                mailInfo = gson.fromJson(jsonobject.getJSONObject("mailInfo").toString(), MpMailBind.class);
            }
            paramsReturn.put("mailInfo", mailInfo);
        }
        // Posted last, after every field is in the map, because subscribers read
        // complete.response.
        EventBus.getDefault().post(complete);
    }

    /**
     * 绑定邮箱
     */
    public static void bindMail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // The same offline guard as getUserMail: the caller hears of it only through an event for
        // its eventId, never through a thrown exception.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.svr.bindMail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // As in getUserMail, a null params map fails here with a JSONException thrown to the
        // caller.
        JSONObject param = new JSONObject(gson.toJson(params));
        bindMail(eventId, url, param);
    }

    public static void bindMail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        // Any exception in the call or in afterRequestbindMail ends as a RequestErrorEvent for
        // eventId.
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestbindMail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionbindMail(eventId, e);
        }
    }

    /**
     * Same shape as the other handlers: the exception and what are set, with no errMsg.
     */
    private static void handleExceptionbindMail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    private static void afterRequestbindMail(final int eventId, JSONObject jsonobject) throws JSONException {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 302;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        if (jsonobject.has("errCode")) {
            paramsReturn.put("errCode", jsonobject.isNull("errCode") ? null : jsonobject.get("errCode"));
        }
        if (jsonobject.has("errMsg")) {
            paramsReturn.put("errMsg", jsonobject.isNull("errMsg") ? null : jsonobject.get("errMsg"));
        }
        // A refused bind posts only the error, and the reply's mailInfo is then ignored.
        if (refused(eventId, paramsReturn)) {
            return;
        }
        // A bind reply is not searched for binded. The mailbox, if given, is parsed as in
        // getUserMail, with an empty object stored as null.
        if (jsonobject.has("mailInfo")) {
            MpMailBind mailInfo = null;
            if (!jsonobject.isNull("mailInfo") && jsonobject.getJSONObject("mailInfo").length() > 0) {
                mailInfo = gson.fromJson(jsonobject.getJSONObject("mailInfo").toString(), MpMailBind.class);
            }
            paramsReturn.put("mailInfo", mailInfo);
        }
        // Subscribers find errCode, errMsg and, when the reply had it, mailInfo.
        EventBus.getDefault().post(complete);
    }

    /**
     * 解除邮箱绑定
     */
    public static void unbindMail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Offline, the unbind is not attempted and an error event with a NoConnectionError is
        // posted instead.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.svr.unbindMail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject(gson.toJson(params));
        unbindMail(eventId, url, param);
    }

    public static void unbindMail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        // Failures from the call or the parsing become an error event for eventId rather than a
        // thrown exception.
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestunbindMail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionunbindMail(eventId, e);
        }
    }

    private static void handleExceptionunbindMail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * No Gson is built here, because the reply has nothing to turn into a bean.
     */
    private static void afterRequestunbindMail(final int eventId, JSONObject jsonobject) throws JSONException {
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 303;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        if (jsonobject.has("errCode")) {
            paramsReturn.put("errCode", jsonobject.isNull("errCode") ? null : jsonobject.get("errCode"));
        }
        if (jsonobject.has("errMsg")) {
            paramsReturn.put("errMsg", jsonobject.isNull("errMsg") ? null : jsonobject.get("errMsg"));
        }
        if (refused(eventId, paramsReturn)) {
            return;
        }
        // The map holds at most errCode and errMsg; the success is the event itself.
        EventBus.getDefault().post(complete);
    }

    /**
     * 同步未读邮件
     */
    public static void syncUnreadMail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Offline, nothing is sent and nothing is pushed to the database.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.svr.syncUnreadMail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject(gson.toJson(params));
        syncUnreadMail(eventId, url, param);
    }

    public static void syncUnreadMail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestsyncUnreadMail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionsyncUnreadMail(eventId, e);
        }
    }

    private static void handleExceptionsyncUnreadMail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    private static void afterRequestsyncUnreadMail(final int eventId, JSONObject jsonobject) throws JSONException {
        // Needed for the mails list, whose Date fields use the same pattern as the request.
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 306;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        if (jsonobject.has("errCode")) {
            paramsReturn.put("errCode", jsonobject.isNull("errCode") ? null : jsonobject.get("errCode"));
        }
        if (jsonobject.has("errMsg")) {
            paramsReturn.put("errMsg", jsonobject.isNull("errMsg") ? null : jsonobject.get("errMsg"));
        }
        if (refused(eventId, paramsReturn)) {
            return;
        }
        // Mails are pushed and put in the map only when the reply has a mails key; without it the
        // database is not touched.
        if (jsonobject.has("mails")) {
            List<MpMails> mails = null;
            // A JSON null leaves mails null, and that null is still pushed and stored.
            // getJSONArray throws if mails is not an array, which ends as an error event before
            // anything is pushed.
            if (!jsonobject.isNull("mails")) {
                // A TypeToken is needed because List<MpMails> loses its element type at run time;
                // without it Gson would build maps instead of MpMails.
                mails = gson.fromJson(jsonobject.getJSONArray("mails").toString(), new TypeToken<List<MpMails>>(){}.getType());
            }
            // Kept in the local database first, so the mail list shows them when opened again.
            DBSyncHandler.push(8, mails);
            // The list stored here is the same object handed to the database push.
            paramsReturn.put("mails", mails);
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 标记邮件已读
     */
    public static void markItemAsRead(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Offline, the mail is not marked and only the no-network error is posted.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.svr.markItemAsRead.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject(gson.toJson(params));
        markItemAsRead(eventId, url, param);
    }

    public static void markItemAsRead(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        // A failure in the call posts an error with the exception, so the screen can tell it apart
        // from a refusal.
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestmarkItemAsRead(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionmarkItemAsRead(eventId, e);
        }
    }

    private static void handleExceptionmarkItemAsRead(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Only errCode and errMsg are carried into the response map; any other key in the reply is not
     * copied.
     */
    private static void afterRequestmarkItemAsRead(final int eventId, JSONObject jsonobject) throws JSONException {
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 307;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        if (jsonobject.has("errCode")) {
            paramsReturn.put("errCode", jsonobject.isNull("errCode") ? null : jsonobject.get("errCode"));
        }
        if (jsonobject.has("errMsg")) {
            paramsReturn.put("errMsg", jsonobject.isNull("errMsg") ? null : jsonobject.get("errMsg"));
        }
        if (refused(eventId, paramsReturn)) {
            return;
        }
        // Reached only when errCode is "S".
        EventBus.getDefault().post(complete);
    }

    /**
     * 搜索邮件联系人
     */
    public static void searchContacts(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Offline, no search is sent and the error carries a NoConnectionError.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.svr.searchContacts.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject(gson.toJson(params));
        searchContacts(eventId, url, param);
    }

    public static void searchContacts(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        // Exceptions from the call or the parsing become a RequestErrorEvent for eventId.
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestsearchContacts(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionsearchContacts(eventId, e);
        }
    }

    private static void handleExceptionsearchContacts(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Only errCode and errMsg reach the response map; no other key of the reply is copied.
     */
    private static void afterRequestsearchContacts(final int eventId, JSONObject jsonobject) throws JSONException {
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 308;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        if (jsonobject.has("errCode")) {
            paramsReturn.put("errCode", jsonobject.isNull("errCode") ? null : jsonobject.get("errCode"));
        }
        if (jsonobject.has("errMsg")) {
            paramsReturn.put("errMsg", jsonobject.isNull("errMsg") ? null : jsonobject.get("errMsg"));
        }
        // A refused search posts the server's errMsg as an error and no success.
        if (refused(eventId, paramsReturn)) {
            return;
        }
        EventBus.getDefault().post(complete);
    }

    /**
     * 查询邮件详情
     */
    public static void getMailDetail(
            final int eventId,
            HashMap<String, Object> params) throws JSONException {
        // Offline, no detail is requested and the no-network error is posted with eventId.
        if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            Exception exception = new NoConnectionError();
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventId;
            error.errMsg = "no network!";
            error.exception = exception;
            EventBus.getDefault().post(error);
            return;
        }
        // Only the service name differs from the other six endpoints.
        String url = UrlConstants.MP_HOST + "com.dorlaria.plugin.pushmail.svr.getMailDetail.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject param = new JSONObject(gson.toJson(params));
        getMailDetail(eventId, url, param);
    }

    public static void getMailDetail(final int eventId,
                               final String url,
                               final JSONObject param) throws JSONException {
        // As in the other operations, exceptions end as an error event rather than leaving this
        // method.
        try {
            JSONObject response = RequestUtils.syncRest(url, param);
            if(response != null) {
                afterRequestgetMailDetail(eventId, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptiongetMailDetail(eventId, e);
        }
    }

    private static void handleExceptiongetMailDetail(final int eventId, final Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

    /**
     * Only errCode and errMsg are copied from the reply into the response map.
     */
    private static void afterRequestgetMailDetail(final int eventId, JSONObject jsonobject) throws JSONException {
        RequestCompleteEvent complete = new RequestCompleteEvent();
        complete.what = 338;
        complete.what = eventId;
        HashMap<String, Object> paramsReturn = new HashMap<String, Object>();
        complete.response = paramsReturn;
        if (jsonobject.has("errCode")) {
            paramsReturn.put("errCode", jsonobject.isNull("errCode") ? null : jsonobject.get("errCode"));
        }
        if (jsonobject.has("errMsg")) {
            paramsReturn.put("errMsg", jsonobject.isNull("errMsg") ? null : jsonobject.get("errMsg"));
        }
        // A refusal posts the error and returns, so subscribers never see both events for one
        // call.
        if (refused(eventId, paramsReturn)) {
            return;
        }
        // The success event carries only the status fields copied above.
        EventBus.getDefault().post(complete);
    }
}
