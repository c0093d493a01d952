/*
 * Wraps each meeting operation on the server in a pair of static calls that report results as
 * events on the default EventBus instead of returning them. The overload taking a map checks
 * connectivity, turns the parameters into JSON with Gson and builds the endpoint URL from
 * UrlConstants.MP_HOST and the operation name. It then passes both to the overload taking a
 * JSONObject, which sends them through RequestUtils.syncRest. A non-null reply goes to a private
 * afterRequest method that fills the response map of a RequestCompleteEvent; any exception goes to
 * a handleException method that posts a RequestErrorEvent. On every path the event's what field
 * ends up as the eventId the caller passed, so subscribers match replies by that id.
 */
package com.dorlaria.plugins.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.plugin.beans.gen.MpMeetingMember;
import com.dorlaria.plugin.beans.gen.MpMeetingPresentHis;
import com.dorlaria.plugin.beans.gen.MpMeetingroom;
import com.dorlaria.plugin.beans.gen.MpMeetings;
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
 * Declares no fields, so calls share no state here; each operation is a public pair of overloads
 * plus private handleException and afterRequest helpers named after it.
 */
public class MeetingRequest{

	/**
	 * 发起会议
	 */
	public static void initiateMeeting(final int eventId, HashMap<String, Object> params) throws JSONException {
		// Connectivity is checked first, so with no network neither the body nor the URL is built;
		// the caller instead gets a RequestErrorEvent with a NoConnectionError, the text no
		// network! and what set to eventId.
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			// The event is posted to the default EventBus from the calling thread before this
			// method returns; each subscriber's thread mode decides where it is handled.
			EventBus.getDefault().post(event);	
			return;
		}
		// The endpoint is MP_HOST followed by the operation's qualified name and the .biz.ext
		// suffix; every operation below builds its URL this way with its own name.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.initiateMeeting.biz.ext";
		// With this pattern any java.util.Date among the params is sent as text on a 24-hour clock
		// with no zone, and under Gson's defaults map entries holding null are left out of the
		// body.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    // A null params map becomes the text null, which JSONObject rejects; that JSONException
	    // reaches the caller because this conversion runs outside any try block, and no event is
	    // posted.
	    json = new JSONObject(gson.toJson(params));		
	    // The overload below takes over the network call and all event posting; callers with a
	    // ready URL and body can call it directly, which skips the connectivity check.
	    initiateMeeting(eventId, vUrl, json);
	}


	/**
	 * 发起会议
	 */
	public static void initiateMeeting(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		// Everything in this body sits inside the try, so although the method declares
		// JSONException, callers never see one from it; failures arrive only as error events.
		try{
			// The reply replaces the request body in json; an exception from syncRest, or one
			// thrown while parsing the reply in afterRequest, lands in the catch below.
			json = RequestUtils.syncRest(vUrl, json);
			// On a null reply the method just returns and posts neither a complete nor an error
			// event, so a subscriber waiting on this eventId receives nothing.
			if(json == null){
				return;
			}
			// Parse failures thrown in here, such as a JSONException from a field of the wrong
			// JSON type or a Gson syntax error, are caught too and reported as an error event, not
			// a complete one.
			afterRequestinitiateMeeting(eventId, json);
		}
		catch(Exception e){
			// The trace is printed and the exception object itself is passed on, so subscribers
			// can branch on its type.
			e.printStackTrace();
			handleExceptioninitiateMeeting(eventId, e);
		}
	}
	
	/**
	 * Unlike the no-network path, this error event leaves errMsg unset; only the exception and the
	 * caller's eventId are filled in.
	 */
	private static void handleExceptioninitiateMeeting(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestinitiateMeeting(final int eventId ,JSONObject json) throws JSONException{
		// Reply dates are parsed with the same pattern as request dates, so a date string in
		// another layout makes Gson throw and the caller's catch posts an error event instead.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 581;
		// This second assignment wins, so the posted event's what is the caller's eventId and not
		// the literal above.
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		// The map is attached before it is filled; the event is posted only at the end, so
		// subscribers see every entry put below.
		event.response = params;

		MpMeetings meeting = null;
		List<MpMeetingMember> members = null;

		if(json.has("meeting")){
			// JSON null under meeting gives a null field; a meeting value that is present but not
			// an object makes getJSONObject throw, which ends the call in an error event.
			JSONObject field = (!json.isNull("meeting") && json.get("meeting") != null) ? json.getJSONObject("meeting") : null;
			// An empty object {} is skipped, so meeting stays null instead of becoming an
			// MpMeetings with default fields.
			if(field != null && field.length() > 0){
				meeting = gson.fromJson(field.toString(), MpMeetings.class);
			}
		}

		// Only errMsg and errCode enter the response map here; a key present with JSON null is
		// stored with a null value, so containsKey can be true while get returns null.
		if(json.has("errMsg")){
			params.put("errMsg", (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null);
		}
		if(json.has("errCode")){
			params.put("errCode", (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null);
		}
		if(json.has("members")){
			// A members value that is not an array makes getJSONArray throw, and the caller then
			// receives an error event.
			JSONArray field = (!json.isNull("members")) ? json.getJSONArray("members") : null;
			if(field != null){
				// The TypeToken keeps the element type so Gson builds MpMeetingMember objects, and
				// an empty array gives an empty list; like meeting, this list stays local and is
				// not placed in the response map.
				members = gson.fromJson(field.toString(), new TypeToken<List<MpMeetingMember>>(){}.getType());
			}
		}

		// The complete event is posted once, after all parsing, so when a parse step throws only
		// the error event reaches subscribers.
		EventBus.getDefault().post(event);
	}

	/**
	 * 获取会议信息
	 */
	public static void getMeetingInfo(final int eventId, HashMap<String, Object> params) throws JSONException {
		// Same connectivity guard as the other operations; the error event carries the caller's
		// eventId, so several requests in flight can be told apart.
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.getMeetingInfo.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    // The params map becomes the request body through the same Gson settings used by every
	    // operation in this class.
	    json = new JSONObject(gson.toJson(params));		
	    getMeetingInfo(eventId, vUrl, json);
	}


	/**
	 * 获取会议信息
	 */
	public static void getMeetingInfo(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply ends silently here as well, and any exception becomes an error event
			// carrying this eventId.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestgetMeetingInfo(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptiongetMeetingInfo(eventId, e);
		}
	}
	
	private static void handleExceptiongetMeetingInfo(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	/**
	 * The posted response holds meeting and members, each only when the reply had that key; their
	 * values may be null.
	 */
	private static void afterRequestgetMeetingInfo(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 601;
		// what ends as the caller's eventId, replacing the literal set just before.
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;

		// members stays null when the key holds JSON null, and that null is still put into the map
		// whenever the key exists.
		List<MpMeetingMember> members = null;

		if(json.has("meeting")){
			// data is scoped to this block, so a meeting key holding JSON null or {} still puts a
			// null entry under meeting.
			MpMeetings data = null;
			JSONObject field = (!json.isNull("meeting") && json.get("meeting") != null) ? json.getJSONObject("meeting") : null;
			if(field != null){
				if(field.length()>0){
					data = gson.fromJson(field.toString(), MpMeetings.class);
				}
			}
			// The parsed meeting, or null, is pushed to the app's db handler queue under code 8
			// before it goes into the map; the push happens even when data is null.
			BaseApp.getInstance().getDbHandlerQueue().push(8, data);
			params.put("meeting", data);
		}
		if(json.has("members")){
			// A members value that is not an array makes getJSONArray throw; the meeting push
			// above has already happened by then, so the db queue can hold a meeting from a
			// request that ends in an error event.
			JSONArray field = (!json.isNull("members")) ? json.getJSONArray("members") : null;
			if(field != null){
				members = gson.fromJson(field.toString(), new TypeToken<List<MpMeetingMember>>(){}.getType());
			}
			params.put("members", members);
		}
		// meetingStatus, errCode and errMsg are read into locals only; the map carries just
		// meeting and members, so a server error code does not reach subscribers through this
		// event.
		if(json.has("meetingStatus")){
			Object meetingStatus = (!json.isNull("meetingStatus") && json.get("meetingStatus") != null) ? json.get("meetingStatus") : null;
		}
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 拒绝接入会议
	 */
	public static void rejectAccessMeeting(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// The reply to this operation is read only for its error fields; no beans are parsed.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.rejectAccessMeeting.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    rejectAccessMeeting(eventId, vUrl, json);
	}


	/**
	 * 拒绝接入会议
	 */
	public static void rejectAccessMeeting(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// Returning on a null reply leaves the subscriber without any event for this eventId.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestrejectAccessMeeting(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionrejectAccessMeeting(eventId, e);
		}
	}
	
	private static void handleExceptionrejectAccessMeeting(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestrejectAccessMeeting(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 622;
		// what is overwritten with the caller's eventId, so the literal is never seen by
		// subscribers.
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// Both error fields are copied when present; a reply with neither still posts a complete
		// event with an empty map, so an empty map alone shows neither success nor failure.
		if(json.has("errCode")){
			params.put("errCode", (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null);
		}
		if(json.has("errMsg")){
			params.put("errMsg", (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null);
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 接入会议
	 */
	public static void accessMeeting(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// The URL and body are built exactly as for rejectAccessMeeting; only the operation name
		// differs.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.accessMeeting.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    accessMeeting(eventId, vUrl, json);
	}


	/**
	 * 接入会议
	 */
	public static void accessMeeting(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// Exceptions from the call or from reading the reply are routed to
			// handleExceptionaccessMeeting, which posts an error event with this eventId.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestaccessMeeting(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionaccessMeeting(eventId, e);
		}
	}
	
	private static void handleExceptionaccessMeeting(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestaccessMeeting(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 582;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// errCode and errMsg are copied when present, and a JSON null value becomes a null entry
		// rather than a missing key.
		if(json.has("errCode")){
			params.put("errCode", (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null);
		}
		if(json.has("errMsg")){
			params.put("errMsg", (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null);
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 获取会议列表
	 */
	public static void queryMeetingList(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Any paging settings the caller puts in params go to the server as plain JSON fields of
		// the body.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.queryMeetingList.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    queryMeetingList(eventId, vUrl, json);
	}


	/**
	 * 获取会议列表
	 */
	public static void queryMeetingList(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply returns without posting, so list screens waiting on this eventId are
			// not told that the call ended.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestqueryMeetingList(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionqueryMeetingList(eventId, e);
		}
	}
	
	private static void handleExceptionqueryMeetingList(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestqueryMeetingList(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 583;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;

		if(json.has("meetings")){
			// data stays null for a JSON null meetings value, and in that case null is still
			// pushed to the db queue and put in the map.
			List<MpMeetings> data = null;
			// A meetings value that is not an array makes getJSONArray throw, so nothing is pushed
			// and the caller gets an error event.
			JSONArray field = (!json.isNull("meetings")) ? json.getJSONArray("meetings") : null;
			if(field != null){
				data = gson.fromJson(field.toString(), new TypeToken<List<MpMeetings>>(){}.getType());
			}
			// The list goes to the db handler queue with the same code 8 used for the single
			// meeting in getMeetingInfo, before it is put in the map; an empty array pushes an
			// empty list.
			BaseApp.getInstance().getDbHandlerQueue().push(8, data);
			params.put("meetings", data);
		}
		// page is parsed after the push, so a malformed page leaves the meetings already queued
		// while the caller receives an error event.
		if(json.has("page")){
			Page data = null;
			JSONObject field = (!json.isNull("page") && json.get("page") != null) ? json.getJSONObject("page") : null;
			if(field != null){
				// An empty page object gives a null Page rather than one with default fields, so
				// subscribers need a null check before reading paging values.
				if(field.length()>0){
					data = gson.fromJson(field.toString(), Page.class);
				}
			}
			params.put("page", data);
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 同步现信
	 */
	public static void savePersentHisByUserId(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Parameters go out as JSON with null map values dropped, like every other operation here.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.savePersentHisByUserId.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    savePersentHisByUserId(eventId, vUrl, json);
	}


	/**
	 * 同步现信
	 */
	public static void savePersentHisByUserId(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// syncRest's reply replaces the body; a null reply ends the call with no event.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestsavePersentHisByUserId(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionsavePersentHisByUserId(eventId, e);
		}
	}
	
	private static void handleExceptionsavePersentHisByUserId(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestsavePersentHisByUserId(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 661;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;

		// present is put in the map whenever the key exists: null for JSON null, an empty list for
		// [], otherwise MpMeetingPresentHis objects; unlike meetings it is not pushed to the db
		// queue.
		List<MpMeetingPresentHis> present = null;

		if(json.has("present")){
			// A present value that is not an array makes getJSONArray throw, ending the call in an
			// error event.
			JSONArray field = (!json.isNull("present")) ? json.getJSONArray("present") : null;
			if(field != null){
				present = gson.fromJson(field.toString(), new TypeToken<List<MpMeetingPresentHis>>(){}.getType());
			}
			params.put("present", present);
		}
		// errCode and errMsg are read without being stored, so this event's map holds at most the
		// present entry.
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 修改会议信息
	 */
	public static void editMeetingInfo(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// The changed meeting fields travel in params; Date values among them are sent in the
		// class's date pattern.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.editMeetingInfo.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    editMeetingInfo(eventId, vUrl, json);
	}


	/**
	 * 修改会议信息
	 */
	public static void editMeetingInfo(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// Exceptions here, including ones from reading the reply, reach subscribers only as a
			// RequestErrorEvent.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequesteditMeetingInfo(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptioneditMeetingInfo(eventId, e);
		}
	}
	
	private static void handleExceptioneditMeetingInfo(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequesteditMeetingInfo(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 762;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// None of the reply fields are stored, so the posted map is always empty and subscribers
		// learn only that a non-null reply arrived.
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}
		if(json.has("meeting")){
			// meeting is fetched with get rather than getJSONObject, so any JSON type is accepted
			// and its shape cannot raise an error here.
			Object meeting = (!json.isNull("meeting") && json.get("meeting") != null) ? json.get("meeting") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 会议中添加成员
	 */
	public static void addMemberWhenMeeting(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Member data to add travels in params and is serialized with the shared date pattern.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.addMemberWhenMeeting.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    addMemberWhenMeeting(eventId, vUrl, json);
	}


	/**
	 * 会议中添加成员
	 */
	public static void addMemberWhenMeeting(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply returns silently; otherwise the reply goes to the afterRequest method
			// below.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestaddMemberWhenMeeting(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionaddMemberWhenMeeting(eventId, e);
		}
	}
	
	private static void handleExceptionaddMemberWhenMeeting(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestaddMemberWhenMeeting(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 765;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// Both reads use get after has, which does not throw for a present key, so a non-null
		// reply ends in a complete event with an empty map.
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 获取会议现信列表
	 */
	public static void queryRoomPresentHis(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Room and meeting selectors, whatever the caller supplies, go out as JSON fields in the
		// body.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.queryRoomPresentHis.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    queryRoomPresentHis(eventId, vUrl, json);
	}


	/**
	 * 获取会议现信列表
	 */
	public static void queryRoomPresentHis(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// Exceptions from the call are turned into an error event by
			// handleExceptionqueryRoomPresentHis.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestqueryRoomPresentHis(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionqueryRoomPresentHis(eventId, e);
		}
	}
	
	private static void handleExceptionqueryRoomPresentHis(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestqueryRoomPresentHis(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 768;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;

		// present is read as a raw value and not stored, unlike savePersentHisByUserId, which
		// parses the same key into MpMeetingPresentHis objects; here the posted map stays empty.
		if(json.has("present")){
			Object present = (!json.isNull("present") && json.get("present") != null) ? json.get("present") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 是否超时
	 */
	public static void isTimeOver(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// The body is built from params with the shared Gson settings before the call is made.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.isTimeOver.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    isTimeOver(eventId, vUrl, json);
	}


	/**
	 * 是否超时
	 */
	public static void isTimeOver(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply posts nothing, so a caller polling this operation must not rely on an
			// event for every call.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestisTimeOver(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionisTimeOver(eventId, e);
		}
	}
	
	private static void handleExceptionisTimeOver(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestisTimeOver(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 769;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// The four minute and flag fields are read into locals and not stored, so the posted map
		// is empty whatever values the reply holds.
		if(json.has("extraLeaveMins")){
			Object extraLeaveMins = (!json.isNull("extraLeaveMins") && json.get("extraLeaveMins") != null) ? json.get("extraLeaveMins") : null;
		}
		if(json.has("isOver")){
			Object isOver = (!json.isNull("isOver") && json.get("isOver") != null) ? json.get("isOver") : null;
		}
		if(json.has("totalLeaveMins")){
			Object totalLeaveMins = (!json.isNull("totalLeaveMins") && json.get("totalLeaveMins") != null) ? json.get("totalLeaveMins") : null;
		}
		if(json.has("freeLeaveMins")){
			Object freeLeaveMins = (!json.isNull("freeLeaveMins") && json.get("freeLeaveMins") != null) ? json.get("freeLeaveMins") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 提交上传后的会议文件信息
	 */
	public static void saveMeetingFileInfo(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// File details collected after the upload go in params and are sent as the JSON body.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.saveMeetingFileInfo.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    saveMeetingFileInfo(eventId, vUrl, json);
	}


	/**
	 * 提交上传后的会议文件信息
	 */
	public static void saveMeetingFileInfo(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// The reply replaces the body; parsing failures are caught below like network
			// failures.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestsaveMeetingFileInfo(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionsaveMeetingFileInfo(eventId, e);
		}
	}
	
	private static void handleExceptionsaveMeetingFileInfo(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestsaveMeetingFileInfo(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 770;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// errCode, file and errMsg are read raw and not stored; whatever the server returns, the
		// posted map is empty.
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}
		if(json.has("file")){
			Object file = (!json.isNull("file") && json.get("file") != null) ? json.get("file") : null;
		}
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 获取会议文件列表
	 */
	public static void queryMeetingFiles(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Query parameters are serialized with nulls omitted, so a key set to null in params does
		// not reach the server.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.queryMeetingFiles.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    queryMeetingFiles(eventId, vUrl, json);
	}


	/**
	 * 获取会议文件列表
	 */
	public static void queryMeetingFiles(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// Exceptions from syncRest are caught and reported under this eventId.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestqueryMeetingFiles(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionqueryMeetingFiles(eventId, e);
		}
	}
	
	private static void handleExceptionqueryMeetingFiles(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestqueryMeetingFiles(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 771;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// files is read as a raw value whatever its JSON type and is not stored, so this event's
		// map is empty.
		if(json.has("files")){
			Object files = (!json.isNull("files") && json.get("files") != null) ? json.get("files") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 修改会议成员信息
	 */
	public static void editMeetingMember(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Member changes in params are sent as JSON, with dates in the shared pattern.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.editMeetingMember.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    editMeetingMember(eventId, vUrl, json);
	}


	/**
	 * 修改会议成员信息
	 */
	public static void editMeetingMember(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply ends without an event; a non-null one always reaches
			// afterRequesteditMeetingMember.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequesteditMeetingMember(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptioneditMeetingMember(eventId, e);
		}
	}
	
	private static void handleExceptioneditMeetingMember(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequesteditMeetingMember(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 763;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// Both error fields stay local, so a complete event here carries an empty map.
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 退出会议
	 */
	public static void quitMeeting(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Identifiers for quitting go in params and are sent as the JSON body.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.quitMeeting.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    quitMeeting(eventId, vUrl, json);
	}


	/**
	 * 退出会议
	 */
	public static void quitMeeting(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// An exception from the call becomes an error event carrying this eventId.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestquitMeeting(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionquitMeeting(eventId, e);
		}
	}
	
	private static void handleExceptionquitMeeting(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestquitMeeting(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 681;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// Both reads are kept in locals, so the map posted for this operation is empty.
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}
		if(json.has("errMssg")){
			Object errMssg = (!json.isNull("errMssg") && json.get("errMssg") != null) ? json.get("errMssg") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 取消会议
	 */
	public static void cancelMeeting(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// The body comes from params through the shared Gson settings; a null map throws
		// JSONException before any event.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.cancelMeeting.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    cancelMeeting(eventId, vUrl, json);
	}


	/**
	 * 取消会议
	 */
	public static void cancelMeeting(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply leaves the caller with no event for this eventId.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestcancelMeeting(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptioncancelMeeting(eventId, e);
		}
	}
	
	private static void handleExceptioncancelMeeting(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestcancelMeeting(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 761;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// errMsg and errCode are read but not stored; the complete event carries an empty map.
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 催促入会
	 */
	public static void urgeMember(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Whatever the caller puts in params is sent unchanged as JSON fields.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.urgeMember.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    urgeMember(eventId, vUrl, json);
	}


	/**
	 * 催促入会
	 */
	public static void urgeMember(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// Failures here become a RequestErrorEvent without errMsg, unlike the no-network case.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequesturgeMember(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionurgeMember(eventId, e);
		}
	}
	
	private static void handleExceptionurgeMember(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequesturgeMember(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 767;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// The reply's error fields are read into locals only, so subscribers get an empty map.
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 查询会议室
	 */
	public static void queryMeetingRooms(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Room filters in params are serialized into the body with null entries dropped.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.queryMeetingRooms.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    queryMeetingRooms(eventId, vUrl, json);
	}


	/**
	 * 查询会议室
	 */
	public static void queryMeetingRooms(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply ends the call silently; other replies are parsed into rooms below.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestqueryMeetingRooms(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionqueryMeetingRooms(eventId, e);
		}
	}
	
	private static void handleExceptionqueryMeetingRooms(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	/**
	 * The response map holds rooms, as a List of MpMeetingroom, when the reply had that key.
	 */
	private static void afterRequestqueryMeetingRooms(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 641;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		if(json.has("rooms")){
			List<MpMeetingroom> rooms = null;
			// has already confirmed the key, so this check only skips JSON null; a rooms value
			// that is not an array makes getJSONArray throw and the call ends in an error event.
			if(!json.isNull("rooms")){
				rooms = gson.fromJson(json.getJSONArray("rooms").toString(), new TypeToken<List<MpMeetingroom>>(){}.getType());
			}
			// rooms is put even when null, so containsKey separates a reply that had the key from
			// one that did not.
			params.put("rooms", rooms);
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 拒绝预约
	 */
	public static void rejectMeetingAppointment(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// The body is built from params exactly as for the other operations.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.rejectMeetingAppointment.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    rejectMeetingAppointment(eventId, vUrl, json);
	}


	/**
	 * 拒绝预约
	 */
	public static void rejectMeetingAppointment(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// Exceptions thrown by the call or by parsing its reply reach the catch below.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestrejectMeetingAppointment(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptionrejectMeetingAppointment(eventId, e);
		}
	}
	
	private static void handleExceptionrejectMeetingAppointment(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestrejectMeetingAppointment(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 764;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// errMsg and errCode are read and dropped, so this event's map is empty.
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 会议中移除成员
	 */
	public static void delectMemberWhenMeeting(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// Member identifiers to remove travel in params as JSON fields.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.delectMemberWhenMeeting.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    delectMemberWhenMeeting(eventId, vUrl, json);
	}


	/**
	 * 会议中移除成员
	 */
	public static void delectMemberWhenMeeting(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply returns with no event posted.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestdelectMemberWhenMeeting(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptiondelectMemberWhenMeeting(eventId, e);
		}
	}
	
	private static void handleExceptiondelectMemberWhenMeeting(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	private static void afterRequestdelectMemberWhenMeeting(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 766;
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		// Both error fields stay local; the complete event carries an empty map whatever the
		// server returned.
		if(json.has("errMsg")){
			Object errMsg = (!json.isNull("errMsg") && json.get("errMsg") != null) ? json.get("errMsg") : null;
		}
		if(json.has("errCode")){
			Object errCode = (!json.isNull("errCode") && json.get("errCode") != null) ? json.get("errCode") : null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * 获取会议状态
	 */
	public static void getMeetingStatus(final int eventId, HashMap<String, Object> params) throws JSONException {
		if(!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())){
			NoConnectionError error = new NoConnectionError();
			RequestErrorEvent event = new RequestErrorEvent();
			event.what = eventId;
			event.errMsg = "no network!";
			event.exception = error;
			EventBus.getDefault().post(event);	
			return;
		}
		// The body carries the caller's params, with dates in the shared pattern.
		String vUrl = UrlConstants.MP_HOST + "com.dorlaria.plugin.meeting.svr.getMeetingStatus.biz.ext";
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JSONObject json = new JSONObject();
	    json = new JSONObject(gson.toJson(params));		
	    getMeetingStatus(eventId, vUrl, json);
	}


	/**
	 * 获取会议状态
	 */
	public static void getMeetingStatus(final int eventId ,String vUrl, JSONObject json) throws JSONException {
		try{
			// A null reply posts nothing; exceptions become an error event carrying this eventId.
			json = RequestUtils.syncRest(vUrl, json);
			if(json == null){
				return;
			}
			afterRequestgetMeetingStatus(eventId, json);
		}
		catch(Exception e){
			e.printStackTrace();
			handleExceptiongetMeetingStatus(eventId, e);
		}
	}
	
	private static void handleExceptiongetMeetingStatus(final int eventId, Exception e){
		RequestErrorEvent event = new RequestErrorEvent();
		event.exception = e;
		event.what = eventId;
		EventBus.getDefault().post(event);
	}
	
	/**
	 * The response map holds meetingStatus when the reply had that key; it is read without a type
	 * check, so it cannot fail the call.
	 */
	private static void afterRequestgetMeetingStatus(final int eventId ,JSONObject json) throws JSONException{
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();	
		RequestCompleteEvent event = new RequestCompleteEvent();
		event.what = 621;
		// what ends as eventId, since this assignment replaces the literal.
		event.what = eventId;
		HashMap<String, Object> params = new HashMap<String, Object>();	
		event.response = params;
		if(json.has("meetingStatus")){
			Object meetingStatus = (!json.isNull("meetingStatus") && json.get("meetingStatus") != null) ? json.get("meetingStatus") : null;
			// A JSON null status is stored as a null entry; any other value keeps the type
			// org.json parsed it into, so subscribers must cast to match.
			params.put("meetingStatus", meetingStatus);
		}

		EventBus.getDefault().post(event);
	}

}
