/*
 * Sends two work-circle server calls, a cover change and a work-circle delete, and reports each
 * outcome to listeners as an EventBus event tagged with the caller's taskId. Each map-based entry
 * point first checks connectivity and, when offline, posts a RequestErrorEvent carrying a
 * NoConnectionError without touching the network. When online it turns the map into a JSONObject
 * and passes it to the URL overload, which calls RequestUtils.syncRest. That overload then hands
 * the reply to an afterRequest method, which copies chosen fields into a HashMap and posts it as a
 * RequestCompleteEvent. Any exception along that path is posted as a RequestErrorEvent instead.
 */
package com.dorlaria.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpCircleMsgHis;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.RequestUtils;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.utils.NetworkUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkCircleRequest {
	
	/**
	 * Gson is built with a date format, so any Date values in the map go out as "yyyy-MM-dd
	 * HH:mm:ss" strings rather than Gson's default date text.
	 */
	public static void changeCover(int taskId,HashMap<String, Object> data) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError ex = new NoConnectionError();
			RequestErrorEvent errEvent = new RequestErrorEvent();
			errEvent.what = taskId;
			errEvent.errMsg = "no network!";
			errEvent.exception = ex;
			
			EventBus.getDefault().post(errEvent);
			
			return;			
		}

		// The endpoint is the shared MP_HOST prefix with this operation's path appended.
		String mpid = UrlConstants.MP_HOST+"com.dorlaria.msg.circle.changeCover.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject object = new JSONObject();
		// The map goes through Gson text and is parsed back, so beans and dates inside it reach
		// the JSONObject already converted to JSON values.
		JSONObject decryptData = new JSONObject(gson.toJson(data));
		changeCover(taskId,mpid,decryptData);

	}
	/**
	 * Every statement sits inside a catch of Exception, so failures from syncRest or from reading
	 * the reply become an error event rather than leaving this method.
	 */
	public static void changeCover(int taskId,String url, JSONObject data) throws JSONException {
		try {
			JSONObject result = RequestUtils.syncRest(url, data);
			// A null reply ends the call with no event of either kind, so a listener keyed on
			// taskId hears nothing back.
			if (null == result) {
				return;
			}
			afterRequestchangeCover(taskId, result);
		} catch (Exception ex) {
			ex.printStackTrace();
			handleExceptionchangeCover(taskId,ex);
		}
	}

	/**
	 * Unlike the offline path, this error event carries the exception but no errMsg text.
	 */
	private static void handleExceptionchangeCover(int taskId,Exception ex){
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = ex;
		errorEvent.what = taskId;
		EventBus.getDefault().post(errorEvent);
	}
	
	/**
	 * errCode and errMsg are copied as whatever type the parser produced, such as a number or a
	 * string. A key present with JSON null gives a map entry whose value is null, and an absent
	 * key gives no entry at all, so listeners can tell the two apart.
	 */
	private static void afterRequestchangeCover(int taskId,JSONObject result) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event  = new RequestCompleteEvent();
		event.what = 443;
		// The caller's taskId is the value left in what, and it is the value listeners match on.
		event.what = taskId;
		HashMap<String, Object> param = new HashMap<String, Object>();
		event.response = param;

		if (result.has("errCode")) {
			Object errCode = null;

			if (result.isNull("errCode") == false && result.get("errCode") != null) {
				errCode = result.get("errCode");
			}
			param.put("errCode",errCode);
		}

		if (result.has("errMsg")) {
			Object errMsg = null;

			if (result.isNull("errMsg") == false && result.get("errMsg") != null) {
				errMsg = result.get("errMsg");
			}
			param.put("errMsg",errMsg);
		}

		EventBus.getDefault().post(event);
	}
	
	/**
	 * Same offline check and map-to-JSON conversion as changeCover, aimed at the delete endpoint.
	 */
	public static void deleteWorkcircle(int taskId,HashMap<String, Object> data) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError ex = new NoConnectionError();
			RequestErrorEvent errEvent = new RequestErrorEvent();
			errEvent.what = taskId;
			errEvent.errMsg = "no network!";
			errEvent.exception = ex;
			
			EventBus.getDefault().post(errEvent);
			
			return;			
		}

		String mpid = UrlConstants.MP_HOST+"com.dorlaria.chat.circle.deleteWorkcircle.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject object = new JSONObject();
		JSONObject decryptData = new JSONObject(gson.toJson(data));
		deleteWorkcircle(taskId,mpid,decryptData);

	}
	/**
	 * Like the changeCover overload, this catches every exception and posts nothing when the reply
	 * is null.
	 */
	public static void deleteWorkcircle(int taskId,String url, JSONObject data) throws JSONException {
		try {
			JSONObject result = RequestUtils.syncRest(url, data);
			if (null == result) {
				return;
			}
			afterRequestdeleteWorkcircle(taskId, result);
		} catch (Exception ex) {
			ex.printStackTrace();
			handleExceptiondeleteWorkcircle(taskId,ex);
		}
	}

	private static void handleExceptiondeleteWorkcircle(int taskId,Exception ex){
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = ex;
		errorEvent.what = taskId;
		EventBus.getDefault().post(errorEvent);
	}
	
	/**
	 * errCode and errMsg are read as strings. circleMsg, when present, must hold a JSON object;
	 * otherwise getJSONObject throws, and the caller posts a RequestErrorEvent instead. An empty
	 * object gives null.
	 */
	private static void afterRequestdeleteWorkcircle(int taskId,JSONObject result) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		RequestCompleteEvent event  = new RequestCompleteEvent();
		event.what = 452;
		event.what = taskId;
		HashMap<String, Object> param = new HashMap<String, Object>();
		event.response = param;

		if (result.has("errCode")) {
			String errCode = null;
			if (result.isNull("errCode") == false && result.get("errCode") != null) {
				errCode = result.getString("errCode");
			}
			param.put("errCode",errCode);
		}

		if (result.has("errMsg")) {
			String errMsg = null;
			if (result.isNull("errMsg") == false && result.get("errMsg") != null) {
				errMsg = result.getString("errMsg");
			}
			param.put("errMsg",errMsg);
		}

		if (result.has("circleMsg")) {
			MpCircleMsgHis circleMsg = null;
			if (result.isNull("circleMsg") == false && result.get("circleMsg") != null) {
				JSONObject obj = result.getJSONObject("circleMsg");
				if (obj.length() > 0) {
					circleMsg = gson.fromJson(obj.toString(), MpCircleMsgHis.class);
				}
			}
			// Whenever the key exists, the parsed value is pushed to the app's database handler
			// queue before going into the response. A null or empty circleMsg is pushed as null.
			BaseApp.getInstance().getDbHandlerQueue().push(8,circleMsg);
			param.put("circleMsg",circleMsg);
		}

		EventBus.getDefault().post(event);
	}
}
