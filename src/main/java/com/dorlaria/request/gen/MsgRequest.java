/*
 * Sends each message-service operation to the server and reports its outcome only through EventBus
 * posts, never through a return value. A public HashMap entry point first checks connectivity
 * through NetworkUtils against the BaseApp application instance; when offline it posts an error
 * event at once and contacts nothing. When online it turns the map into a JSONObject with Gson and
 * hands it, with a URL built from UrlConstants.MP_HOST, to the JSONObject overload, which calls
 * RequestUtils.syncRest. A non-null reply goes to that operation's afterRequest parser, which uses
 * the shared putScalars helper, and any exception from the call or the parse goes to its
 * handleException poster. The class holds no state of its own and reads MP_HOST afresh on every
 * call.
 */
package com.dorlaria.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorlaria.app.BaseApp;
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
 * Client calls for the message endpoints (com.dorlaria.msg.*) under UrlConstants.MP_HOST. Each
 * operation has four methods: a HashMap entry point, a JSONObject overload, an error poster and a
 * response parser. Results are posted on the default EventBus as a RequestCompleteEvent, whose
 * map holds errCode and errMsg, or a RequestErrorEvent, both tagged with the caller's eventId.
 */
public class MsgRequest {

	/**
	 * Copies errCode and errMsg when present; JSON null becomes null.
	 */
	private static void putScalars(JSONObject json, HashMap<String, Object> eventParams) throws JSONException {
		// A key is copied only when the reply contains it, so a missing key leaves the map without
		// that entry. A key present with JSON null maps to a Java null, so subscribers using
		// containsKey can tell the two cases apart.
		if (json.has("errCode")) {
			// isNull is checked before get so that JSONObject.NULL becomes a real null instead of
			// being passed on as the sentinel object. Example: a reply of
			// {"errCode":0,"errMsg":"ok","data":{...}} yields errCode=0 and errMsg=ok, and every
			// other key, such as data, is dropped.
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		// errMsg follows the same rule as errCode. A reply with neither key produces an empty map,
		// and the complete event is still posted with it.
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
	}

	/**
	 * 更新消息推送通道
	 */
	public static void updatePushChannelId(int eventId,HashMap<String, Object> params) throws JSONException {
		// Connectivity is checked before any serialization, so when offline the params map is
		// never read. Even a null map then produces the error event below rather than an
		// exception.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			// The NoConnectionError is stored in the event, not thrown, so the caller sees no
			// exception and the method returns normally after posting.
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			// what carries the caller's eventId so a subscriber can match this failure to its
			// request. errMsg is set only on this offline path, and parameters is left null.
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// The URL is MP_HOST followed directly by the dotted operation name and the .biz.ext
			// suffix. No separator is inserted, so MP_HOST must keep its trailing slash for the
			// path to form.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.push.updatePushChannelId.biz.ext";
			// A new Gson is built on every call. Its date pattern only affects java.util.Date
			// values in params, which are written as yyyy-MM-dd HH:mm:ss strings instead of in
			// Gson's default date text.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			// The Gson text is re-parsed into an org.json JSONObject because syncRest takes that
			// type. A null params map serializes to the text null, which JSONObject rejects with a
			// JSONException that reaches the caller, because this step sits outside any try.
			JSONObject json = new JSONObject(gson.toJson(params));
			updatePushChannelId(eventId,vUrl, json);
		}
	}

	/**
	 * This public overload skips the connectivity check, so a caller can send a ready JSONObject
	 * to any URL. The HashMap entry point reaches the server only through here.
	 */
	public static void updatePushChannelId(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			// The reply is handled on the thread that called this method, and EventBus.post
			// delivers to subscribers in the default thread mode on that same thread.
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			// A null reply posts nothing at all, neither a complete nor an error event, so a
			// subscriber waiting on this eventId hears nothing in that case.
			if (json != null) {
				afterRequestupdatePushChannelId(eventId,json);
			}
		} catch (Exception e) {
			// The catch also covers exceptions from the afterRequest parser, so a reply that fails
			// to parse surfaces as an error event rather than as an exception to the caller.
			e.printStackTrace();
			handleExceptionupdatePushChannelId(eventId,e);
		}
	}

	/**
	 * Error events from this path carry the exception and eventId but leave errMsg and parameters
	 * null, unlike the offline event, which sets errMsg.
	 */
	private static void handleExceptionupdatePushChannelId(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Runs only for a non-null reply. Through putScalars it keeps just errCode and errMsg, so any
	 * payload data the server returns does not reach subscribers.
	 */
	private static void afterRequestupdatePushChannelId(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 48;
		// The posted what is the caller's eventId, the same value the offline and error events
		// carry, so one subscriber can handle all three outcomes of a request.
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		// The map is attached before it is filled. Since the event is posted only after putScalars
		// returns, subscribers always see the filled map.
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 同步未读消息
	 */
	public static void syncUnReadMessage(int eventId,HashMap<String, Object> params) throws JSONException {
		// Same offline short-circuit as the other operations: the error event is posted and the
		// method returns without serializing params.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Targets the chat group of endpoints; among the chat calls, only the operation name
			// in the URL differs.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.syncUnReadMessage.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			syncUnReadMessage(eventId,vUrl, json);
		}
	}

	/**
	 * A caller holding a prepared JSONObject may call this overload directly. No connectivity
	 * check runs then, and failure handling rests entirely on syncRest and the catch below.
	 */
	public static void syncUnReadMessage(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsyncUnReadMessage(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsyncUnReadMessage(eventId,e);
		}
	}

	/**
	 * eventId is not checked or made unique. Two requests in flight with the same eventId produce
	 * events that subscribers cannot tell apart.
	 */
	private static void handleExceptionsyncUnReadMessage(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Any unread-message content beyond errCode and errMsg is discarded by putScalars, so
	 * subscribers get a status map only.
	 */
	private static void afterRequestsyncUnReadMessage(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 49;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 发送单聊消息
	 */
	public static void sendSingleChat(int eventId,HashMap<String, Object> params) throws JSONException {
		// params may be empty: Gson writes an empty HashMap as {}, which parses to an empty
		// JSONObject, and that is still sent.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.sendSingleChat.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			sendSingleChat(eventId,vUrl, json);
		}
	}

	/**
	 * Exceptions from syncRest are printed to standard error and then converted into a
	 * RequestErrorEvent, so nothing propagates to the caller from this step.
	 */
	public static void sendSingleChat(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsendSingleChat(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsendSingleChat(eventId,e);
		}
	}

	private static void handleExceptionsendSingleChat(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The complete event is posted even when errCode reports a server-side failure, so the
	 * subscriber must decide success from errCode.
	 */
	private static void afterRequestsendSingleChat(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 73;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 发送群聊消息
	 */
	public static void sendGroupChat(int eventId,HashMap<String, Object> params) throws JSONException {
		// The network check runs on every call, with no caching, against the application instance
		// returned by BaseApp.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.sendGroupChat.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			// Map entries whose value is null are dropped under Gson's default settings, which
			// this builder leaves unchanged, so such keys are absent from the request body.
			JSONObject json = new JSONObject(gson.toJson(params));
			sendGroupChat(eventId,vUrl, json);
		}
	}

	public static void sendGroupChat(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			// A null reply ends the call silently, with no event for this eventId.
			if (json != null) {
				afterRequestsendGroupChat(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsendGroupChat(eventId,e);
		}
	}

	private static void handleExceptionsendGroupChat(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The status map is built through putScalars exactly as in the other operations, so a
	 * subscriber can share one handler keyed on what.
	 */
	private static void afterRequestsendGroupChat(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 74;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 发布工作圈消息
	 */
	public static void workcirclePublish(int eventId,HashMap<String, Object> params) throws JSONException {
		// When offline, the event is posted inside this method, so a subscriber on the posting
		// thread runs before this method returns.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// The only operation here in the circle group. The request body holds whatever keys
			// the caller put in params.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.circle.workcirclePublish.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			workcirclePublish(eventId,vUrl, json);
		}
	}

	public static void workcirclePublish(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			// A catch of Exception also takes runtime failures such as a NullPointerException
			// raised inside syncRest, and turns them into error events.
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestworkcirclePublish(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionworkcirclePublish(eventId,e);
		}
	}

	/**
	 * The stack trace is printed by the caller just before this runs; this method only packages
	 * the exception with eventId.
	 */
	private static void handleExceptionworkcirclePublish(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Because the parser throws JSONException inside the caller's try, a parse failure here is
	 * reported through handleExceptionworkcirclePublish instead.
	 */
	private static void afterRequestworkcirclePublish(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 75;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 查询移动端未读消息
	 */
	public static void queryMobileUnreadMsg(int eventId,HashMap<String, Object> params) throws JSONException {
		// Offline handling is identical to the other entry points: no request, one error event,
		// and a normal return.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// This is distinct from queryMobileUnReadMessage further down, which posts to a
			// different endpoint name that differs in letter case and wording.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.queryMobileUnreadMsg.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			// Keys in params are sent as given, and nothing here checks for required fields, so
			// the server's errCode and errMsg are the only feedback on a bad request.
			JSONObject json = new JSONObject(gson.toJson(params));
			queryMobileUnreadMsg(eventId,vUrl, json);
		}
	}

	public static void queryMobileUnreadMsg(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryMobileUnreadMsg(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryMobileUnreadMsg(eventId,e);
		}
	}

	private static void handleExceptionqueryMobileUnreadMsg(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * A reply with JSON null for errCode yields a map entry errCode=null, not a missing key.
	 */
	private static void afterRequestqueryMobileUnreadMsg(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 81;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 查询未读消息
	 */
	public static void queryUnreadMsg(int eventId,HashMap<String, Object> params) throws JSONException {
		// The connectivity check uses the BaseApp application instance, so BaseApp must be
		// initialised before any call.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// The chat-group URL is rebuilt from MP_HOST on each call, so a change to MP_HOST
			// applies to the next request.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.queryUnreadMsg.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			queryUnreadMsg(eventId,vUrl, json);
		}
	}

	/**
	 * A null vUrl or JSONObject passed here reaches syncRest unchanged. Any exception it throws is
	 * caught below and posted as an error event.
	 */
	public static void queryUnreadMsg(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryUnreadMsg(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryUnreadMsg(eventId,e);
		}
	}

	private static void handleExceptionqueryUnreadMsg(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Posts exactly one complete event per non-null reply, and the caller's eventId is the only
	 * link back to this request.
	 */
	private static void afterRequestqueryUnreadMsg(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 82;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 查询PC端未读消息
	 */
	public static void queryPCUnreadMsg(int eventId,HashMap<String, Object> params) throws JSONException {
		// Every public operation declares throws JSONException only because of the
		// Gson-to-JSONObject step in its online branch.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// The operation name in the URL is the only difference from queryUnreadMsg above, so
			// the request body is built the same way.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.queryPCUnreadMsg.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			queryPCUnreadMsg(eventId,vUrl, json);
		}
	}

	public static void queryPCUnreadMsg(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryPCUnreadMsg(eventId,json);
			}
		} catch (Exception e) {
			// printStackTrace writes to standard error before the event is posted, so the failure
			// is also visible in the process log.
			e.printStackTrace();
			handleExceptionqueryPCUnreadMsg(eventId,e);
		}
	}

	private static void handleExceptionqueryPCUnreadMsg(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Only errCode and errMsg are forwarded, so a subscriber needing the reply body must obtain it
	 * some other way than this event.
	 */
	private static void afterRequestqueryPCUnreadMsg(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 151;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 撤回消息
	 */
	public static void revokeMessage(int eventId,HashMap<String, Object> params) throws JSONException {
		// Offline calls never reach the server, so nothing is sent until the caller tries again
		// after connectivity returns.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Chat-group endpoint. The request body is the Gson rendering of params, with Date
			// values in the builder's pattern.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.revokeMessage.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			revokeMessage(eventId,vUrl, json);
		}
	}

	public static void revokeMessage(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			// syncRest gets the JSONObject built by the entry point or passed in directly; this
			// overload neither copies nor alters it.
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestrevokeMessage(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionrevokeMessage(eventId,e);
		}
	}

	private static void handleExceptionrevokeMessage(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Subscribers read the outcome from errCode and errMsg in response, keyed by the caller's
	 * eventId in what.
	 */
	private static void afterRequestrevokeMessage(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 322;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 发送短信验证码
	 */
	public static void sendSmsValidateCode(int eventId,HashMap<String, Object> params) throws JSONException {
		// The offline event sets errMsg to no network!, which callers may show directly; later
		// errors from this operation leave errMsg null.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// The first of the two operations under the sms group. Only the operation name in the
			// URL differs from sendValidateCodeToAccount.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.sms.sendSmsValidateCode.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			sendSmsValidateCode(eventId,vUrl, json);
		}
	}

	/**
	 * Success, a null reply and failure lead to one event, no event and one error event
	 * respectively; nothing is returned.
	 */
	public static void sendSmsValidateCode(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsendSmsValidateCode(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsendSmsValidateCode(eventId,e);
		}
	}

	private static void handleExceptionsendSmsValidateCode(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The posted map has at most two entries, errCode and errMsg, and is empty when the reply
	 * holds neither.
	 */
	private static void afterRequestsendSmsValidateCode(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 325;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 向账号发送验证码
	 */
	public static void sendValidateCodeToAccount(int eventId,HashMap<String, Object> params) throws JSONException {
		// Connectivity is judged once, before the call. A connection lost during syncRest shows up
		// only through the exception path below.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Sms-group endpoint, built from MP_HOST with no separator, like every other URL here.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.sms.sendValidateCodeToAccount.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			sendValidateCodeToAccount(eventId,vUrl, json);
		}
	}

	public static void sendValidateCodeToAccount(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsendValidateCodeToAccount(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsendValidateCodeToAccount(eventId,e);
		}
	}

	private static void handleExceptionsendValidateCodeToAccount(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The reply object is read but not kept, so subscribers get only the copied status values.
	 */
	private static void afterRequestsendValidateCodeToAccount(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 326;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 创建定时消息
	 */
	public static void createMsgTimer(int eventId,HashMap<String, Object> params) throws JSONException {
		// First of the timer-group operations. Offline handling is the same as elsewhere, posting
		// one error event with eventId.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Timer values sent as java.util.Date in params are written by the Gson builder as
			// yyyy-MM-dd HH:mm:ss strings.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.timer.createMsgTimer.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			createMsgTimer(eventId,vUrl, json);
		}
	}

	/**
	 * The JSONObject passed in is sent as is, so a caller using this overload must format any
	 * dates itself.
	 */
	public static void createMsgTimer(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestcreateMsgTimer(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncreateMsgTimer(eventId,e);
		}
	}

	private static void handleExceptioncreateMsgTimer(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The reply is reduced to errCode and errMsg, so any data the timer endpoint returns in its
	 * reply is not available to subscribers.
	 */
	private static void afterRequestcreateMsgTimer(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 331;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 删除定时消息
	 */
	public static void deleteMsgTimer(int eventId,HashMap<String, Object> params) throws JSONException {
		// Offline, params is untouched and one error event is posted with the caller's eventId.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Timer-group endpoint; the keys identifying the timer come entirely from the caller's
			// params.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.timer.deleteMsgTimer.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			deleteMsgTimer(eventId,vUrl, json);
		}
	}

	public static void deleteMsgTimer(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestdeleteMsgTimer(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The error event keeps the original exception object, so subscribers can test its
			// type, for example for a NoConnectionError from the offline path.
			handleExceptiondeleteMsgTimer(eventId,e);
		}
	}

	private static void handleExceptiondeleteMsgTimer(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * A complete event with an errCode that reports failure still arrives here, not in the error
	 * path.
	 */
	private static void afterRequestdeleteMsgTimer(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 332;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 查询定时消息
	 */
	public static void queryMsgTimer(int eventId,HashMap<String, Object> params) throws JSONException {
		// Network state is checked on the calling thread before any work is done.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Timer-group query endpoint. Filter keys, if any, are whatever params holds.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.timer.queryMsgTimer.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			queryMsgTimer(eventId,vUrl, json);
		}
	}

	public static void queryMsgTimer(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryMsgTimer(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryMsgTimer(eventId,e);
		}
	}

	private static void handleExceptionqueryMsgTimer(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Although this is a query, only errCode and errMsg are copied, so any query results in the
	 * reply are dropped before posting.
	 */
	private static void afterRequestqueryMsgTimer(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 333;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 启动定时消息
	 */
	public static void startMsgTimer(int eventId,HashMap<String, Object> params) throws JSONException {
		// The offline error event is posted before the method returns, with exception set to a new
		// NoConnectionError.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Timer-group endpoint; the request body is the Gson rendering of params.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.timer.startMsgTimer.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			startMsgTimer(eventId,vUrl, json);
		}
	}

	public static void startMsgTimer(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequeststartMsgTimer(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionstartMsgTimer(eventId,e);
		}
	}

	private static void handleExceptionstartMsgTimer(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Complete events from every operation share RequestCompleteEvent, so what is the only field
	 * that tells them apart.
	 */
	private static void afterRequeststartMsgTimer(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 334;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 停止定时消息
	 */
	public static void stopMsgTimer(int eventId,HashMap<String, Object> params) throws JSONException {
		// Same pre-check as the other timer calls, posting one error event and sending nothing
		// when offline.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Timer-group endpoint, built from MP_HOST and the operation name.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.timer.stopMsgTimer.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			stopMsgTimer(eventId,vUrl, json);
		}
	}

	public static void stopMsgTimer(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequeststopMsgTimer(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception type is handled the same way: it is printed, then posted with
			// eventId.
			handleExceptionstopMsgTimer(eventId,e);
		}
	}

	private static void handleExceptionstopMsgTimer(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Posts a status-only map, even when the reply holds other fields.
	 */
	private static void afterRequeststopMsgTimer(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 335;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 修改定时消息
	 */
	public static void updateMsgTimer(int eventId,HashMap<String, Object> params) throws JSONException {
		// The network check precedes serialization, so a null params map is reported as no network
		// when offline and as a JSONException when online.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Last of the timer-group endpoints; its body format matches createMsgTimer's, with
			// dates in the builder's pattern.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.timer.updateMsgTimer.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			updateMsgTimer(eventId,vUrl, json);
		}
	}

	public static void updateMsgTimer(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestupdateMsgTimer(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionupdateMsgTimer(eventId,e);
		}
	}

	private static void handleExceptionupdateMsgTimer(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * errCode and errMsg are copied only when the keys exist in the reply.
	 */
	private static void afterRequestupdateMsgTimer(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 336;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 转发消息（337）
	 */
	public static void fowardMsg(int eventId,HashMap<String, Object> params) throws JSONException {
		// This is distinct from forwardMsg at the end of the class: this one posts to the endpoint
		// named fowardMsg, that one to forwardMsg.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// The URL segment is fowardMsg as written, and this string alone decides which server
			// operation is reached.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.fowardMsg.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			fowardMsg(eventId,vUrl, json);
		}
	}

	/**
	 * Overloads differ only by parameter types, so a call with a HashMap goes through the network
	 * check and one with a JSONObject does not.
	 */
	public static void fowardMsg(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestfowardMsg(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionfowardMsg(eventId,e);
		}
	}

	private static void handleExceptionfowardMsg(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The status map is posted under the caller's eventId, whichever of the two forward endpoints
	 * was used.
	 */
	private static void afterRequestfowardMsg(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 337;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 添加常用语
	 */
	public static void addPatter(int eventId,HashMap<String, Object> params) throws JSONException {
		// Offline calls post the error event and return; the pattern is neither sent nor stored
		// locally.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Pattern-group endpoint; the URL segment is addPatter as written, while the delete
			// operation below uses deletePattern.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.pattern.addPatter.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			addPatter(eventId,vUrl, json);
		}
	}

	public static void addPatter(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestaddPatter(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionaddPatter(eventId,e);
		}
	}

	private static void handleExceptionaddPatter(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * A reply without errCode or errMsg still produces a complete event, with an empty map.
	 */
	private static void afterRequestaddPatter(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 341;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 删除常用语
	 */
	public static void deletePattern(int eventId,HashMap<String, Object> params) throws JSONException {
		// Same offline handling as addPatter, with one error event per call.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Pattern-group endpoint; the keys identifying what to delete are taken from params as
			// given.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.pattern.deletePattern.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			deletePattern(eventId,vUrl, json);
		}
	}

	public static void deletePattern(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestdeletePattern(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiondeletePattern(eventId,e);
		}
	}

	private static void handleExceptiondeletePattern(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Only errCode and errMsg are passed on, so subscribers must learn the outcome from those two
	 * values.
	 */
	private static void afterRequestdeletePattern(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 342;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 查询移动端未读消息列表
	 */
	public static void queryMobileUnReadMessage(int eventId,HashMap<String, Object> params) throws JSONException {
		// Entry point for the queryMobileUnReadMessage endpoint, separate from
		// queryMobileUnreadMsg above despite the similar name.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// The URL uses queryMobileUnReadMessage with its mixed case exactly as written.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.queryMobileUnReadMessage.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			queryMobileUnReadMessage(eventId,vUrl, json);
		}
	}

	public static void queryMobileUnReadMessage(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryMobileUnReadMessage(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryMobileUnReadMessage(eventId,e);
		}
	}

	private static void handleExceptionqueryMobileUnReadMessage(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * List content in the reply is not copied; subscribers receive only errCode and errMsg.
	 */
	private static void afterRequestqueryMobileUnReadMessage(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 406;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 发送群聊消息（智能）
	 */
	public static void sendGroupChatSmart(int eventId,HashMap<String, Object> params) throws JSONException {
		// The offline path posts immediately, with no retry or queueing.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Chat-group endpoint, separate from sendGroupChat; the two share the body format but
			// post to different URLs.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.sendGroupChatSmart.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			sendGroupChatSmart(eventId,vUrl, json);
		}
	}

	/**
	 * Like every overload here, exceptions are caught and posted, so callers need not handle
	 * anything beyond the declared JSONException.
	 */
	public static void sendGroupChatSmart(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsendGroupChatSmart(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsendGroupChatSmart(eventId,e);
		}
	}

	private static void handleExceptionsendGroupChatSmart(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	private static void afterRequestsendGroupChatSmart(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 407;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 发送单聊消息（智能）
	 */
	public static void sendSingleChatSmart(int eventId,HashMap<String, Object> params) throws JSONException {
		// Offline handling matches sendSingleChat: one error event with eventId, and no request is
		// sent.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Chat-group endpoint, separate from sendSingleChat, with the same Gson body
			// conversion.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.sendSingleChatSmart.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			sendSingleChatSmart(eventId,vUrl, json);
		}
	}

	public static void sendSingleChatSmart(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsendSingleChatSmart(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsendSingleChatSmart(eventId,e);
		}
	}

	private static void handleExceptionsendSingleChatSmart(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The posted map reflects only the reply's status fields, not any message the server echoes
	 * back.
	 */
	private static void afterRequestsendSingleChatSmart(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 408;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 查询消息已读人员
	 */
	public static void queryReadedMsgUsers(int eventId,HashMap<String, Object> params) throws JSONException {
		// Connectivity is checked before params is read, as in every entry point here.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Chat-group endpoint. Identifying keys, such as those for the message, are whatever
			// params holds.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.queryReadedMsgUsers.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			queryReadedMsgUsers(eventId,vUrl, json);
		}
	}

	public static void queryReadedMsgUsers(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryReadedMsgUsers(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryReadedMsgUsers(eventId,e);
		}
	}

	private static void handleExceptionqueryReadedMsgUsers(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Any list of users in the reply is not forwarded; the event carries errCode and errMsg only.
	 */
	private static void afterRequestqueryReadedMsgUsers(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 409;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 查询消息未读人员
	 */
	public static void queryUnreadMsgUsers(int eventId,HashMap<String, Object> params) throws JSONException {
		// Mirrors queryReadedMsgUsers apart from the endpoint name in the URL.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Chat-group endpoint, built by the same concatenation as all the others.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.queryUnreadMsgUsers.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			queryUnreadMsgUsers(eventId,vUrl, json);
		}
	}

	public static void queryUnreadMsgUsers(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryUnreadMsgUsers(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryUnreadMsgUsers(eventId,e);
		}
	}

	private static void handleExceptionqueryUnreadMsgUsers(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The reply is reduced to errCode and errMsg before posting.
	 */
	private static void afterRequestqueryUnreadMsgUsers(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 410;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 设置消息已读
	 */
	public static void setReadFlag(int eventId,HashMap<String, Object> params) throws JSONException {
		// Offline, one error event is posted and nothing is marked on the server.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Chat-group endpoint; which messages are marked depends only on the keys the caller
			// supplies.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.setReadFlag.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			setReadFlag(eventId,vUrl, json);
		}
	}

	public static void setReadFlag(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsetReadFlag(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsetReadFlag(eventId,e);
		}
	}

	private static void handleExceptionsetReadFlag(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * A successful errCode here is the subscriber's only confirmation that the flag was set.
	 */
	private static void afterRequestsetReadFlag(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 411;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 统计消息接收人数
	 */
	public static void countOfMsgReceiver(int eventId,HashMap<String, Object> params) throws JSONException {
		// Offline calls post the standard no network! error event and skip the request.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// Chat-group endpoint; the counting criteria come from params.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.countOfMsgReceiver.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			countOfMsgReceiver(eventId,vUrl, json);
		}
	}

	public static void countOfMsgReceiver(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestcountOfMsgReceiver(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncountOfMsgReceiver(eventId,e);
		}
	}

	private static void handleExceptioncountOfMsgReceiver(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * A count returned as a field other than errCode or errMsg would be dropped by putScalars.
	 */
	private static void afterRequestcountOfMsgReceiver(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 412;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}

	/**
	 * 转发消息（421）
	 */
	public static void forwardMsg(int eventId,HashMap<String, Object> params) throws JSONException {
		// Entry point for the forwardMsg endpoint, separate from fowardMsg above.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			// The URL segment is forwardMsg as written, which reaches a different server operation
			// from fowardMsg.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.msg.chat.forwardMsg.biz.ext";
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			JSONObject json = new JSONObject(gson.toJson(params));
			forwardMsg(eventId,vUrl, json);
		}
	}

	/**
	 * Public overload; as elsewhere, calling it directly bypasses the connectivity check.
	 */
	public static void forwardMsg(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestforwardMsg(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionforwardMsg(eventId,e);
		}
	}

	private static void handleExceptionforwardMsg(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * The last parser in the class follows the same steps as every other: new event, caller's
	 * eventId, status map from putScalars, then one post.
	 */
	private static void afterRequestforwardMsg(int eventId,JSONObject json) throws JSONException {
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 421;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;
		putScalars(json, eventParams);
		EventBus.getDefault().post(evt);
	}
}
