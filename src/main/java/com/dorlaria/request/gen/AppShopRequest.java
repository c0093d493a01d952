/*
 * Wraps each remote app-shop service as a pair of static calls that post their results on the
 * default EventBus instead of returning them. The map form checks connectivity, turns the caller's
 * map into a JSONObject through Gson and builds the URL from MP_HOST plus a service path. The URL
 * form makes the blocking RequestUtils.syncRest call and sends a non-null reply to the matching
 * afterRequest parser, which copies chosen keys into a HashMap and posts it in a
 * RequestCompleteEvent. Any exception from the call or the parsing goes to the matching
 * handleException method, which posts a RequestErrorEvent. Some parsers also hand decoded beans to
 * DBSyncHandler, the BaseApp DB handler queue or SetupAppMgr before posting.
 */
package com.dorlaria.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.db.DBSyncHandler;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.RequestUtils;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.utils.NetworkUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so calls share no state of their own. They meet only in
 * the singletons they reach: BaseApp, the default EventBus and DBSyncHandler.
 */
public class AppShopRequest {
	
	/**
	 * Entry point for the access-grant check. Every map-taking method below follows this pattern:
	 * fail fast with an error event when there is no network, otherwise build the URL and JSON
	 * body and hand off to the overload of the same name. The caller learns the outcome only
	 * through an event carrying the eventID it passed in.
	 */
	public static void checkAppAccessGrant(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		// NetworkUtils is asked about the application instance held by BaseApp, so BaseApp must be
		// initialised before any request is made. When the check fails, no request is sent and the
		// method returns after posting.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			// A NoConnectionError is created but not thrown. It is only attached to the event, so
			// subscribers can test the exception type to tell an offline failure from a server or
			// parsing failure.
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			// errMsg is filled only on this offline path. The handleException methods leave it
			// unassigned, so subscribers cannot rely on errMsg to describe every failure.
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// The service path is appended to MP_HOST with no separator added here, so MP_HOST
			// itself must supply any trailing slash the server needs.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.checkAppAccessGrant.biz.ext";
			// The date pattern controls how any java.util.Date value in the caller's map is
			// written: as year-month-day then hour:minute:second, in the default time zone of the
			// Gson formatter.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			// The map is written to JSON text by Gson and parsed back by org.json. An empty map
			// becomes an empty body {}. A null map becomes the text null, which JSONObject
			// rejects, and that JSONException leaves this method before any event is posted,
			// because this step sits outside any try.
			vParam = new JSONObject(gson.toJson(params));
			checkAppAccessGrant(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Performs the request for an already built URL and body. It is public and skips the
	 * connectivity check, so a caller using it directly gets a RequestErrorEvent from the failed
	 * call rather than the no network event.
	 */
	public static void checkAppAccessGrant(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			// The method does not return until syncRest does, and the parsing and posting in
			// afterRequest run on the same thread. The calling thread is therefore held for the
			// whole round trip plus parsing.
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			// When syncRest returns null, neither a complete nor an error event is posted. A
			// subscriber waiting on this eventID then hears nothing, and any timeout has to come
			// from the caller.
			if (json != null) {
				afterRequestcheckAppAccessGrant(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncheckAppAccessGrant(eventID, e);
		}
	}
	/**
	 * Turns any failure of the URL overload into a RequestErrorEvent carrying the same eventID, so
	 * one subscriber can route success and failure for a request by id.
	 */
	private static void handleExceptioncheckAppAccessGrant(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the success event for the access check. The response map is created empty and filled
	 * only with keys the reply actually contains.
	 */
	private static void afterRequestcheckAppAccessGrant(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 21;
		// The event leaves with the caller's eventID as its final what value, which is how
		// subscribers match this reply to their request.
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		// The map is attached to the event before it is filled. Entries added afterwards still
		// appear because the event holds the same map reference, and all filling finishes before
		// the post.
		event.response = params;
		// The key is copied only when the reply contains it, so containsKey tells an absent field
		// from a null one. A reply {} yields an empty map, while {"allowAccess": null} yields
		// allowAccess mapped to null, since isNull is true for JSON null.
		if (json.has("allowAccess")) {
			// Non-null values are stored exactly as org.json parsed them, such as a Boolean,
			// String, number, JSONObject or JSONArray, so subscribers must cast to whatever the
			// server sent.
			params.put("allowAccess", json.isNull("allowAccess") || json.get("allowAccess") == null ? null : json.get("allowAccess"));
		}
		// The event is posted on the thread that ran the request. Delivery to subscribers then
		// follows each subscriber's own EventBus thread mode.
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Sends a comment request through the shared pattern. The reply's comment bean is queued for
	 * local storage before the event is posted.
	 */
	public static void commentApp(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for posting an app comment under the appmgr svr group.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.commentApp.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			commentApp(eventID, vUrl, vParam);
		}
	}
	
	public static void commentApp(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestcommentApp(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncommentApp(eventID, e);
		}
	}
	private static void handleExceptioncommentApp(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Decodes the returned comment into an MpAppCommentsV bean, passes it to the DB handler queue
	 * and puts it into the response map.
	 */
	private static void afterRequestcommentApp(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 22;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		// For object fields, three cases give a null bean: JSON null, a missing inner object, and
		// an empty object {}. Only an object with at least one key is handed to Gson.
		if (json.has("comment")) {
			com.dorlaria.beans.gen.MpAppCommentsV comment = null;
			if (!json.isNull("comment") && json.get("comment") != null) {
			JSONObject jsonTemp = json.getJSONObject("comment");
			if (jsonTemp.length() > 0) {
				// Gson fills the bean from the object's text, and date fields are parsed with the
				// same year-month-day hour:minute:second pattern used for requests.
				comment = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppCommentsV.class);
			}
			}	BaseApp.getInstance().getDbHandlerQueue().push(8, comment);
			// The push on the preceding line runs whenever the reply has a comment key, even when
			// comment stayed null, and it runs before the event is posted. Queue consumers
			// therefore see the bean no later than subscribers do.
			params.put("comment", comment);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches the shop cover list and the cover type through the shared pattern.
	 */
	public static void queryShopCoverList(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for the cover list query.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.queryShopCoverList.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			queryShopCoverList(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the cover list request for the given URL and body, then routes the reply or any
	 * exception by eventID.
	 */
	public static void queryShopCoverList(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestqueryShopCoverList(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryShopCoverList(eventID, e);
		}
	}
	private static void handleExceptionqueryShopCoverList(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the success event with a typed list of MpShopCover beans and the raw coverType value.
	 */
	private static void afterRequestqueryShopCoverList(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 26;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("covers")) {
			java.util.List<com.dorlaria.beans.gen.MpShopCover> covers = null;
			// For array fields only JSON null gives a null list. An empty array [] is decoded by
			// Gson into an empty list, so subscribers should handle both null and size zero.
			if (!json.isNull("covers")) {
			JSONArray jsonTemp = json.getJSONArray("covers");
			// The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
			// builds MpShopCover elements instead of generic maps. getJSONArray throws when covers
			// is not an array, and that reaches the error handler.
			covers = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpShopCover>>(){}.getType());
			}	params.put("covers", covers);
		}
		// coverType is not decoded and keeps its org.json type.
		if (json.has("coverType")) {
			params.put("coverType", json.isNull("coverType") || json.get("coverType") == null ? null : json.get("coverType"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Requests that the app be unsubscribed. The reply carries only a server error code and
	 * message.
	 */
	public static void unsubscribeApp(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for unsubscribing from an app.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.unsubscribeApp.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			unsubscribeApp(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the unsubscribe request and routes its outcome by eventID.
	 */
	public static void unsubscribeApp(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestunsubscribeApp(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionunsubscribeApp(eventID, e);
		}
	}
	private static void handleExceptionunsubscribeApp(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * A server-side refusal still arrives as a RequestCompleteEvent, because any non-null reply is
	 * treated as success here. Subscribers must read errCode and errMsg to learn whether the
	 * operation worked.
	 */
	private static void afterRequestunsubscribeApp(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 76;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		// errCode and errMsg are copied raw. A reply without them produces an empty map rather
		// than an error event.
		if (json.has("errCode")) {
			params.put("errCode", json.isNull("errCode") || json.get("errCode") == null ? null : json.get("errCode"));
		}
		if (json.has("errMsg")) {
			params.put("errMsg", json.isNull("errMsg") || json.get("errMsg") == null ? null : json.get("errMsg"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches the default app set, the module type, app configs and a stamp. Decoded apps and
	 * configs are handed to DBSyncHandler for storage.
	 */
	public static void initDefaultApp(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for the default app initialisation.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.initDefaultApp.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			initDefaultApp(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the default-app request and routes its outcome by eventID.
	 */
	public static void initDefaultApp(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestinitDefaultApp(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioninitDefaultApp(eventID, e);
		}
	}
	private static void handleExceptioninitDefaultApp(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the success event for the default-app setup. Decoded lists go to DBSyncHandler before
	 * the event is posted.
	 */
	private static void afterRequestinitDefaultApp(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 103;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("apps")) {
			java.util.List<com.dorlaria.beans.gen.MpAppHisV> apps = null;
			// A JSON null apps value leaves apps null, but the following DBSyncHandler.push still
			// runs with that null.
			if (!json.isNull("apps")) {
			JSONArray jsonTemp = json.getJSONArray("apps");
			apps = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppHisV>>(){}.getType());
			}	DBSyncHandler.push(8, apps);
			// The same list instance goes to DBSyncHandler and to the response map, so a
			// subscriber changing it also changes what was queued for storage.
			params.put("apps", apps);
		}
		if (json.has("moduleType")) {
			params.put("moduleType", json.isNull("moduleType") || json.get("moduleType") == null ? null : json.get("moduleType"));
		}
		// cfgs is decoded into MpAppConfig beans and given to DBSyncHandler only. The response map
		// gets no cfgs key, so subscribers must read configs from wherever DBSyncHandler stores
		// them.
		if (json.has("cfgs")) {
			java.util.List<com.dorlaria.beans.gen.MpAppConfig> cfgs = null;
			if (!json.isNull("cfgs")) {
			JSONArray jsonTemp = json.getJSONArray("cfgs");
			cfgs = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppConfig>>(){}.getType());
			}	DBSyncHandler.push(8, cfgs);
		}
		// stamp is copied raw.
		if (json.has("stamp")) {
			params.put("stamp", json.isNull("stamp") || json.get("stamp") == null ? null : json.get("stamp"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Sends a behavior record through the shared pattern, with the body built from the caller's
	 * map.
	 */
	public static void saveBehavior(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// This path sits under the report.behavior group, not the appmgr group used by most
			// methods here.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.report.behavior.saveBehavior.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			saveBehavior(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the behavior request for the given URL and body. Failures still post a
	 * RequestErrorEvent through handleExceptionsaveBehavior.
	 */
	public static void saveBehavior(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestsaveBehavior(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsaveBehavior(eventID, e);
		}
	}
	private static void handleExceptionsaveBehavior(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	private static void afterRequestsaveBehavior(int eventID, JSONObject json) throws JSONException {
	}
	/**
	 * Sends an extended behavior record through the same pattern as saveBehavior, with its own
	 * service path.
	 */
	public static void saveBehaviorEx(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Extended behavior service path under report.behavior.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.report.behavior.saveBehaviorEx.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			saveBehaviorEx(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the extended behavior request. Exceptions are routed to handleExceptionsaveBehaviorEx.
	 */
	public static void saveBehaviorEx(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestsaveBehaviorEx(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsaveBehaviorEx(eventID, e);
		}
	}
	private static void handleExceptionsaveBehaviorEx(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	private static void afterRequestsaveBehaviorEx(int eventID, JSONObject json) throws JSONException {
	}
	/**
	 * Fetches the app tag list and module type through the shared pattern.
	 */
	public static void queryAppTags(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for the tag query.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.queryAppTags.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			queryAppTags(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the tag request and routes its outcome by eventID.
	 */
	public static void queryAppTags(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestqueryAppTags(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryAppTags(eventID, e);
		}
	}
	private static void handleExceptionqueryAppTags(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the success event with MpAppTypes beans under tags and the raw moduleType.
	 */
	private static void afterRequestqueryAppTags(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 24;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("tags")) {
			java.util.List<com.dorlaria.beans.gen.MpAppTypes> tags = null;
			// A JSON null tags value gives a null list and [] gives an empty list, and either is
			// put under tags.
			if (!json.isNull("tags")) {
			JSONArray jsonTemp = json.getJSONArray("tags");
			tags = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppTypes>>(){}.getType());
			}	params.put("tags", tags);
		}
		if (json.has("moduleType")) {
			params.put("moduleType", json.isNull("moduleType") || json.get("moduleType") == null ? null : json.get("moduleType"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Requests that an app be uninstalled. The reply carries only a server error code and message.
	 */
	public static void uninstallApp(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for uninstalling an app.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.uninstallApp.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			uninstallApp(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the uninstall request and routes its outcome by eventID.
	 */
	public static void uninstallApp(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestuninstallApp(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionuninstallApp(eventID, e);
		}
	}
	private static void handleExceptionuninstallApp(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * As with unsubscribeApp, a reply with a non-success errCode is still posted as a
	 * RequestCompleteEvent, and only errCode and errMsg are copied.
	 */
	private static void afterRequestuninstallApp(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 78;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("errCode")) {
			params.put("errCode", json.isNull("errCode") || json.get("errCode") == null ? null : json.get("errCode"));
		}
		if (json.has("errMsg")) {
			params.put("errMsg", json.isNull("errMsg") || json.get("errMsg") == null ? null : json.get("errMsg"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches a page of comments together with praise, gag and comment counts.
	 */
	public static void queryCommandAndSummary(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for the comment-and-summary query.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.queryCommandAndSummary.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			queryCommandAndSummary(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the comment summary request and routes its outcome by eventID.
	 */
	public static void queryCommandAndSummary(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestqueryCommandAndSummary(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryCommandAndSummary(eventID, e);
		}
	}
	private static void handleExceptionqueryCommandAndSummary(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the success event holding decoded comments, a decoded Page and three raw counters.
	 */
	private static void afterRequestqueryCommandAndSummary(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 141;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("comments")) {
			java.util.List<com.dorlaria.beans.gen.MpAppCommentsV> comments = null;
			if (!json.isNull("comments")) {
			JSONArray jsonTemp = json.getJSONArray("comments");
			comments = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppCommentsV>>(){}.getType());
			}	params.put("comments", comments);
		}
		if (json.has("page")) {
			com.dorlaria.beans.Page page = null;
			// A page of {} gives a null Page rather than an empty one, so a null page can mean
			// either a JSON null or an empty object.
			if (!json.isNull("page") && json.get("page") != null) {
			JSONObject jsonTemp = json.getJSONObject("page");
			if (jsonTemp.length() > 0) {
				page = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.Page.class);
			}
			}	params.put("page", page);
		}
		// The three counters keep their org.json types. A small count such as 12 is usually an
		// Integer, but subscribers should cast through Number so that a larger value parsed as
		// Long also works.
		if (json.has("praiseCount")) {
			params.put("praiseCount", json.isNull("praiseCount") || json.get("praiseCount") == null ? null : json.get("praiseCount"));
		}
		if (json.has("gagCount")) {
			params.put("gagCount", json.isNull("gagCount") || json.get("gagCount") == null ? null : json.get("gagCount"));
		}
		if (json.has("commentCount")) {
			params.put("commentCount", json.isNull("commentCount") || json.get("commentCount") == null ? null : json.get("commentCount"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Submits an issue through the shared pattern. The success event carries errCode and errMsg.
	 */
	public static void saveIssue(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// This path sits under the sysmgr.issue group rather than appmgr.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.sysmgr.issue.saveIssue.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			saveIssue(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the issue submission and routes its outcome by eventID.
	 */
	public static void saveIssue(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestsaveIssue(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsaveIssue(eventID, e);
		}
	}
	private static void handleExceptionsaveIssue(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the success event for an issue submission from errCode and errMsg.
	 */
	private static void afterRequestsaveIssue(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 143;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("errCode")) {
			params.put("errCode", json.isNull("errCode") || json.get("errCode") == null ? null : json.get("errCode"));
		}
		if (json.has("errMsg")) {
			params.put("errMsg", json.isNull("errMsg") || json.get("errMsg") == null ? null : json.get("errMsg"));
		}
		if (json.has("issue")) {
			if (!json.isNull("issue") && json.get("issue") != null) {
				json.get("issue");
			}
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Asks the server for a cookie and header setup for an app's web environment, returned as an
	 * AppWebEnvCfg bean.
	 */
	public static void genAppCookieAndHeader(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for generating the app's cookie and header config.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.genAppCookieAndHeader.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			genAppCookieAndHeader(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the cookie and header request and routes its outcome by eventID.
	 */
	public static void genAppCookieAndHeader(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestgenAppCookieAndHeader(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiongenAppCookieAndHeader(eventID, e);
		}
	}
	private static void handleExceptiongenAppCookieAndHeader(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Decodes cfg into AppWebEnvCfg and only puts it into the map. Nothing is queued for storage
	 * in this parser.
	 */
	private static void afterRequestgenAppCookieAndHeader(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 403;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("cfg")) {
			com.dorlaria.appshop.AppWebEnvCfg cfg = null;
			if (!json.isNull("cfg") && json.get("cfg") != null) {
			JSONObject jsonTemp = json.getJSONObject("cfg");
			// An empty cfg object leaves cfg null, the same as a JSON null would.
			if (jsonTemp.length() > 0) {
				cfg = gson.fromJson(jsonTemp.toString(), com.dorlaria.appshop.AppWebEnvCfg.class);
			}
			}	params.put("cfg", cfg);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches an app's details, images, comments, counters and config in one reply.
	 */
	public static void getAppDetail(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for app details.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.getAppDetail.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			getAppDetail(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the detail request and routes its outcome by eventID.
	 */
	public static void getAppDetail(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestgetAppDetail(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiongetAppDetail(eventID, e);
		}
	}
	private static void handleExceptiongetAppDetail(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the detail event: app, images and comments become beans, while counters and cfg stay
	 * raw.
	 */
	private static void afterRequestgetAppDetail(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 23;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("app")) {
			com.dorlaria.beans.gen.MpAppHisV app = null;
			if (!json.isNull("app") && json.get("app") != null) {
			JSONObject jsonTemp = json.getJSONObject("app");
			if (jsonTemp.length() > 0) {
				app = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppHisV.class);
			}
			}	params.put("app", app);
		}
		// imgs is decoded into MpAppImages beans with the same null and empty-array rules as other
		// lists.
		if (json.has("imgs")) {
			java.util.List<com.dorlaria.beans.gen.MpAppImages> imgs = null;
			if (!json.isNull("imgs")) {
			JSONArray jsonTemp = json.getJSONArray("imgs");
			imgs = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppImages>>(){}.getType());
			}	params.put("imgs", imgs);
		}
		if (json.has("comments")) {
			java.util.List<com.dorlaria.beans.gen.MpAppCommentsV> comments = null;
			if (!json.isNull("comments")) {
			JSONArray jsonTemp = json.getJSONArray("comments");
			comments = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppCommentsV>>(){}.getType());
			}	params.put("comments", comments);
		}
		if (json.has("praiseCount")) {
			params.put("praiseCount", json.isNull("praiseCount") || json.get("praiseCount") == null ? null : json.get("praiseCount"));
		}
		if (json.has("gagCount")) {
			params.put("gagCount", json.isNull("gagCount") || json.get("gagCount") == null ? null : json.get("gagCount"));
		}
		if (json.has("commentCount")) {
			params.put("commentCount", json.isNull("commentCount") || json.get("commentCount") == null ? null : json.get("commentCount"));
		}
		// Unlike genAppCookieAndHeader and getAppConfigByHisId, cfg here is not decoded. A JSON
		// object arrives in the map as an org.json JSONObject, so subscribers must not cast it to
		// a bean type.
		if (json.has("cfg")) {
			params.put("cfg", json.isNull("cfg") || json.get("cfg") == null ? null : json.get("cfg"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Subscribes to an app. The returned contact bean is queued for local storage and also posted.
	 */
	public static void subscribeApp(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for subscribing to an app.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.subscribeApp.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			subscribeApp(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the subscription request and routes its outcome by eventID.
	 */
	public static void subscribeApp(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestsubscribeApp(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsubscribeApp(eventID, e);
		}
	}
	private static void handleExceptionsubscribeApp(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the subscription event. contact is decoded as an MpAppHisV bean.
	 */
	private static void afterRequestsubscribeApp(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 27;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("contact")) {
			com.dorlaria.beans.gen.MpAppHisV contact = null;
			// The contact bean is pushed through the BaseApp DB handler queue on the line after
			// this block, even when contact is null. installApp and subscribeSvr use
			// DBSyncHandler.push for the same kind of bean.
			if (!json.isNull("contact") && json.get("contact") != null) {
			JSONObject jsonTemp = json.getJSONObject("contact");
			if (jsonTemp.length() > 0) {
				contact = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppHisV.class);
			}
			}	BaseApp.getInstance().getDbHandlerQueue().push(8, contact);
			params.put("contact", contact);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Synchronises the local app history: fetches apps, the module, default apps, configs and a
	 * sync flag, saving parts of them locally before posting.
	 */
	public static void syncAppHisInfo(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for syncing app history.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.syncAppHisInfo.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			syncAppHisInfo(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the history sync request and routes its outcome by eventID.
	 */
	public static void syncAppHisInfo(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestsyncAppHisInfo(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsyncAppHisInfo(eventID, e);
		}
	}
	private static void handleExceptionsyncAppHisInfo(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the sync event. The three local saves all happen in reply order before the single
	 * post, so a subscriber runs only after saveAppVersions and both DBSyncHandler pushes have
	 * been called.
	 */
	private static void afterRequestsyncAppHisInfo(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 101;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("apps")) {
			java.util.List<com.dorlaria.beans.gen.MpAppHisV> apps = null;
			// SetupAppMgr.saveAppVersions is called whenever the reply has an apps key, including
			// with a null list when apps is JSON null.
			if (!json.isNull("apps")) {
			JSONArray jsonTemp = json.getJSONArray("apps");
			apps = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppHisV>>(){}.getType());
			}		com.dorlaria.appshop.SetupAppMgr.saveAppVersions(apps);
			params.put("apps", apps);
		}
		if (json.has("module")) {
			params.put("module", json.isNull("module") || json.get("module") == null ? null : json.get("module"));
		}
		// defaultApps goes both to DBSyncHandler and into the map as the same list instance.
		if (json.has("defaultApps")) {
			java.util.List<com.dorlaria.beans.gen.MpAppHisV> defaultApps = null;
			if (!json.isNull("defaultApps")) {
			JSONArray jsonTemp = json.getJSONArray("defaultApps");
			defaultApps = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppHisV>>(){}.getType());
			}	DBSyncHandler.push(8, defaultApps);
			params.put("defaultApps", defaultApps);
		}
		// As in initDefaultApp, cfgs is only handed to DBSyncHandler and never appears in the
		// response map.
		if (json.has("cfgs")) {
			java.util.List<com.dorlaria.beans.gen.MpAppConfig> cfgs = null;
			if (!json.isNull("cfgs")) {
			JSONArray jsonTemp = json.getJSONArray("cfgs");
			cfgs = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppConfig>>(){}.getType());
			}	DBSyncHandler.push(8, cfgs);
		}
		// sync is copied raw, so its type depends on the server value, for example a Boolean or a
		// number.
		if (json.has("sync")) {
			params.put("sync", json.isNull("sync") || json.get("sync") == null ? null : json.get("sync"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches unread message counts per app and the module value.
	 */
	public static void syncAppMsg(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for syncing app messages.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.syncAppMsg.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			syncAppMsg(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the message sync request and routes its outcome by eventID.
	 */
	public static void syncAppMsg(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestsyncAppMsg(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsyncAppMsg(eventID, e);
		}
	}
	private static void handleExceptionsyncAppMsg(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the message event with AppUnreadMsgCount beans under counts and the raw module.
	 */
	private static void afterRequestsyncAppMsg(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 102;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("counts")) {
			java.util.List<com.dorlaria.appshop.AppUnreadMsgCount> counts = null;
			// A JSON null counts gives a null list, and [] gives an empty list meaning nothing was
			// returned.
			if (!json.isNull("counts")) {
			JSONArray jsonTemp = json.getJSONArray("counts");
			counts = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.appshop.AppUnreadMsgCount>>(){}.getType());
			}	params.put("counts", counts);
		}
		if (json.has("module")) {
			params.put("module", json.isNull("module") || json.get("module") == null ? null : json.get("module"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches the list of selectable feedback causes.
	 */
	public static void queryAppFeedbackCauses(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for feedback causes.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.queryAppFeedbackCauses.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			queryAppFeedbackCauses(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the feedback cause request and routes its outcome by eventID.
	 */
	public static void queryAppFeedbackCauses(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestqueryAppFeedbackCauses(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryAppFeedbackCauses(eventID, e);
		}
	}
	private static void handleExceptionqueryAppFeedbackCauses(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the cause event with a list of MpLookupCodes beans under causes and no other keys.
	 */
	private static void afterRequestqueryAppFeedbackCauses(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 142;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("causes")) {
			java.util.List<com.dorlaria.beans.gen.MpLookupCodes> causes = null;
			if (!json.isNull("causes")) {
			JSONArray jsonTemp = json.getJSONArray("causes");
			causes = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpLookupCodes>>(){}.getType());
			}	params.put("causes", causes);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches an app config by history id, along with the app bean and error fields.
	 */
	public static void getAppConfigByHisId(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for loading a config by history id.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.getAppConfigByHisId.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			getAppConfigByHisId(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the config-by-history request and routes its outcome by eventID.
	 */
	public static void getAppConfigByHisId(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestgetAppConfigByHisId(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiongetAppConfigByHisId(eventID, e);
		}
	}
	private static void handleExceptiongetAppConfigByHisId(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the config event. The decoded cfg is pushed to DBSyncHandler, but app is only put
	 * into the map.
	 */
	private static void afterRequestgetAppConfigByHisId(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 201;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("cfg")) {
			com.dorlaria.beans.gen.MpAppConfig cfg = null;
			// cfg stays null for a JSON null or an empty object, and DBSyncHandler.push still runs
			// with that null.
			if (!json.isNull("cfg") && json.get("cfg") != null) {
			JSONObject jsonTemp = json.getJSONObject("cfg");
			if (jsonTemp.length() > 0) {
				cfg = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppConfig.class);
			}
			}	DBSyncHandler.push(8, cfg);
			params.put("cfg", cfg);
		}
		// appHisId is copied raw, so a numeric id may arrive as Integer or Long depending on its
		// size.
		if (json.has("appHisId")) {
			params.put("appHisId", json.isNull("appHisId") || json.get("appHisId") == null ? null : json.get("appHisId"));
		}
		if (json.has("errCode")) {
			params.put("errCode", json.isNull("errCode") || json.get("errCode") == null ? null : json.get("errCode"));
		}
		if (json.has("errMsg")) {
			params.put("errMsg", json.isNull("errMsg") || json.get("errMsg") == null ? null : json.get("errMsg"));
		}
		if (json.has("app")) {
			com.dorlaria.beans.gen.MpAppHisV app = null;
			if (!json.isNull("app") && json.get("app") != null) {
			JSONObject jsonTemp = json.getJSONObject("app");
			if (jsonTemp.length() > 0) {
				app = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppHisV.class);
			}
			}	params.put("app", app);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Looks up the latest history record of an app by package.
	 */
	public static void getAppLastHisByPackage(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for the latest history by package.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.getAppLastHisByPackage.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			getAppLastHisByPackage(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the package lookup and routes its outcome by eventID.
	 */
	public static void getAppLastHisByPackage(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestgetAppLastHisByPackage(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiongetAppLastHisByPackage(eventID, e);
		}
	}
	private static void handleExceptiongetAppLastHisByPackage(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the lookup event with the decoded his bean plus raw errCode and errMsg.
	 */
	private static void afterRequestgetAppLastHisByPackage(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 340;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("his")) {
			com.dorlaria.beans.gen.MpAppHisV his = null;
			// An empty his object gives a null bean, so subscribers should check errCode before
			// assuming a missing his means no such package.
			if (!json.isNull("his") && json.get("his") != null) {
			JSONObject jsonTemp = json.getJSONObject("his");
			if (jsonTemp.length() > 0) {
				his = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppHisV.class);
			}
			}	params.put("his", his);
		}
		if (json.has("errCode")) {
			params.put("errCode", json.isNull("errCode") || json.get("errCode") == null ? null : json.get("errCode"));
		}
		if (json.has("errMsg")) {
			params.put("errMsg", json.isNull("errMsg") || json.get("errMsg") == null ? null : json.get("errMsg"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches a page of comments for an app.
	 */
	public static void queryAppComments(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for the comment list.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.queryAppComments.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			queryAppComments(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the comment list request and routes its outcome by eventID.
	 */
	public static void queryAppComments(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestqueryAppComments(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryAppComments(eventID, e);
		}
	}
	private static void handleExceptionqueryAppComments(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the comment event with MpAppCommentsV beans under comments and a Page bean under
	 * page.
	 */
	private static void afterRequestqueryAppComments(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 121;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("comments")) {
			java.util.List<com.dorlaria.beans.gen.MpAppCommentsV> comments = null;
			if (!json.isNull("comments")) {
			JSONArray jsonTemp = json.getJSONArray("comments");
			comments = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppCommentsV>>(){}.getType());
			}	params.put("comments", comments);
		}
		if (json.has("page")) {
			com.dorlaria.beans.Page page = null;
			// The paging object follows the same rules as in queryCommandAndSummary: {} and JSON
			// null both give a null page.
			if (!json.isNull("page") && json.get("page") != null) {
			JSONObject jsonTemp = json.getJSONObject("page");
			if (jsonTemp.length() > 0) {
				page = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.Page.class);
			}
			}	params.put("page", page);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Unsubscribes from a service. The reply carries only errCode and errMsg.
	 */
	public static void unsubscribeSvr(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// This path sits under the publicnosvr group, unlike unsubscribeApp, which uses the
			// svr group.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.publicnosvr.unsubscribeSvr.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			unsubscribeSvr(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the service unsubscription and routes its outcome by eventID.
	 */
	public static void unsubscribeSvr(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestunsubscribeSvr(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionunsubscribeSvr(eventID, e);
		}
	}
	private static void handleExceptionunsubscribeSvr(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * The outcome is read only from errCode and errMsg. A refusal still comes as a
	 * RequestCompleteEvent.
	 */
	private static void afterRequestunsubscribeSvr(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 223;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("errCode")) {
			params.put("errCode", json.isNull("errCode") || json.get("errCode") == null ? null : json.get("errCode"));
		}
		if (json.has("errMsg")) {
			params.put("errMsg", json.isNull("errMsg") || json.get("errMsg") == null ? null : json.get("errMsg"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches a page of shop apps with its paging info and a stamp.
	 */
	public static void queryShopAppList(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for the shop app list.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.queryShopAppList.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			queryShopAppList(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the shop list request and routes its outcome by eventID.
	 */
	public static void queryShopAppList(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestqueryShopAppList(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryShopAppList(eventID, e);
		}
	}
	private static void handleExceptionqueryShopAppList(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the shop list event with MpAppHisV beans, a Page bean and the raw stamp. Nothing is
	 * stored locally in this parser.
	 */
	private static void afterRequestqueryShopAppList(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 25;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("apps")) {
			java.util.List<com.dorlaria.beans.gen.MpAppHisV> apps = null;
			if (!json.isNull("apps")) {
			JSONArray jsonTemp = json.getJSONArray("apps");
			apps = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppHisV>>(){}.getType());
			}	params.put("apps", apps);
		}
		if (json.has("page")) {
			com.dorlaria.beans.Page page = null;
			if (!json.isNull("page") && json.get("page") != null) {
			JSONObject jsonTemp = json.getJSONObject("page");
			if (jsonTemp.length() > 0) {
				page = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.Page.class);
			}
			}	params.put("page", page);
		}
		// stamp is copied as org.json parsed it. A caller that sends it back must serialise the
		// value in the form the server expects.
		if (json.has("stamp")) {
			params.put("stamp", json.isNull("stamp") || json.get("stamp") == null ? null : json.get("stamp"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Installs an app through the shared pattern. The returned contact bean is stored through
	 * DBSyncHandler and also posted.
	 */
	public static void installApp(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for installing an app.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.installApp.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			installApp(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the install request and routes its outcome by eventID.
	 */
	public static void installApp(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestinstallApp(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioninstallApp(eventID, e);
		}
	}
	private static void handleExceptioninstallApp(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the install event. contact is decoded as MpAppHisV and pushed before it is put into
	 * the map.
	 */
	private static void afterRequestinstallApp(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 77;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("contact")) {
			com.dorlaria.beans.gen.MpAppHisV contact = null;
			// DBSyncHandler.push runs after this block whenever the reply has a contact key,
			// including with a null bean.
			if (!json.isNull("contact") && json.get("contact") != null) {
			JSONObject jsonTemp = json.getJSONObject("contact");
			if (jsonTemp.length() > 0) {
				contact = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppHisV.class);
			}
			}	DBSyncHandler.push(8, contact);
			params.put("contact", contact);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches app details by id, returning the same keys as getAppDetail.
	 */
	public static void getAppDetailById(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for details by id.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.getAppDetailById.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			getAppDetailById(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the detail-by-id request and routes its outcome by eventID.
	 */
	public static void getAppDetailById(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestgetAppDetailById(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiongetAppDetailById(eventID, e);
		}
	}
	private static void handleExceptiongetAppDetailById(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Parses exactly as afterRequestgetAppDetail does, so a change to one reply shape usually
	 * needs the same change in the other.
	 */
	private static void afterRequestgetAppDetailById(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 181;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("app")) {
			com.dorlaria.beans.gen.MpAppHisV app = null;
			if (!json.isNull("app") && json.get("app") != null) {
			JSONObject jsonTemp = json.getJSONObject("app");
			if (jsonTemp.length() > 0) {
				app = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppHisV.class);
			}
			}	params.put("app", app);
		}
		if (json.has("imgs")) {
			java.util.List<com.dorlaria.beans.gen.MpAppImages> imgs = null;
			if (!json.isNull("imgs")) {
			JSONArray jsonTemp = json.getJSONArray("imgs");
			imgs = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppImages>>(){}.getType());
			}	params.put("imgs", imgs);
		}
		if (json.has("comments")) {
			java.util.List<com.dorlaria.beans.gen.MpAppCommentsV> comments = null;
			if (!json.isNull("comments")) {
			JSONArray jsonTemp = json.getJSONArray("comments");
			comments = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppCommentsV>>(){}.getType());
			}	params.put("comments", comments);
		}
		if (json.has("praiseCount")) {
			params.put("praiseCount", json.isNull("praiseCount") || json.get("praiseCount") == null ? null : json.get("praiseCount"));
		}
		if (json.has("gagCount")) {
			params.put("gagCount", json.isNull("gagCount") || json.get("gagCount") == null ? null : json.get("gagCount"));
		}
		if (json.has("commentCount")) {
			params.put("commentCount", json.isNull("commentCount") || json.get("commentCount") == null ? null : json.get("commentCount"));
		}
		// cfg is copied raw here too, not decoded into a bean.
		if (json.has("cfg")) {
			params.put("cfg", json.isNull("cfg") || json.get("cfg") == null ? null : json.get("cfg"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches an app config by app id together with errCode and errMsg.
	 */
	public static void getAppConfigByAppId(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for loading a config by app id.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.svr.getAppConfigByAppId.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			getAppConfigByAppId(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the config-by-app request and routes its outcome by eventID.
	 */
	public static void getAppConfigByAppId(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestgetAppConfigByAppId(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiongetAppConfigByAppId(eventID, e);
		}
	}
	private static void handleExceptiongetAppConfigByAppId(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the config event. The decoded MpAppConfig is pushed to DBSyncHandler and put into the
	 * map as the same instance.
	 */
	private static void afterRequestgetAppConfigByAppId(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 202;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("cfg")) {
			com.dorlaria.beans.gen.MpAppConfig cfg = null;
			// An empty cfg object gives null, which is still pushed and put under cfg.
			if (!json.isNull("cfg") && json.get("cfg") != null) {
			JSONObject jsonTemp = json.getJSONObject("cfg");
			if (jsonTemp.length() > 0) {
				cfg = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppConfig.class);
			}
			}	DBSyncHandler.push(8, cfg);
			params.put("cfg", cfg);
		}
		if (json.has("errCode")) {
			params.put("errCode", json.isNull("errCode") || json.get("errCode") == null ? null : json.get("errCode"));
		}
		if (json.has("errMsg")) {
			params.put("errMsg", json.isNull("errMsg") || json.get("errMsg") == null ? null : json.get("errMsg"));
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Subscribes to a service. The returned contact bean is stored and posted.
	 */
	public static void subscribeSvr(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// This path sits under the publicnosvr group, matching unsubscribeSvr.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.appmgr.publicnosvr.subscribeSvr.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			subscribeSvr(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the service subscription and routes its outcome by eventID.
	 */
	public static void subscribeSvr(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestsubscribeSvr(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsubscribeSvr(eventID, e);
		}
	}
	private static void handleExceptionsubscribeSvr(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the service subscription event. contact goes to DBSyncHandler, like installApp and
	 * unlike subscribeApp.
	 */
	private static void afterRequestsubscribeSvr(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 222;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("contact")) {
			com.dorlaria.beans.gen.MpAppHisV contact = null;
			if (!json.isNull("contact") && json.get("contact") != null) {
			JSONObject jsonTemp = json.getJSONObject("contact");
			if (jsonTemp.length() > 0) {
				contact = gson.fromJson(jsonTemp.toString(), com.dorlaria.beans.gen.MpAppHisV.class);
			}
			}	DBSyncHandler.push(8, contact);
			params.put("contact", contact);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches a to-do list of apps from the sie.app service group.
	 */
	public static void querySieAppTodoList(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// This path uses the sie.app group, while queryAppTodoList uses sie.hy.app, so the two
			// methods reach different services with the same result key.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.sie.app.queryAppTodoList.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			querySieAppTodoList(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the sie to-do request and routes its outcome by eventID.
	 */
	public static void querySieAppTodoList(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestquerySieAppTodoList(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionquerySieAppTodoList(eventID, e);
		}
	}
	private static void handleExceptionquerySieAppTodoList(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the to-do event with MpAppHisV beans under list and no error fields.
	 */
	private static void afterRequestquerySieAppTodoList(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 803;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("list")) {
			java.util.List<com.dorlaria.beans.gen.MpAppHisV> list = null;
			if (!json.isNull("list")) {
			JSONArray jsonTemp = json.getJSONArray("list");
			list = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppHisV>>(){}.getType());
			}	params.put("list", list);
		}
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Fetches a to-do list of apps from the sie.hy.app service group, with error fields.
	 */
	public static void queryAppTodoList(int eventID, 
		HashMap<String,Object> params ) throws JSONException {
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			Exception e = new NoConnectionError();
			RequestErrorEvent error = new RequestErrorEvent();
			error.what = eventID;
			error.errMsg = "no network!";
			error.exception = e;
			EventBus.getDefault().post(error);
		} else {
			// Service path for the to-do list under sie.hy.app.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.sie.hy.app.queryAppTodoList.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject vParam = new JSONObject();
			vParam = new JSONObject(gson.toJson(params));
			queryAppTodoList(eventID, vUrl, vParam);
		}
	}
	
	/**
	 * Runs the to-do request and routes its outcome by eventID.
	 */
	public static void queryAppTodoList(int eventID, String vUrl, JSONObject vParam) throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, vParam);
			if (json != null) {
				afterRequestqueryAppTodoList(eventID, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryAppTodoList(eventID, e);
		}
	}
	private static void handleExceptionqueryAppTodoList(int eventID, Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventID;
		EventBus.getDefault().post(error);
	}
	
	/**
	 * Builds the to-do event. Unlike querySieAppTodoList, it also copies errCode and errMsg, so
	 * subscribers should check those before trusting list.
	 */
	private static void afterRequestqueryAppTodoList(int eventID, JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 721;
		event.what = eventID;
		HashMap<String, Object> params = new HashMap<String,Object>();
		event.response = params;
		if (json.has("list")) {
			java.util.List<com.dorlaria.beans.gen.MpAppHisV> list = null;
			// A JSON null list gives a null value and [] gives an empty list, both stored under
			// list.
			if (!json.isNull("list")) {
			JSONArray jsonTemp = json.getJSONArray("list");
			list = gson.fromJson(jsonTemp.toString(), new TypeToken<java.util.List<com.dorlaria.beans.gen.MpAppHisV>>(){}.getType());
			}	params.put("list", list);
		}
		if (json.has("errCode")) {
			params.put("errCode", json.isNull("errCode") || json.get("errCode") == null ? null : json.get("errCode"));
		}
		if (json.has("errMsg")) {
			params.put("errMsg", json.isNull("errMsg") || json.get("errMsg") == null ? null : json.get("errMsg"));
		}
		EventBus.getDefault().post(event);
	}
}
