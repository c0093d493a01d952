/*
 * Runs the app's integral-account calls as blocking JSON posts to the server and reports each
 * result on the default EventBus instead of returning it. The calls cover recharge, withdrawal,
 * balance, transaction history, gifts, WeChat binding and charge rate. Every operation uses the
 * same chain: a public map-taking entry checks connectivity and builds the URL and JSON body, then
 * a public overload taking a URL and JSONObject runs RequestUtils.syncRest. After that, either a
 * private afterRequest parser posts a RequestCompleteEvent whose response is a HashMap of selected
 * reply keys, or a private handleException method posts a RequestErrorEvent. Both kinds of event
 * carry the caller's eventId in what, and subscribers use that value to tell replies apart.
 */
package com.dorlaria.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.beans.gen.MpGifts;
import com.dorlaria.beans.gen.MpGiftsSendHis;
import com.dorlaria.beans.gen.MpRechargeHis;
import com.dorlaria.beans.gen.MpTransactions;
import com.dorlaria.beans.gen.MpWithdrawHis;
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
 * Every member is static and the class declares no fields, so calls share no state inside it; each
 * call builds its own Gson, map and event objects. Results reach callers only through
 * EventBus.getDefault().
 */
public class IntegralRequest {

	/**
	 * 同步查询获取充值历史
	 */
	public static void queryRechargeHis(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		// When checkNet reports no connection, no request is sent and the only outcome is this
		// RequestErrorEvent, posted on the caller's thread with a NoConnectionError. It is the
		// only error path that assigns errMsg ("no network!"), which lets subscribers tell a
		// missing connection apart from a failed request.
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// The endpoint is MP_HOST followed by a dotted service name. The operations in this
			// class differ only in this suffix and in which reply keys their parser keeps.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.recharge.queryRechargeHis.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			// The pattern controls how any java.util.Date value in the caller's map is written
			// into the request body, so the server gets such values as text like yyyy-MM-dd
			// HH:mm:ss rather than in Gson's default date format.
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			// The map is turned into JSON text by Gson and parsed again into the org.json
			// JSONObject that syncRest takes. A null map becomes the text null, which the
			// JSONObject constructor rejects with a JSONException; that exception escapes to the
			// caller because this entry method has no catch.
			param = new JSONObject(g.toJson(hashMap));
			// Handing off to the overload puts the network call and all parsing under its catch,
			// so from this point failures turn into events rather than exceptions.
			queryRechargeHis(eventId,url, param);
		}
	}
	/**
	 * Public, so a caller holding a prepared URL and body can skip the connectivity check and map
	 * conversion. The call blocks the current thread until syncRest returns. Despite the throws
	 * clause, every Exception raised inside, including JSONExceptions from the parser, is caught
	 * below.
	 */
	public static void queryRechargeHis(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			// A null reply produces no event at all, neither complete nor error, so a subscriber
			// waiting on this eventId hears nothing. Only a non-null reply reaches the parser.
			if(response != null){
				afterRequestqueryRechargeHis(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryRechargeHis(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionqueryRechargeHis(int eventId,Exception e) {
		// Wraps the caught exception and the caller's eventId into the error event. errMsg is not
		// assigned on this path, so subscribers must look at the exception to learn what went
		// wrong.
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestqueryRechargeHis(int eventId,JSONObject response ) throws JSONException {
		// Builds the result map key by key. A reply key that is absent leaves no entry, a key
		// holding JSON null gets an entry with a null value, and any other value is stored,
		// converted where noted. Example: the reply {"page":{},"his":[],"errCode":0} yields
		// page=null, his=empty list and errCode=0, with no totalAmount, pendingAmount, failAmount
		// or errMsg entries.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 483;
		// The second assignment wins, so what ends up holding the eventId the caller passed in;
		// subscribers match replies on that value.
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		// The map is attached to the event before it is filled, so the event already refers to the
		// map the steps below write into. Nothing is posted until the last key has been handled.
		evt.response = resultMap;
		//解析返回值page
		if(response.has("page")){
			Page obj = null;
			if(!response.isNull("page")){
				if(response.get("page") != null ){
					JSONObject page = response.getJSONObject("page");
					// An empty page object is treated like a missing one. Only an object with at
					// least one field becomes a Page, so {} gives a null entry rather than a Page
					// with default fields.
					if(page.length() > 0){
						obj = g.fromJson(page.toString(),Page.class);

					}
				}
			}
			// The page entry is written even when its value stayed null, so containsKey("page")
			// shows that the server sent the key, not that a usable Page arrived.
			resultMap.put("page",obj);
		}
		//解析返回值mpRecharge
		if(response.has("his")){
			List obj = null;
			if(!response.isNull("his")){
				JSONArray mpRecharge = response.getJSONArray("his");
				// The TypeToken keeps the element type at runtime, so Gson builds MpRechargeHis
				// objects, reading any Date fields with the same yyyy-MM-dd HH:mm:ss pattern. An
				// empty array gives an empty list and JSON null gives a null entry.
				obj = g.fromJson(mpRecharge.toString(),new TypeToken<List<MpRechargeHis>>(){}.getType());
			}
			resultMap.put("his",obj);
		}
		//解析返回值totalAmount
		if(response.has("totalAmount")){
			Object obj = null;
			if(!response.isNull("totalAmount")){
				if(response.get("totalAmount") != null ){
					// Scalars are stored as the JSONObject holds them, not converted. A numeric
					// amount therefore comes as whichever boxed Number type org.json parsed
					// (Integer, Long or Double, depending on its text), and subscribers reading it
					// as Number avoid a failed cast.
					obj = response.get("totalAmount");
				}
			}
			resultMap.put("totalAmount",obj);
		}
		//解析返回值pendingAmount
		if(response.has("pendingAmount")){
			Object obj = null;
			if(!response.isNull("pendingAmount")){
				if(response.get("pendingAmount") != null ){
					obj = response.get("pendingAmount");
				}
			}
			resultMap.put("pendingAmount",obj);
		}
		//解析返回值failAmount
		if(response.has("failAmount")){
			Object obj = null;
			if(!response.isNull("failAmount")){
				if(response.get("failAmount") != null ){
					obj = response.get("failAmount");
				}
			}
			resultMap.put("failAmount",obj);
		}
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			// errCode is copied through and never inspected here. A reply that reports a
			// server-side error still arrives as a RequestCompleteEvent, so the subscriber has to
			// check errCode itself.
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		// The post happens on the thread that made the request, after every key has been handled;
		// EventBus then delivers according to each subscriber's thread mode.
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步创建充值订单
	 */
	public static void createRechargeOrder(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		// Same offline short-circuit as the other entries. Offline, the recharge order is never
		// sent, and the local store is not touched because only the parser pushes records.
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// Creating an order uses the recharge service group, the same group as the history,
			// sum and status calls.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.recharge.createRechargeOrder.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			createRechargeOrder(eventId,url, param);
		}
	}
	public static void createRechargeOrder(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestcreateRechargeOrder(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncreateRechargeOrder(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptioncreateRechargeOrder(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestcreateRechargeOrder(int eventId,JSONObject response ) throws JSONException {
		// The reply to an order creation can carry a recharge record and an opaque data value. The
		// record is both handed to local storage and returned to the subscriber.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 484;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		//解析返回值mpRecharge
		if(response.has("recharge")){
			MpRechargeHis obj = null;
			if(!response.isNull("recharge")){
				if(response.get("recharge") != null ){
					JSONObject recharge = response.getJSONObject("recharge");
					if(recharge.length() > 0){
						obj = g.fromJson(recharge.toString(), MpRechargeHis.class);
					}
				}
			}
			// The record goes to DBSyncHandler under code 8 before the event is posted. It is
			// pushed even when it is null, which happens when "recharge" was JSON null or an empty
			// object. It is pushed only when the reply contains the recharge key at all.
			DBSyncHandler.push(8,obj);
			resultMap.put("recharge",obj);
		}
		//解析返回值data
		if(response.has("data")){
			Object obj = null;
			if(!response.isNull("data")){
				if(response.get("data") != null ){
					// data keeps whatever JSON value the server sent, possibly a JSONObject or
					// JSONArray, without any Gson conversion; subscribers must read it with
					// org.json calls.
					obj = response.get("data");
				}
			}
			resultMap.put("data",obj);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步查询累计充值金额
	 */
	public static void sumRechargeAmount(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// The sum endpoint takes the same map-to-JSON body. Any filter values, such as date
			// ranges, come only from the caller's map.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.recharge.sumRechargeAmount.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			sumRechargeAmount(eventId,url, param);
		}
	}
	public static void sumRechargeAmount(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestsumRechargeAmount(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsumRechargeAmount(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionsumRechargeAmount(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestsumRechargeAmount(int eventId,JSONObject response ) throws JSONException {
		// Keeps errCode, errMsg and the three amount totals as raw scalars. No model object is
		// built, so no Gson conversion happens on the reply in this method.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 485;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		//解析返回值totalAmount
		if(response.has("totalAmount")){
			Object obj = null;
			if(!response.isNull("totalAmount")){
				if(response.get("totalAmount") != null ){
					obj = response.get("totalAmount");
				}
			}
			// failAmount is stored independently of the other totals. A reply carrying only
			// totalAmount yields a map with just that entry, and no key is ever filled with a
			// default.
			resultMap.put("totalAmount",obj);
		}
		//解析返回值failAmount
		if(response.has("failAmount")){
			Object obj = null;
			if(!response.isNull("failAmount")){
				if(response.get("failAmount") != null ){
					obj = response.get("failAmount");
				}
			}
			resultMap.put("failAmount",obj);
		}
		//解析返回值pendingAmount
		if(response.has("pendingAmount")){
			Object obj = null;
			if(!response.isNull("pendingAmount")){
				if(response.get("pendingAmount") != null ){
					obj = response.get("pendingAmount");
				}
			}
			resultMap.put("pendingAmount",obj);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步微信转账
	 */
	public static void wChatDirectWithdraw(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		// The WeChat transfer is checked for connectivity like every other call. This method does
		// not validate the amount or the target account; the body is exactly what the caller's map
		// holds.
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// The transfer endpoint sits in the withdraw service group, next to cancelWithdraw,
			// queryWithdrawHis and sumWithdraw.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.withdraw.wChatDirectWithdraw.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			wChatDirectWithdraw(eventId,url, param);
		}
	}
	public static void wChatDirectWithdraw(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestwChatDirectWithdraw(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionwChatDirectWithdraw(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionwChatDirectWithdraw(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestwChatDirectWithdraw(int eventId,JSONObject response ) throws JSONException {
		// The transfer reply returns errCode, errMsg and a withdraw record.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 488;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		//解析返回值mpWithdrawHis
		if(response.has("withdraw")){
			MpWithdrawHis obj = null;
			if(!response.isNull("withdraw")){
				if(response.get("withdraw") != null ){
					JSONObject withdraw = response.getJSONObject("withdraw");
					if(withdraw.length() > 0){
						// Only a non-empty withdraw object becomes an MpWithdrawHis. An empty
						// object, like JSON null, leaves the entry null.
						obj = g.fromJson(withdraw.toString(), MpWithdrawHis.class);

					}
				}
			}
			// Unlike the recharge and gift records, the withdraw record goes only into the result
			// map; nothing is pushed to a local store.
			resultMap.put("withdraw",obj);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步取消提现
	 */
	public static void cancelWithdraw(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// Cancelling goes through the withdraw service group; which withdrawal is cancelled
			// depends entirely on the caller's map.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.withdraw.cancelWithdraw.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			cancelWithdraw(eventId,url, param);
		}
	}
	public static void cancelWithdraw(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestcancelWithdraw(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncancelWithdraw(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptioncancelWithdraw(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestcancelWithdraw(int eventId,JSONObject response ) throws JSONException {
		// Only errCode and errMsg are kept. If the server sends neither, the subscriber receives
		// an empty map and has nothing else to judge the cancellation by.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 490;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		// Posted even when the map is empty, so an empty reply object still counts as completion
		// rather than failure.
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步获取用户余额
	 */
	public static void getUserBalance(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// The balance query uses the transaction service group, the same group as
			// queryTransactionHis.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.transaction.getUserBalance.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			getUserBalance(eventId,url, param);
		}
	}
	public static void getUserBalance(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestgetUserBalance(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiongetUserBalance(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptiongetUserBalance(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestgetUserBalance(int eventId,JSONObject response ) throws JSONException {
		// Keeps seven amount fields plus errCode but not errMsg, so a failed balance query gives
		// the subscriber the code without its message.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 492;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值totalIncoming
		if(response.has("totalIncoming")){
			Object obj = null;
			if(!response.isNull("totalIncoming")){
				if(response.get("totalIncoming") != null ){
					obj = response.get("totalIncoming");
				}
			}
			// Each amount is copied independently; the parser does no arithmetic, so a value such
			// as availableAmount is exactly what the server computed.
			resultMap.put("totalIncoming",obj);
		}
		//解析返回值totalExpend
		if(response.has("totalExpend")){
			Object obj = null;
			if(!response.isNull("totalExpend")){
				if(response.get("totalExpend") != null ){
					obj = response.get("totalExpend");
				}
			}
			resultMap.put("totalExpend",obj);
		}
		//解析返回值availableAmount
		if(response.has("availableAmount")){
			Object obj = null;
			if(!response.isNull("availableAmount")){
				if(response.get("availableAmount") != null ){
					obj = response.get("availableAmount");
				}
			}
			resultMap.put("availableAmount",obj);
		}
		//解析返回值pendingIncoming
		if(response.has("pendingIncoming")){
			Object obj = null;
			if(!response.isNull("pendingIncoming")){
				if(response.get("pendingIncoming") != null ){
					obj = response.get("pendingIncoming");
				}
			}
			resultMap.put("pendingIncoming",obj);
		}
		//解析返回值pendingExpend
		if(response.has("pendingExpend")){
			Object obj = null;
			if(!response.isNull("pendingExpend")){
				if(response.get("pendingExpend") != null ){
					obj = response.get("pendingExpend");
				}
			}
			resultMap.put("pendingExpend",obj);
		}
		//解析返回值totalWithdraw
		if(response.has("totalWithdraw")){
			Object obj = null;
			if(!response.isNull("totalWithdraw")){
				if(response.get("totalWithdraw") != null ){
					obj = response.get("totalWithdraw");
				}
			}
			resultMap.put("totalWithdraw",obj);
		}
		//解析返回值totalRecharge
		if(response.has("totalRecharge")){
			Object obj = null;
			if(!response.isNull("totalRecharge")){
				if(response.get("totalRecharge") != null ){
					obj = response.get("totalRecharge");
				}
			}
			resultMap.put("totalRecharge",obj);
		}
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		// The map holds at most eight entries here, one per key listed above that the reply
		// contained.
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步分页查询交易历史
	 */
	public static void queryTransactionHis(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// Same transaction service group as getUserBalance. The paging values the server reads
			// come only from the caller's map.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.transaction.queryTransactionHis.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			queryTransactionHis(eventId,url, param);
		}
	}
	public static void queryTransactionHis(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestqueryTransactionHis(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryTransactionHis(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionqueryTransactionHis(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestqueryTransactionHis(int eventId,JSONObject response ) throws JSONException {
		// Reads the page, a list of MpTransactions and the same seven totals that getUserBalance
		// returns, but keeps neither errCode nor errMsg.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 493;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值page
		if(response.has("page")){
			Object obj = null;
			if(!response.isNull("page")){
				if(response.get("page") != null ){
					// Unlike the recharge and withdrawal history parsers, page is kept here as the
					// raw JSON value, a JSONObject when the server sends an object, not converted
					// to Page. An empty object therefore stays an empty JSONObject instead of
					// becoming null.
					obj = response.get("page");
				}
			}
			resultMap.put("page",obj);
		}
		//解析返回值MpTransactions
		if(response.has("his")){
			List obj = null;
			if(!response.isNull("his")){
				JSONArray his = response.getJSONArray("his");
				// his must be a JSON array; any other non-null type makes getJSONArray throw, and
				// the call ends in a RequestErrorEvent.
				obj = g.fromJson(his.toString(),new TypeToken<List<MpTransactions>>(){}.getType());
			}
			resultMap.put("his",obj);
		}
		//解析返回值totalIncoming
		if(response.has("totalIncoming")){
			Object obj = null;
			if(!response.isNull("totalIncoming")){
				if(response.get("totalIncoming") != null ){
					obj = response.get("totalIncoming");
				}
			}
			resultMap.put("totalIncoming",obj);
		}
		//解析返回值totalExpend
		if(response.has("totalExpend")){
			Object obj = null;
			if(!response.isNull("totalExpend")){
				if(response.get("totalExpend") != null ){
					obj = response.get("totalExpend");
				}
			}
			resultMap.put("totalExpend",obj);
		}
		//解析返回值availableAmount
		if(response.has("availableAmount")){
			Object obj = null;
			if(!response.isNull("availableAmount")){
				if(response.get("availableAmount") != null ){
					obj = response.get("availableAmount");
				}
			}
			resultMap.put("availableAmount",obj);
		}
		//解析返回值pendingIncoming
		if(response.has("pendingIncoming")){
			Object obj = null;
			if(!response.isNull("pendingIncoming")){
				if(response.get("pendingIncoming") != null ){
					obj = response.get("pendingIncoming");
				}
			}
			resultMap.put("pendingIncoming",obj);
		}
		//解析返回值pendingExpend
		if(response.has("pendingExpend")){
			Object obj = null;
			if(!response.isNull("pendingExpend")){
				if(response.get("pendingExpend") != null ){
					obj = response.get("pendingExpend");
				}
			}
			resultMap.put("pendingExpend",obj);
		}
		//解析返回值totalWithdraw
		if(response.has("totalWithdraw")){
			Object obj = null;
			if(!response.isNull("totalWithdraw")){
				if(response.get("totalWithdraw") != null ){
					obj = response.get("totalWithdraw");
				}
			}
			resultMap.put("totalWithdraw",obj);
		}
		//解析返回值totalRecharge
		if(response.has("totalRecharge")){
			Object obj = null;
			if(!response.isNull("totalRecharge")){
				if(response.get("totalRecharge") != null ){
					obj = response.get("totalRecharge");
				}
			}
			resultMap.put("totalRecharge",obj);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步分页查询提现历史
	 */
	public static void queryWithdrawHis(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// The withdrawal history is requested with the caller's map as the full body, paging
			// included.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.withdraw.queryWithdrawHis.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			queryWithdrawHis(eventId,url, param);
		}
	}
	public static void queryWithdrawHis(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestqueryWithdrawHis(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryWithdrawHis(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionqueryWithdrawHis(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestqueryWithdrawHis(int eventId,JSONObject response ) throws JSONException {
		GsonBuilder gb = new GsonBuilder();
		// Follows the recharge history parser key for key, with MpWithdrawHis as the list element
		// type and the same rule of treating an empty page object as null.
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 487;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值page
		if(response.has("page")){
			Page obj = null;
			if(!response.isNull("page")){
				if(response.get("page") != null ){
					JSONObject page = response.getJSONObject("page");
					if(page.length() > 0){
						obj = g.fromJson(page.toString(), Page.class);

					}
				}
			}
			resultMap.put("page",obj);
		}
		//解析返回值mpWithdrawHis
		if(response.has("his")){
			List obj = null;
			if(!response.isNull("his")){
				JSONArray mpWithdrawHis = response.getJSONArray("his");
				// An empty his array gives an empty list, which subscribers can tell apart from a
				// null entry for JSON null.
				obj = g.fromJson(mpWithdrawHis.toString(),new TypeToken<List<MpWithdrawHis>>(){}.getType());
			}
			resultMap.put("his",obj);
		}
		//解析返回值totalAmount
		if(response.has("totalAmount")){
			Object obj = null;
			if(!response.isNull("totalAmount")){
				if(response.get("totalAmount") != null ){
					obj = response.get("totalAmount");
				}
			}
			resultMap.put("totalAmount",obj);
		}
		//解析返回值pendingAmount
		if(response.has("pendingAmount")){
			Object obj = null;
			if(!response.isNull("pendingAmount")){
				if(response.get("pendingAmount") != null ){
					obj = response.get("pendingAmount");
				}
			}
			resultMap.put("pendingAmount",obj);
		}
		//解析返回值failAmount
		if(response.has("failAmount")){
			Object obj = null;
			if(!response.isNull("failAmount")){
				if(response.get("failAmount") != null ){
					obj = response.get("failAmount");
				}
			}
			resultMap.put("failAmount",obj);
		}
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步查询礼品列表
	 */
	public static void queryGifts(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// The gift list comes from the gift service group, shared with sendGift.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.gift.queryGifts.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			queryGifts(eventId,url, param);
		}
	}
	public static void queryGifts(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestqueryGifts(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryGifts(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionqueryGifts(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestqueryGifts(int eventId,JSONObject response ) throws JSONException {
		// Only the gifts list is placed in the result map; the error fields are handled as the
		// comment further down says.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 521;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值mpGifts
		if(response.has("gifts")){
			List obj = null;
			if(!response.isNull("gifts")){
				JSONArray gifts = response.getJSONArray("gifts");
				// Each array element becomes an MpGifts. Elements whose fields don't match the
				// model get default values from Gson rather than causing a failure.
				obj = g.fromJson(gifts.toString(),new TypeToken<List<MpGifts>>(){}.getType());
			}
			resultMap.put("gifts",obj);
		}
		//errCode、errMsg 仅读取，不放入结果
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
		}
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
		}
		// Because errCode and errMsg never reach the map, a failure reply without gifts reaches
		// the subscriber as an empty map, and one with gifts set to null as a map holding
		// gifts=null.
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步赠送礼物
	 */
	public static void sendGift(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// Sending a gift uses the same gift service group as queryGifts.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.gift.sendGift.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			sendGift(eventId,url, param);
		}
	}
	public static void sendGift(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestsendGift(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsendGift(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionsendGift(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestsendGift(int eventId,JSONObject response ) throws JSONException {
		// The reply can carry errCode, errMsg and a single sent-gift record under his.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 522;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		//解析返回值his
		if(response.has("his")){
			MpGiftsSendHis obj = null;
			if(!response.isNull("his")){
				if(response.get("his") != null ){
					JSONObject his = response.getJSONObject("his");
					if(his.length() > 0){
						// Only a non-empty his object becomes an MpGiftsSendHis; here his is a
						// single object, not an array as in the history queries.
						obj = g.fromJson(his.toString(), MpGiftsSendHis.class);
					}
				}
			}
			// The record is pushed to the queue returned by BaseApp.getDbHandlerQueue under code 1
			// before the event is posted. A null record is pushed too whenever the his key is
			// present.
			BaseApp.getInstance().getDbHandlerQueue().push(1,obj);
			resultMap.put("his",obj);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步设置充值订单支付状态
	 */
	public static void setRechargeOrderStatus(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// Sets the payment status of a recharge order; the order and its status are identified
			// only by the caller's map.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.recharge.setRechargeOrderStatus.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			setRechargeOrderStatus(eventId,url, param);
		}
	}
	public static void setRechargeOrderStatus(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestsetRechargeOrderStatus(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsetRechargeOrderStatus(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionsetRechargeOrderStatus(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestsetRechargeOrderStatus(int eventId,JSONObject response ) throws JSONException {
		// Reads errCode, errMsg and an updated recharge record, which arrives under his rather
		// than under recharge as in createRechargeOrder.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 486;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		//解析返回值his
		if(response.has("his")){
			MpRechargeHis obj = null;
			if(!response.isNull("his")){
				if(response.get("his") != null ){
					JSONObject his = response.getJSONObject("his");
					if(his.length() > 0){
						// Converted with the same MpRechargeHis model as the record from order
						// creation, so both replies fill the same type.
						obj = g.fromJson(his.toString(), MpRechargeHis.class);
					}
				}
			}
			// Uses the queue from BaseApp with code 8, the same code createRechargeOrder passes to
			// DBSyncHandler.push. The record is pushed before posting, null included.
			BaseApp.getInstance().getDbHandlerQueue().push(8,obj);
			resultMap.put("his",obj);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * 累计提现金额
	 */
	public static void sumWithdraw(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// The withdrawal sum uses the withdraw service group; its filters come only from the
			// caller's map.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.withdraw.sumWithdraw.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			sumWithdraw(eventId,url, param);
		}
	}
	public static void sumWithdraw(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestsumWithdraw(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsumWithdraw(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionsumWithdraw(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestsumWithdraw(int eventId,JSONObject response ) throws JSONException {
		// Keeps the same five keys as sumRechargeAmount in a different order; the order makes no
		// difference to the HashMap.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 491;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值totalAmount
		if(response.has("totalAmount")){
			Object obj = null;
			if(!response.isNull("totalAmount")){
				if(response.get("totalAmount") != null ){
					obj = response.get("totalAmount");
				}
			}
			resultMap.put("totalAmount",obj);
		}
		//解析返回值failAmount
		if(response.has("failAmount")){
			Object obj = null;
			if(!response.isNull("failAmount")){
				if(response.get("failAmount") != null ){
					obj = response.get("failAmount");
				}
			}
			resultMap.put("failAmount",obj);
		}
		//解析返回值pendingAmount
		if(response.has("pendingAmount")){
			Object obj = null;
			if(!response.isNull("pendingAmount")){
				if(response.get("pendingAmount") != null ){
					obj = response.get("pendingAmount");
				}
			}
			resultMap.put("pendingAmount",obj);
		}
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		// As elsewhere, a reply with none of these keys still posts a completion event with an
		// empty map.
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步微信账户绑定
	 */
	public static void accountBindWchat(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// Binding a WeChat account goes through the account service group; what is bound is
			// defined only by the caller's map.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.account.accountBindWchat.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			accountBindWchat(eventId,url, param);
		}
	}
	public static void accountBindWchat(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestaccountBindWchat(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionaccountBindWchat(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionaccountBindWchat(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestaccountBindWchat(int eventId,JSONObject response ) throws JSONException {
		// Only errCode and errMsg are kept, so the subscriber judges the binding by those two
		// values.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 841;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值errCode
		if(response.has("errCode")){
			Object obj = null;
			if(!response.isNull("errCode")){
				if(response.get("errCode") != null ){
					obj = response.get("errCode");
				}
			}
			resultMap.put("errCode",obj);
		}
		//解析返回值errMsg
		if(response.has("errMsg")){
			Object obj = null;
			if(!response.isNull("errMsg")){
				if(response.get("errMsg") != null ){
					obj = response.get("errMsg");
				}
			}
			resultMap.put("errMsg",obj);
		}
		// Posted on the calling thread after both keys have been handled.
		EventBus.getDefault().post(evt);
	}
	/**
	 * 同步查询收费比率
	 */
	public static void queryChargeRate(int eventId, HashMap<String, Object> hashMap) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError localNoConnectionError = new NoConnectionError();
			RequestErrorEvent localRequestErrorEvent = new RequestErrorEvent();
			localRequestErrorEvent.what = eventId;
			localRequestErrorEvent.errMsg = "no network!";
			localRequestErrorEvent.exception = localNoConnectionError;
			EventBus.getDefault().post(localRequestErrorEvent);
		}else{
			// The charge rate query uses its own service group and the same map-to-JSON body as
			// every other call.
			String url = UrlConstants.MP_HOST +"com.dorlaria.integral.chargerate.queryChargeRate.biz.ext";
			GsonBuilder gb = new GsonBuilder();
			gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
			Gson g = gb.create();
			JSONObject param = new JSONObject();
			param = new JSONObject(g.toJson(hashMap));
			queryChargeRate(eventId,url, param);
		}
	}
	public static void queryChargeRate(int eventId, String url, JSONObject param) throws JSONException {
		try {
			JSONObject response = RequestUtils.syncRest(url, param);
			if(response != null){
				afterRequestqueryChargeRate(eventId, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryChargeRate(eventId,e);
		}
	}
	/**
	 * 请求异常处理
	 */
	private static void handleExceptionqueryChargeRate(int eventId,Exception e) {
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	/**
	 * 解析返回的数据，并进行相应的业务操作
	 */
	private static void afterRequestqueryChargeRate(int eventId,JSONObject response ) throws JSONException {
		// Keeps only data, stored as the raw JSON value. errCode and errMsg are never read, so a
		// server-side error shows up only as a missing or null data entry.
		GsonBuilder gb = new GsonBuilder();
		gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson g = gb.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 781;
		evt.what = eventId;
		HashMap resultMap = new HashMap();
		evt.response = resultMap;
		//解析返回值data
		if(response.has("data")){
			Object obj = null;
			if(!response.isNull("data")){
				if(response.get("data") != null ){
					obj = response.get("data");
				}
			}
			resultMap.put("data",obj);
		}
		// With no other keys read, a reply {"data":null} gives a map whose only entry is
		// data=null.
		EventBus.getDefault().post(evt);
	}
}
