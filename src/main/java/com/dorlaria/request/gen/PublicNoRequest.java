/*
 * Builds JSON requests for a fixed set of server operations, passes each one with its endpoint URL
 * to RequestUtils.syncRest, and reports every outcome through the default EventBus rather than a
 * return value. Each operation follows the same chain. A public entry checks connectivity and
 * turns the caller's parameter map into a JSONObject. A public overload makes the synchronous
 * call. Two private handlers then either build a RequestCompleteEvent whose response map holds the
 * decoded reply fields, or wrap the failure in a RequestErrorEvent. The caller's eventId is copied
 * into the what field of every posted event so subscribers can match replies to requests. Three of
 * the handlers also pass decoded beans to database queues before posting.
 */
package com.dorlaria.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.beans.gen.MpAppHisV;
import com.dorlaria.beans.gen.MpServiceMenus;
import com.dorlaria.beans.gen.MpSvrBroadcastReply;
import com.dorlaria.beans.gen.MpSvrMsgHis;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.db.DBSyncHandler;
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
 * Has no fields and only static methods, so every request keeps its state in locals; concurrent
 * calls share only the default EventBus and the database queues. NoConnectionError from Volley is
 * used here only as an exception value; no Volley request queue is involved.
 */
public class PublicNoRequest {

	/**
	 * When NetworkUtils.checkNet reports no connection, no request is attempted: an error event
	 * with a fresh NoConnectionError and the text "no network!" is posted at once under eventId.
	 * Otherwise p is serialized to JSON text by Gson and reparsed as a JSONObject. A null p
	 * becomes the text null, which JSONObject rejects with a JSONException that reaches the caller
	 * instead of becoming an event.
	 */
	public static void queryMenus(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			// The URL is the host constant followed by a fixed service path. This one is in the
			// publicnosvr group, which it shares with responseMenuAction and autoReply.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.publicnosvr.queryMenus.biz.ext";
			// The pattern controls how any Date inside p is written: year-month-day, a space, then
			// 24-hour hours:minutes:seconds. Each reply handler uses the same pattern so the dates
			// in decoded beans match it.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			// Round-tripping through Gson text lets nested beans, lists and maps in p arrive as
			// nested JSON objects and arrays instead of as Java objects.
			jsonObj = new JSONObject(gson.toJson(p));

			// The overload can also be called directly with a prepared URL and body; that route
			// skips the connectivity check and the Gson serialization.
			queryMenus(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Any exception from syncRest or from decoding the reply, including JSONException and Gson
	 * parse failures, is caught here and reposted as an error event, so the declared JSONException
	 * does not actually leave this method.
	 */
	public static void queryMenus(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			// A null reply ends the call with neither a completion nor an error event posted for
			// eventId.
			if (jsonRe != null) {
				afterRequestqueryMenus(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryMenus(eventId, e);
		}
	}

	/**
	 * Error events built here carry the exception and eventId but never assign errMsg, unlike the
	 * no-network event, so subscribers must read the exception for details.
	 */
	private static void handleExceptionqueryMenus(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * The response map is attached to the event before it is filled. Because the event holds a
	 * reference to the same HashMap, every entry put afterwards is visible to subscribers once the
	 * event is posted at the end.
	 */
	private static void afterRequestqueryMenus(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		// The literal is overwritten on the next line, so subscribers only ever see eventId in
		// what.
		event.what = 401;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		JSONArray jsonResult = null;

		// There are three cases. An absent key leaves "menus" out of the map. A JSON null stores
		// null. An array stores the list Gson decodes from it, and an empty array gives an empty
		// list. A non-array value makes getJSONArray throw before the push, and the call ends as
		// an error event.
		if (jsonRe.has("menus")) {
			List<MpServiceMenus> menus = null;
			if (!jsonRe.isNull("menus")) {
				jsonResult = jsonRe.getJSONArray("menus");
				menus = gson.fromJson(jsonResult.toString(), new TypeToken<List<MpServiceMenus>>() {
				}.getType());
			}
			// The list, which may be null, is handed to DBSyncHandler with code 32 before the
			// event is posted, regardless of whether any subscriber reads the result.
			DBSyncHandler.push(32, menus);
			result.put("menus", menus);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Uses the same guard and serialization as queryMenus; only the endpoint path and the reply
	 * handler differ.
	 */
	public static void responseMenuAction(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.publicnosvr.responseMenuAction.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			responseMenuAction(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * This synchronous request step follows the same rules as queryMenus: every exception becomes
	 * an error event, and a null reply posts nothing.
	 */
	public static void responseMenuAction(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestresponseMenuAction(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionresponseMenuAction(eventId, e);
		}
	}

	private static void handleExceptionresponseMenuAction(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Decodes the reply into one message bean plus optional error fields. It runs only after
	 * syncRest returned a non-null object.
	 */
	private static void afterRequestresponseMenuAction(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 402;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		JSONObject jsonResult = null;

		if (jsonRe.has("msg")) {
			MpSvrMsgHis msg = null;
			// An empty object, {}, yields null rather than a blank MpSvrMsgHis, so subscribers see
			// null for both a JSON null and an empty object. A non-object value makes
			// getJSONObject throw.
			if (!jsonRe.isNull("msg") && jsonRe.get("msg") != null) {
				jsonResult = jsonRe.getJSONObject("msg");
				if (jsonResult.length() > 0) {
					msg = gson.fromJson(jsonResult.toString(), new TypeToken<MpSvrMsgHis>() {
					}.getType());
				}
			}
			// The message, possibly null, goes to the application's database handler queue under
			// code 8 before the error fields are read.
			BaseApp.getInstance().getDbHandlerQueue().push(8, msg);
			result.put("msg", msg);
		}

		// errCode and errMsg are passed on in the result when they are not null
		if (jsonRe.has("errCode")) {
			// The other handlers store a null errCode as a null entry; here it is dropped, so
			// containsKey returns false both when the key is absent and when it is null.
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				// The value is stored as org.json parsed it, for example an Integer for 0 or a
				// String for "0", so subscribers must cast according to what the server sends.
				result.put("errCode", jsonRe.get("errCode"));
			}
		}

		if (jsonRe.has("errMsg")) {
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				result.put("errMsg", jsonRe.get("errMsg"));
			}
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Uses the same guard and serialization as the other entries; its path is in the broadcast
	 * service group.
	 */
	public static void queryReplyHis(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.queryReplyHis.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			queryReplyHis(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step; it shares the exception and null-reply rules of the other overloads.
	 */
	public static void queryReplyHis(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestqueryReplyHis(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryReplyHis(eventId, e);
		}
	}

	private static void handleExceptionqueryReplyHis(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Builds the largest result in the class: a reply list, a Page, an MpAppHisV, a user list and
	 * three counters. Each key appears in the map only if it appears in the reply. This handler
	 * pushes nothing to the database queues.
	 */
	private static void afterRequestqueryReplyHis(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 441;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		// jsonResult is reused by the reply and users sections and jsonObjResult by page and svr.
		// Each section reassigns its variable before reading it, so no value carries over from one
		// section to the next.
		JSONArray jsonResult = null;
		JSONObject jsonObjResult = null;

		if (jsonRe.has("reply")) {
			List<MpSvrBroadcastReply> reply = null;
			if (!jsonRe.isNull("reply")) {
				// getJSONArray throws if reply holds an object or a scalar. That skips all later
				// sections and turns the whole call into an error event, discarding anything
				// already decoded.
				jsonResult = jsonRe.getJSONArray("reply");
				reply = gson.fromJson(jsonResult.toString(), new TypeToken<List<MpSvrBroadcastReply>>() {
				}.getType());
			}
			result.put("reply", reply);
		}

		if (jsonRe.has("page")) {
			Page page = null;
			if (!jsonRe.isNull("page") && jsonRe.get("page") != null) {
				jsonObjResult = jsonRe.getJSONObject("page");
				// An empty page object, {}, maps to null rather than to a Page with default
				// fields.
				if (jsonObjResult.length() > 0) {
					page = gson.fromJson(jsonObjResult.toString(), new TypeToken<Page>() {
					}.getType());
				}
			}
			result.put("page", page);
		}

		if (jsonRe.has("svr")) {
			MpAppHisV svr = null;
			if (!jsonRe.isNull("svr") && jsonRe.get("svr") != null) {
				jsonObjResult = jsonRe.getJSONObject("svr");
				if (jsonObjResult.length() > 0) {
					// The svr bean uses the same MpAppHisV type that appIsAvaiable decodes for
					// appInfo.
					svr = gson.fromJson(jsonObjResult.toString(), new TypeToken<MpAppHisV>() {
					}.getType());
				}
			}
			result.put("svr", svr);
		}

		if (jsonRe.has("users")) {
			List<MpUsers> users = null;
			if (!jsonRe.isNull("users")) {
				jsonResult = jsonRe.getJSONArray("users");
				// An empty users array gives an empty list, while a JSON null gives null, so
				// subscribers can tell the two apart.
				users = gson.fromJson(jsonResult.toString(), new TypeToken<List<MpUsers>>() {
				}.getType());
			}
			result.put("users", users);
		}

		// Counters are stored raw. For a reply {"readCount":3,"praiseCount":null}, the map gets
		// readCount=3 as an Integer, praiseCount=null, and no commentCount key at all.
		if (jsonRe.has("readCount")) {
			Object readCount = null;
			if (!jsonRe.isNull("readCount") && jsonRe.get("readCount") != null) {
				readCount = jsonRe.get("readCount");
			}
			result.put("readCount", readCount);
		}

		if (jsonRe.has("praiseCount")) {
			Object praiseCount = null;
			if (!jsonRe.isNull("praiseCount") && jsonRe.get("praiseCount") != null) {
				praiseCount = jsonRe.get("praiseCount");
			}
			result.put("praiseCount", praiseCount);
		}

		if (jsonRe.has("commentCount")) {
			Object commentCount = null;
			if (!jsonRe.isNull("commentCount") && jsonRe.get("commentCount") != null) {
				commentCount = jsonRe.get("commentCount");
			}
			result.put("commentCount", commentCount);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Uses the same guard and serialization as the other entries; only the broadcast praise path
	 * differs.
	 */
	public static void praise(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.praise.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			praise(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for praise; the result reaches subscribers only through the events posted
	 * by the two handlers below.
	 */
	public static void praise(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestpraise(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionpraise(eventId, e);
		}
	}

	/**
	 * Builds the same kind of error event as the other handlers; errMsg stays unassigned.
	 */
	private static void handleExceptionpraise(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * The reply carries only status fields. Unlike responseMenuAction, a key sent as JSON null is
	 * kept as a null entry, so containsKey("errCode") tells a subscriber the server sent the
	 * field.
	 */
	private static void afterRequestpraise(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 444;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		// For {"errCode":0} the map gets errCode=0 and no errMsg key. For
		// {"errCode":null,"errMsg":"x"} it gets errCode=null and errMsg="x".
		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors praise in every step except the endpoint path.
	 */
	public static void cancelPraise(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.cancelPraise.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			cancelPraise(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step; any failure, including a malformed reply, becomes an error event under
	 * eventId.
	 */
	public static void cancelPraise(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestcancelPraise(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncancelPraise(eventId, e);
		}
	}

	private static void handleExceptioncancelPraise(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Same status-only decoding as praise.
	 */
	private static void afterRequestcancelPraise(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		// This literal is also overwritten at once; only eventId reaches subscribers.
		event.what = 445;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors praise apart from the endpoint path; the request body is whatever p holds.
	 */
	public static void cancelCommentPraise(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.cancelCommentPraise.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			cancelCommentPraise(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for cancelling a comment praise; the same exception and null-reply rules
	 * apply.
	 */
	public static void cancelCommentPraise(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestcancelCommentPraise(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncancelCommentPraise(eventId, e);
		}
	}

	private static void handleExceptioncancelCommentPraise(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Same status-only decoding as praise: errCode and errMsg, each stored as a null entry when
	 * sent as JSON null.
	 */
	private static void afterRequestcancelCommentPraise(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 449;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors the other broadcast entries, with the forward path.
	 */
	public static void forward(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.forward.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			forward(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for forward; a null reply posts no event.
	 */
	public static void forward(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestforward(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionforward(eventId, e);
		}
	}

	private static void handleExceptionforward(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Same status-only decoding; the result map is empty when the reply has neither errCode nor
	 * errMsg.
	 */
	private static void afterRequestforward(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 457;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors the other broadcast entries, with the setMaterialReaded path.
	 */
	public static void setMaterialReaded(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.setMaterialReaded.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			setMaterialReaded(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step; exceptions are printed, then reposted as error events.
	 */
	public static void setMaterialReaded(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestsetMaterialReaded(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsetMaterialReaded(eventId, e);
		}
	}

	private static void handleExceptionsetMaterialReaded(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Same status-only decoding as praise.
	 */
	private static void afterRequestsetMaterialReaded(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 463;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors the other broadcast entries, with the saveReply path.
	 */
	public static void saveReply(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.saveReply.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			saveReply(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for saving a reply; the same exception and null-reply rules apply.
	 */
	public static void saveReply(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestsaveReply(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsaveReply(eventId, e);
		}
	}

	private static void handleExceptionsaveReply(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Returns the saved reply as one MpSvrBroadcastReply alongside the status fields. The reply is
	 * decoded first, so a malformed reply object aborts before errCode and errMsg are read, and
	 * the caller receives only an error event.
	 */
	private static void afterRequestsaveReply(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 442;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		JSONObject jsonResult = null;

		if (jsonRe.has("reply")) {
			MpSvrBroadcastReply reply = null;
			if (!jsonRe.isNull("reply") && jsonRe.get("reply") != null) {
				// getJSONObject throws when reply is an array or a scalar; an empty object gives
				// null.
				jsonResult = jsonRe.getJSONObject("reply");
				if (jsonResult.length() > 0) {
					reply = gson.fromJson(jsonResult.toString(), new TypeToken<MpSvrBroadcastReply>() {
					}.getType());
				}
			}
			result.put("reply", reply);
		}

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors the other broadcast entries, with the comment path.
	 */
	public static void comment(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.comment.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			comment(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for posting a comment.
	 */
	public static void comment(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestcomment(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncomment(eventId, e);
		}
	}

	private static void handleExceptioncomment(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Decodes exactly like saveReply: one reply bean, then errCode and errMsg.
	 */
	private static void afterRequestcomment(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 446;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		JSONObject jsonResult = null;

		if (jsonRe.has("reply")) {
			MpSvrBroadcastReply reply = null;
			if (!jsonRe.isNull("reply") && jsonRe.get("reply") != null) {
				jsonResult = jsonRe.getJSONObject("reply");
				if (jsonResult.length() > 0) {
					reply = gson.fromJson(jsonResult.toString(), new TypeToken<MpSvrBroadcastReply>() {
					}.getType());
				}
			}
			result.put("reply", reply);
		}

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors the other broadcast entries, with the removeComment path.
	 */
	public static void removeComment(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.removeComment.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			removeComment(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for removing a comment.
	 */
	public static void removeComment(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestremoveComment(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionremoveComment(eventId, e);
		}
	}

	private static void handleExceptionremoveComment(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Same status-only decoding as praise.
	 */
	private static void afterRequestremoveComment(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 447;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Uses the publicnosvr path, like queryMenus and responseMenuAction.
	 */
	public static void autoReply(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.publicnosvr.autoReply.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			autoReply(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for the automatic reply; failures anywhere in decoding become an error
	 * event.
	 */
	public static void autoReply(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestautoReply(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionautoReply(eventId, e);
		}
	}

	private static void handleExceptionautoReply(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Decodes the status fields first, then two message beans, msg and response, each pushed to
	 * the database handler queue under code 8 before it is stored. Because the pushes happen in
	 * sequence, a malformed response object throws after msg has already been pushed: the database
	 * side gets msg while subscribers receive only an error event.
	 */
	private static void afterRequestautoReply(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 404;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		JSONObject jsonResult = null;

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		if (jsonRe.has("msg")) {
			MpSvrMsgHis msg = null;
			if (!jsonRe.isNull("msg") && jsonRe.get("msg") != null) {
				jsonResult = jsonRe.getJSONObject("msg");
				if (jsonResult.length() > 0) {
					msg = gson.fromJson(jsonResult.toString(), new TypeToken<MpSvrMsgHis>() {
					}.getType());
				}
			}
			BaseApp.getInstance().getDbHandlerQueue().push(8, msg);
			result.put("msg", msg);
		}

		// response is decoded as the same MpSvrMsgHis type as msg. A JSON null or an empty object
		// pushes and stores null.
		if (jsonRe.has("response")) {
			MpSvrMsgHis response = null;
			if (!jsonRe.isNull("response") && jsonRe.get("response") != null) {
				jsonResult = jsonRe.getJSONObject("response");
				if (jsonResult.length() > 0) {
					response = gson.fromJson(jsonResult.toString(), new TypeToken<MpSvrMsgHis>() {
					}.getType());
				}
			}
			BaseApp.getInstance().getDbHandlerQueue().push(8, response);
			result.put("response", response);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors the other broadcast entries, with the commentPraise path.
	 */
	public static void commentPraise(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.commentPraise.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			commentPraise(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for praising a comment.
	 */
	public static void commentPraise(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestcommentPraise(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncommentPraise(eventId, e);
		}
	}

	private static void handleExceptioncommentPraise(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Same status-only decoding as praise.
	 */
	private static void afterRequestcommentPraise(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 448;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Mirrors the other broadcast entries, with the queryReplySummary path.
	 */
	public static void queryReplySummary(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.broadcast.queryReplySummary.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			queryReplySummary(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for the summary counters.
	 */
	public static void queryReplySummary(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestqueryReplySummary(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryReplySummary(eventId, e);
		}
	}

	private static void handleExceptionqueryReplySummary(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Returns the three counters that queryReplyHis also returns, without its lists, page or
	 * service info. Each counter is stored raw as org.json parsed it.
	 */
	private static void afterRequestqueryReplySummary(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 462;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		// The keys are read in a different order than in queryReplyHis, but a HashMap keeps no
		// insertion order, so subscribers cannot tell the difference.
		if (jsonRe.has("praiseCount")) {
			Object praiseCount = null;
			if (!jsonRe.isNull("praiseCount") && jsonRe.get("praiseCount") != null) {
				praiseCount = jsonRe.get("praiseCount");
			}
			result.put("praiseCount", praiseCount);
		}

		if (jsonRe.has("readCount")) {
			Object readCount = null;
			if (!jsonRe.isNull("readCount") && jsonRe.get("readCount") != null) {
				readCount = jsonRe.get("readCount");
			}
			result.put("readCount", readCount);
		}

		if (jsonRe.has("commentCount")) {
			Object commentCount = null;
			if (!jsonRe.isNull("commentCount") && jsonRe.get("commentCount") != null) {
				commentCount = jsonRe.get("commentCount");
			}
			result.put("commentCount", commentCount);
		}

		EventBus.getDefault().post(event);

	}

	/**
	 * Uses the svr service path, which differs from both the publicnosvr and broadcast groups used
	 * elsewhere in this class.
	 */
	public static void appIsAvaiable(final int eventId, HashMap<String, Object> p) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError noNetError = new NoConnectionError();

			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = noNetError;
			EventBus.getDefault().post(event);

		} else {

			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.appIsAvaiable.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject jsonObj = new JSONObject();
			jsonObj = new JSONObject(gson.toJson(p));

			appIsAvaiable(eventId, vUrl, jsonObj);
		}
	}

	/**
	 * Synchronous step for the availability check.
	 */
	public static void appIsAvaiable(final int eventId, String vUrl, JSONObject jsonObj) throws JSONException {
		try {
			JSONObject jsonRe = RequestUtils.syncRest(vUrl, jsonObj);
			if (jsonRe != null) {
				afterRequestappIsAvaiable(eventId, jsonRe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionappIsAvaiable(eventId, e);
		}
	}

	private static void handleExceptionappIsAvaiable(final int eventId, Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Combines the status fields, a raw isAvaiable value and an MpAppHisV bean.
	 */
	private static void afterRequestappIsAvaiable(final int eventId, JSONObject jsonObj) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject jsonRe = jsonObj;

		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 702;
		event.what = eventId;

		HashMap<String, Object> result = new HashMap<String, Object>();
		event.response = result;

		JSONObject jsonResult = null;

		if (jsonRe.has("errCode")) {
			Object errCode = null;
			if (!jsonRe.isNull("errCode") && jsonRe.get("errCode") != null) {
				errCode = jsonRe.get("errCode");
			}
			result.put("errCode", errCode);
		}

		if (jsonRe.has("errMsg")) {
			Object errMsg = null;
			if (!jsonRe.isNull("errMsg") && jsonRe.get("errMsg") != null) {
				errMsg = jsonRe.get("errMsg");
			}
			result.put("errMsg", errMsg);
		}

		// isAvaiable is passed through untyped. A JSON true arrives as Boolean.TRUE, but "true" or
		// 1 from the server arrives as a String or an Integer, so subscribers should not assume a
		// Boolean.
		if (jsonRe.has("isAvaiable")) {
			Object isAvaiable = null;
			if (!jsonRe.isNull("isAvaiable") && jsonRe.get("isAvaiable") != null) {
				isAvaiable = jsonRe.get("isAvaiable");
			}
			result.put("isAvaiable", isAvaiable);
		}

		// An empty appInfo object gives null, the same as a JSON null. A non-object value throws
		// and turns the call into an error event.
		if (jsonRe.has("appInfo")) {
			MpAppHisV appInfo = null;
			if (!jsonRe.isNull("appInfo") && jsonRe.get("appInfo") != null) {
				jsonResult = jsonRe.getJSONObject("appInfo");
				if (jsonResult.length() > 0) {
					appInfo = gson.fromJson(jsonResult.toString(), new TypeToken<MpAppHisV>() {
					}.getType());
				}
			}
			result.put("appInfo", appInfo);
		}

		// Posted only after all four keys are processed; EventBus then delivers it according to
		// each subscriber's thread mode.
		EventBus.getDefault().post(event);

	}

}
