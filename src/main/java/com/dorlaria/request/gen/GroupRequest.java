/*
 * Calls a set of remote group endpoints and reports each reply to the rest of the app as an event
 * on the default EventBus. Each operation has a public overload taking a parameter map, which
 * checks connectivity, builds the endpoint URL from UrlConstants.MP_HOST, turns the map into a
 * JSONObject through Gson and passes it to a second public overload. That second overload calls
 * RequestUtils.syncRest and hands a non-null reply to a private after-request method. The
 * after-request method copies selected fields into a HashMap, parsing nested objects and arrays
 * into beans, passes some of them to DBSyncHandler.push and posts a RequestCompleteEvent; failures
 * post a RequestErrorEvent instead. Both kinds of event carry the caller's eventId in what, which
 * is how a subscriber matches a reply to the request it made.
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and the class keeps no fields, so calls for different operations share
 * nothing but EventBus.getDefault() and DBSyncHandler; each call builds its own Gson, map and
 * event objects.
 */
public class GroupRequest {

	/**
	 * The map-based entry point for changeGroupMaster. With no connection, no request is sent and
	 * a RequestErrorEvent is posted at once; otherwise the map is serialized and the JSON overload
	 * does the rest. A JSONException raised while building the body leaves this method instead of
	 * becoming an event: a null params map, for example, serializes through Gson to the text null,
	 * which is not a JSON object, so the JSONObject constructor throws.
	 */
	public static void changeGroupMaster(int eventId,HashMap<String, Object> params) throws JSONException {
		
		// The connectivity check runs only in the map-based overloads; calling the JSON overload
		// directly skips it and lets the request itself fail, which then arrives as an error event
		// from the catch block.
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			// The NoConnectionError is created here and never thrown, so its stack trace points at
			// this method rather than at a network call; subscribers can still tell this case
			// apart by the exception's type.
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			// errMsg is filled only on this no-network path; the error events built in the catch
			// path leave it unset, so a subscriber that shows errMsg has to fall back to the
			// exception there.
			evt.errMsg = "no network!";
			evt.exception = err;
			// The post happens on the calling thread; the thread a subscriber runs on is decided
			// by that subscriber's EventBus thread mode, not by this class.
			EventBus.getDefault().post(evt);
		} else {
			// The URL is MP_HOST followed by the operation name and the suffix .biz.ext, so each
			// operation is routed by this one string and renaming the method does not change the
			// endpoint.
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.changeGroupMaster.biz.ext";
			// The date pattern means any Date value placed in params is written as text in
			// year-month-day hour:minute:second form rather than in Gson's default date text.
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			// The Gson output is reparsed into an org.json object because syncRest takes a
			// JSONObject; nested maps and lists in params become nested JSON objects and arrays in
			// the request body.
			json=new JSONObject(gson.toJson(params));
			changeGroupMaster(eventId,vUrl, json);
		}
	}

	/**
	 * Can be called directly with a custom URL and body. A null reply ends the call with no event
	 * of either kind, so a subscriber waiting for this eventId hears nothing; a non-null reply is
	 * parsed and posted as a complete event; any Exception from the request or from parsing is
	 * printed and posted as an error event.
	 */
	public static void changeGroupMaster(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			// The reply is used as soon as syncRest returns, so the network exchange, parsing,
			// DBSyncHandler pushes and event posting all happen on the thread that called this
			// method.
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				// The after-request step runs inside the try block, so a malformed field in the
				// reply, such as a string where an object is expected, also ends as an error event
				// rather than escaping to the caller.
				afterRequestchangeGroupMaster(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reached for failures in syncRest, in JSON or Gson parsing and in DBSyncHandler.push
			// alike; the subscriber gets the raw exception and has to inspect its type to tell
			// these apart.
			handleExceptionchangeGroupMaster(eventId,e);
		}
	}

	/**
	 * Wraps a failure as a RequestErrorEvent whose what is the caller's eventId and whose
	 * exception is the one caught; errMsg is left unset.
	 */
	private static void handleExceptionchangeGroupMaster(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads an optional group object, errMsg and errCode from the reply. Example: a reply of
	 * {"group":{"a":1},"errCode":0} makes one DBSyncHandler.push(8, MpGroups) call and posts a map
	 * holding group and errCode, with no errMsg key at all.
	 */
	private static void afterRequestchangeGroupMaster(int eventId,JSONObject json) throws JSONException {
		// A fresh Gson with the same date pattern as the request side, so Date fields of the beans
		// are read in the same text form that requests write.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 148;
		// what ends up holding eventId because it is the last value assigned, and that is the
		// value subscribers compare against the id they passed in.
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		// The map is attached before it is filled; the event keeps the same map reference, so
		// every entry added below is visible once the event is posted at the end.
		evt.response = eventParams;		
		// Keys are copied only when the reply has them: an absent key leaves no entry, while a key
		// present with JSON null gives an entry whose value is null, so subscribers need
		// containsKey to tell the two apart.
		if (json.has("group")) {
			com.dorlaria.beans.gen.MpGroups data = null;
			// A JSON null leaves data null; a value that is not an object, such as a string or an
			// array, makes getJSONObject throw, which the caller turns into an error event.
			if (!json.isNull("group") && json.get("group") != null) {
				JSONObject field = json.getJSONObject("group");
				// An empty object {} also leaves data null, so a subscriber cannot tell an empty
				// group from a missing one.
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroups.class);
				}
			}
			// The push happens before the event is posted and runs even when data is null; if it
			// throws, no complete event is posted and the caller posts an error event instead.
			DBSyncHandler.push(8,data);
			eventParams.put("group", data);
		}
		if (json.has("errMsg")) {
			// The value is stored as org.json parsed it, with no conversion: a JSON string stays a
			// String and a number arrives as whichever Number type the parser chose, so a
			// subscriber should read numbers through Number rather than casting to one boxed type.
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		// The complete event is posted only after every field has been read and pushed, so
		// subscribers never see a partly filled map.
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for renameGroup; same connectivity gate, URL pattern and Gson
	 * serialization as the other operations, with exceptions from building the body thrown to the
	 * caller.
	 */
	public static void renameGroup(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.renameGroup.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			renameGroup(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the rename request; a null reply posts nothing, and any exception, including one from
	 * parsing, becomes an error event for eventId.
	 */
	public static void renameGroup(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestrenameGroup(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionrenameGroup(eventId,e);
		}
	}

	private static void handleExceptionrenameGroup(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads only scalar fields, errCode, errMsg and groupId, and pushes nothing to DBSyncHandler.
	 * Example: {"errCode":0,"groupId":"g1"} posts a map with errCode 0 and groupId g1, and no
	 * errMsg key.
	 */
	private static void afterRequestrenameGroup(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 226;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("groupId")) {
			// groupId is stored as the raw value from the reply, so it is a String or a Number
			// depending on how the server wrote it.
			eventParams.put("groupId", !json.isNull("groupId") && json.get("groupId")!=null? json.get("groupId") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for applyJoinGroup, gated on connectivity like the others.
	 */
	public static void applyJoinGroup(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.applyJoinGroup.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			applyJoinGroup(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the join application; the complete event is posted only when syncRest returns a
	 * non-null reply and every field of it parses.
	 */
	public static void applyJoinGroup(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestapplyJoinGroup(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionapplyJoinGroup(eventId,e);
		}
	}

	private static void handleExceptionapplyJoinGroup(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg, an invitation object, a group object and a member object in that
	 * order. invitation is only placed in the map, while group and member are also pushed to
	 * DBSyncHandler before the event is posted.
	 */
	private static void afterRequestapplyJoinGroup(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 242;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		// invitation is not pushed to DBSyncHandler here, unlike in invitationMember, so it
		// reaches subscribers only through the event.
		if (json.has("invitation")) {
			com.dorlaria.beans.gen.MpGroupInvitation data = null;
			if (!json.isNull("invitation") && json.get("invitation") != null) {
				JSONObject field = json.getJSONObject("invitation");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroupInvitation.class);
				}
			}
			eventParams.put("invitation", data);
		}
		if (json.has("group")) {
			com.dorlaria.beans.gen.MpGroups data = null;
			if (!json.isNull("group") && json.get("group") != null) {
				JSONObject field = json.getJSONObject("group");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroups.class);
				}
			}
			// Pushes happen one field at a time: if the member field below is malformed, the group
			// push has already been made when the error event is posted.
			DBSyncHandler.push(8,data);
			eventParams.put("group", data);
		}
		if (json.has("member")) {
			com.dorlaria.beans.gen.MpGroupMembers data = null;
			if (!json.isNull("member") && json.get("member") != null) {
				JSONObject field = json.getJSONObject("member");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroupMembers.class);
				}
			}
			// member is pushed even when it parsed to null, which happens for a JSON null or an
			// empty object {}.
			DBSyncHandler.push(8,data);
			eventParams.put("member", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for updateUserPreferences, gated on connectivity like the others.
	 */
	public static void updateUserPreferences(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.updateUserPreferences.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			updateUserPreferences(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the preference update; failures, including parse failures in the reply, become error
	 * events for eventId.
	 */
	public static void updateUserPreferences(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestupdateUserPreferences(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionupdateUserPreferences(eventId,e);
		}
	}

	private static void handleExceptionupdateUserPreferences(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads only a preferences array and pushes the parsed list to DBSyncHandler; errCode and
	 * errMsg in the reply are not copied into the map here.
	 */
	private static void afterRequestupdateUserPreferences(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 417;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("preferences")) {
			List<com.dorlaria.beans.gen.MpGroupPreference> data = null;
			if (!json.isNull("preferences")) {
				// getJSONArray throws when the value is an object or a scalar, and that ends in an
				// error event; an empty array [] parses to an empty list, which is still pushed.
				JSONArray field = json.getJSONArray("preferences");
				// The anonymous TypeToken subclass carries the element type to Gson, so the list
				// holds MpGroupPreference beans rather than generic maps.
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroupPreference>>(){}.getType());
			}
			DBSyncHandler.push(8,data);
			eventParams.put("preferences", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for createGroup, gated on connectivity like the others.
	 */
	public static void createGroup(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.createGroup.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			createGroup(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the create request; the reply is handled on the calling thread, and a null reply posts
	 * no event.
	 */
	public static void createGroup(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestcreateGroup(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncreateGroup(eventId,e);
		}
	}

	private static void handleExceptioncreateGroup(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads a group object and a members value, pushing both to DBSyncHandler. Here members is
	 * read as a single MpGroupMembers object; if the reply sends an array, getJSONObject throws
	 * and the subscriber gets an error event after the group push has already been made.
	 */
	private static void afterRequestcreateGroup(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 144;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("group")) {
			com.dorlaria.beans.gen.MpGroups data = null;
			if (!json.isNull("group") && json.get("group") != null) {
				JSONObject field = json.getJSONObject("group");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroups.class);
				}
			}
			DBSyncHandler.push(8,data);
			eventParams.put("group", data);
		}
		// Contrast with createGroupWithUser and queryGroupMembers, which read members as a list;
		// the JSON shape the server sends must match this object read.
		if (json.has("members")) {
			com.dorlaria.beans.gen.MpGroupMembers data = null;
			if (!json.isNull("members") && json.get("members") != null) {
				JSONObject field = json.getJSONObject("members");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroupMembers.class);
				}
			}
			DBSyncHandler.push(8,data);
			eventParams.put("members", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for createGroupWithUser, gated on connectivity like the others.
	 */
	public static void createGroupWithUser(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.createGroupWithUser.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			createGroupWithUser(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the request; any exception, including one from DBSyncHandler.push during parsing,
	 * becomes an error event for eventId.
	 */
	public static void createGroupWithUser(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestcreateGroupWithUser(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioncreateGroupWithUser(eventId,e);
		}
	}

	private static void handleExceptioncreateGroupWithUser(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads a group object, pushed to DBSyncHandler, and a members array parsed into a list of
	 * MpGroupMembers, which is only placed in the map and not pushed.
	 */
	private static void afterRequestcreateGroupWithUser(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 145;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("group")) {
			com.dorlaria.beans.gen.MpGroups data = null;
			if (!json.isNull("group") && json.get("group") != null) {
				JSONObject field = json.getJSONObject("group");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroups.class);
				}
			}
			DBSyncHandler.push(8,data);
			eventParams.put("group", data);
		}
		if (json.has("members")) {
			List<com.dorlaria.beans.gen.MpGroupMembers> data = null;
			// Only a JSON null gives a null list; an empty array gives an empty list, so a
			// subscriber sees null and empty differently.
			if (!json.isNull("members")) {
				JSONArray field = json.getJSONArray("members");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroupMembers>>(){}.getType());
			}
			eventParams.put("members", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for invitationMember, gated on connectivity like the others.
	 */
	public static void invitationMember(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.invitationMember.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			invitationMember(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the invitation request; a null reply from syncRest ends the call without any event.
	 */
	public static void invitationMember(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestinvitationMember(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptioninvitationMember(eventId,e);
		}
	}

	private static void handleExceptioninvitationMember(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg and an invitation object. Unlike applyJoinGroup, the invitation is
	 * pushed to DBSyncHandler here before the event is posted, and the push happens even when it
	 * parsed to null.
	 */
	private static void afterRequestinvitationMember(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 149;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("invitation")) {
			com.dorlaria.beans.gen.MpGroupInvitation data = null;
			if (!json.isNull("invitation") && json.get("invitation") != null) {
				JSONObject field = json.getJSONObject("invitation");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroupInvitation.class);
				}
			}
			DBSyncHandler.push(8,data);
			eventParams.put("invitation", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for searchGroups, gated on connectivity like the others.
	 */
	public static void searchGroups(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.searchGroups.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			searchGroups(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the search request; a null reply posts nothing, and parse failures post an error
	 * event.
	 */
	public static void searchGroups(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsearchGroups(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsearchGroups(eventId,e);
		}
	}

	private static void handleExceptionsearchGroups(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads a groups array and a page object, and pushes neither to DBSyncHandler, so search
	 * results reach subscribers only through the event.
	 */
	private static void afterRequestsearchGroups(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 228;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("groups")) {
			List<com.dorlaria.beans.gen.MpGroups> data = null;
			if (!json.isNull("groups")) {
				JSONArray field = json.getJSONArray("groups");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroups>>(){}.getType());
			}
			eventParams.put("groups", data);
		}
		// page follows the same rule as other nested objects: a JSON null or an empty object {}
		// both give a null Page, and a non-object value ends in an error event.
		if (json.has("page")) {
			com.dorlaria.beans.Page data = null;
			if (!json.isNull("page") && json.get("page") != null) {
				JSONObject field = json.getJSONObject("page");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.Page.class);
				}
			}
			eventParams.put("page", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for confirmApply, gated on connectivity like the others.
	 */
	public static void confirmApply(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.confirmApply.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			confirmApply(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the confirmation; exceptions are printed and posted as error events for eventId.
	 */
	public static void confirmApply(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestconfirmApply(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionconfirmApply(eventId,e);
		}
	}

	private static void handleExceptionconfirmApply(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads only the scalars errCode, errMsg and applyId, stored as raw org.json values, with
	 * nothing pushed to DBSyncHandler.
	 */
	private static void afterRequestconfirmApply(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 261;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("applyId")) {
			eventParams.put("applyId", !json.isNull("applyId") && json.get("applyId")!=null? json.get("applyId") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for sendGroupNotice, gated on connectivity like the others.
	 */
	public static void sendGroupNotice(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.sendGroupNotice.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			sendGroupNotice(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the notice; parsing of the reply happens inside the try, so a malformed msg field
	 * gives an error event.
	 */
	public static void sendGroupNotice(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsendGroupNotice(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsendGroupNotice(eventId,e);
		}
	}

	private static void handleExceptionsendGroupNotice(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg and a msg object parsed as MpGroupMsgHis, which is pushed to
	 * DBSyncHandler before the event is posted.
	 */
	private static void afterRequestsendGroupNotice(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 288;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("msg")) {
			com.dorlaria.beans.gen.MpGroupMsgHis data = null;
			if (!json.isNull("msg") && json.get("msg") != null) {
				JSONObject field = json.getJSONObject("msg");
				// msg becomes null for an empty object {}, and that null is still pushed and
				// placed in the map.
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroupMsgHis.class);
				}
			}
			DBSyncHandler.push(8,data);
			eventParams.put("msg", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for queryGroupMembers, gated on connectivity like the others.
	 */
	public static void queryGroupMembers(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.queryGroupMembers.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			queryGroupMembers(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the member query; a null reply posts no event of either kind.
	 */
	public static void queryGroupMembers(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryGroupMembers(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryGroupMembers(eventId,e);
		}
	}

	private static void handleExceptionqueryGroupMembers(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads a members array and a page object, pushing neither. Example: {"members":[],"page":{}}
	 * posts a map holding an empty list under members and null under page.
	 */
	private static void afterRequestqueryGroupMembers(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 150;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("members")) {
			List<com.dorlaria.beans.gen.MpGroupMembers> data = null;
			if (!json.isNull("members")) {
				JSONArray field = json.getJSONArray("members");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroupMembers>>(){}.getType());
			}
			eventParams.put("members", data);
		}
		if (json.has("page")) {
			com.dorlaria.beans.Page data = null;
			if (!json.isNull("page") && json.get("page") != null) {
				JSONObject field = json.getJSONObject("page");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.Page.class);
				}
			}
			eventParams.put("page", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for clearGroupNotice, gated on connectivity like the others.
	 */
	public static void clearGroupNotice(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.clearGroupNotice.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			clearGroupNotice(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the clear request; any exception becomes an error event for eventId.
	 */
	public static void clearGroupNotice(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestclearGroupNotice(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionclearGroupNotice(eventId,e);
		}
	}

	private static void handleExceptionclearGroupNotice(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg and groupId as raw values, with no bean parsing and no DBSyncHandler
	 * push.
	 */
	private static void afterRequestclearGroupNotice(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 323;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("groupId")) {
			eventParams.put("groupId", !json.isNull("groupId") && json.get("groupId")!=null? json.get("groupId") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for queryGroupApply, gated on connectivity like the others.
	 */
	public static void queryGroupApply(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.queryGroupApply.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			queryGroupApply(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the query; the reply is parsed and posted on the calling thread.
	 */
	public static void queryGroupApply(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryGroupApply(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryGroupApply(eventId,e);
		}
	}

	private static void handleExceptionqueryGroupApply(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg, an invitations array and a page object; only the invitations list is
	 * pushed to DBSyncHandler, and page goes only into the map.
	 */
	private static void afterRequestqueryGroupApply(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 405;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("invitations")) {
			List<com.dorlaria.beans.gen.MpGroupInvitation> data = null;
			if (!json.isNull("invitations")) {
				JSONArray field = json.getJSONArray("invitations");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroupInvitation>>(){}.getType());
			}
			// The list is pushed whether it is null, for a JSON null, or empty, for [].
			DBSyncHandler.push(8,data);
			eventParams.put("invitations", data);
		}
		if (json.has("page")) {
			com.dorlaria.beans.Page data = null;
			if (!json.isNull("page") && json.get("page") != null) {
				JSONObject field = json.getJSONObject("page");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.Page.class);
				}
			}
			eventParams.put("page", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for queryUserGroupPreferences, gated on connectivity like the
	 * others.
	 */
	public static void queryUserGroupPreferences(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.queryUserGroupPreferences.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			queryUserGroupPreferences(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the query; a null reply posts nothing.
	 */
	public static void queryUserGroupPreferences(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryUserGroupPreferences(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryUserGroupPreferences(eventId,e);
		}
	}

	private static void handleExceptionqueryUserGroupPreferences(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads only a preferences array and, unlike updateUserPreferences and the batch query, does
	 * not push it to DBSyncHandler; errCode and errMsg in the reply are not copied.
	 */
	private static void afterRequestqueryUserGroupPreferences(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 418;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("preferences")) {
			List<com.dorlaria.beans.gen.MpGroupPreference> data = null;
			if (!json.isNull("preferences")) {
				JSONArray field = json.getJSONArray("preferences");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroupPreference>>(){}.getType());
			}
			eventParams.put("preferences", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for queryUserGroupPreferencesBatch, gated on connectivity like the
	 * others.
	 */
	public static void queryUserGroupPreferencesBatch(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.queryUserGroupPreferencesBatch.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			queryUserGroupPreferencesBatch(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the batch query; parse failures in the reply become error events.
	 */
	public static void queryUserGroupPreferencesBatch(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryUserGroupPreferencesBatch(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryUserGroupPreferencesBatch(eventId,e);
		}
	}

	private static void handleExceptionqueryUserGroupPreferencesBatch(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads a preferences array, pushed to DBSyncHandler, then errCode and errMsg. The push comes
	 * first, so a failure reading the later scalar fields can only come from get on an already
	 * checked key, and the list has been pushed either way.
	 */
	private static void afterRequestqueryUserGroupPreferencesBatch(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 461;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("preferences")) {
			List<com.dorlaria.beans.gen.MpGroupPreference> data = null;
			if (!json.isNull("preferences")) {
				JSONArray field = json.getJSONArray("preferences");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroupPreference>>(){}.getType());
			}
			DBSyncHandler.push(8,data);
			eventParams.put("preferences", data);
		}
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for acceptJionRequest, gated on connectivity like the others.
	 */
	public static void acceptJionRequest(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.acceptJionRequest.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			acceptJionRequest(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the accept request; any exception from the request or the parsing becomes an error
	 * event.
	 */
	public static void acceptJionRequest(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestacceptJionRequest(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionacceptJionRequest(eventId,e);
		}
	}

	private static void handleExceptionacceptJionRequest(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads group and member objects, both pushed to DBSyncHandler, then apply, errCode and
	 * errMsg. A malformed member field leaves the group push made but posts an error event instead
	 * of a complete one.
	 */
	private static void afterRequestacceptJionRequest(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 241;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("group")) {
			com.dorlaria.beans.gen.MpGroups data = null;
			if (!json.isNull("group") && json.get("group") != null) {
				JSONObject field = json.getJSONObject("group");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroups.class);
				}
			}
			DBSyncHandler.push(8,data);
			eventParams.put("group", data);
		}
		if (json.has("member")) {
			com.dorlaria.beans.gen.MpGroupMembers data = null;
			if (!json.isNull("member") && json.get("member") != null) {
				JSONObject field = json.getJSONObject("member");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroupMembers.class);
				}
			}
			DBSyncHandler.push(8,data);
			eventParams.put("member", data);
		}
		if (json.has("apply")) {
			// apply is not parsed into a bean: an object or array value is placed in the map as
			// the org.json JSONObject or JSONArray itself, so subscribers have to handle those
			// types.
			eventParams.put("apply", !json.isNull("apply") && json.get("apply")!=null? json.get("apply") : null);
		}
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for allowJoinGroup, gated on connectivity like the others.
	 */
	public static void allowJoinGroup(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.allowJoinGroup.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			allowJoinGroup(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the check; a null reply posts no event.
	 */
	public static void allowJoinGroup(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestallowJoinGroup(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionallowJoinGroup(eventId,e);
		}
	}

	private static void handleExceptionallowJoinGroup(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads five scalar fields with no bean parsing. JSON true and false arrive as Boolean, but a
	 * server that sends the string "true" yields a String, so subscribers reading needConfirm,
	 * allowJoin or isMember should not assume one type.
	 */
	private static void afterRequestallowJoinGroup(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 227;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("groupId")) {
			eventParams.put("groupId", !json.isNull("groupId") && json.get("groupId")!=null? json.get("groupId") : null);
		}
		if (json.has("userId")) {
			eventParams.put("userId", !json.isNull("userId") && json.get("userId")!=null? json.get("userId") : null);
		}
		if (json.has("needConfirm")) {
			eventParams.put("needConfirm", !json.isNull("needConfirm") && json.get("needConfirm")!=null? json.get("needConfirm") : null);
		}
		if (json.has("allowJoin")) {
			eventParams.put("allowJoin", !json.isNull("allowJoin") && json.get("allowJoin")!=null? json.get("allowJoin") : null);
		}
		if (json.has("isMember")) {
			eventParams.put("isMember", !json.isNull("isMember") && json.get("isMember")!=null? json.get("isMember") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for removeFromGroupBatch, gated on connectivity like the others.
	 */
	public static void removeFromGroupBatch(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.removeFromGroupBatch.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			removeFromGroupBatch(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the batch removal; exceptions become error events for eventId.
	 */
	public static void removeFromGroupBatch(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestremoveFromGroupBatch(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionremoveFromGroupBatch(eventId,e);
		}
	}

	private static void handleExceptionremoveFromGroupBatch(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads only errCode and errMsg. A reply with neither still posts a complete event with an
	 * empty map, so whether the server accepted the request is carried only in these two fields.
	 */
	private static void afterRequestremoveFromGroupBatch(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 289;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for exitGroup, gated on connectivity like the others.
	 */
	public static void exitGroup(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.exitGroup.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			exitGroup(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the exit request; a null reply posts nothing.
	 */
	public static void exitGroup(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestexitGroup(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionexitGroup(eventId,e);
		}
	}

	private static void handleExceptionexitGroup(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads only errCode and errMsg; nothing is pushed to DBSyncHandler, so any local group data
	 * is left to subscribers of this event.
	 */
	private static void afterRequestexitGroup(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 146;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for removeFromGroup, gated on connectivity like the others.
	 */
	public static void removeFromGroup(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.removeFromGroup.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			removeFromGroup(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the removal; parsing runs inside the try, so reply errors become error events.
	 */
	public static void removeFromGroup(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestremoveFromGroup(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionremoveFromGroup(eventId,e);
		}
	}

	private static void handleExceptionremoveFromGroup(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg and groupId as raw values, with nothing pushed to DBSyncHandler.
	 */
	private static void afterRequestremoveFromGroup(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 224;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("groupId")) {
			eventParams.put("groupId", !json.isNull("groupId") && json.get("groupId")!=null? json.get("groupId") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for syncGroup, gated on connectivity like the others.
	 */
	public static void syncGroup(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.syncGroup.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			syncGroup(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the sync request; the reply is handled on the calling thread, and a null reply posts
	 * no event.
	 */
	public static void syncGroup(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestsyncGroup(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionsyncGroup(eventId,e);
		}
	}

	private static void handleExceptionsyncGroup(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads groups, lastSyncTime, invalideGroups and removeGroups. Only the groups list is pushed
	 * to DBSyncHandler; the other two lists go only into the map, so subscribers have to act on
	 * them.
	 */
	private static void afterRequestsyncGroup(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 225;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("groups")) {
			List<com.dorlaria.beans.gen.MpGroups> data = null;
			if (!json.isNull("groups")) {
				JSONArray field = json.getJSONArray("groups");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroups>>(){}.getType());
			}
			DBSyncHandler.push(8,data);
			eventParams.put("groups", data);
		}
		if (json.has("lastSyncTime")) {
			// lastSyncTime is kept as the raw value; a large number may arrive as Long and a
			// smaller one as Integer, so reading it through Number avoids a ClassCastException.
			eventParams.put("lastSyncTime", !json.isNull("lastSyncTime") && json.get("lastSyncTime")!=null? json.get("lastSyncTime") : null);
		}
		if (json.has("invalideGroups")) {
			List<com.dorlaria.beans.gen.MpGroups> data = null;
			// As with groups, a JSON null gives a null list and [] gives an empty list; a
			// non-array value makes getJSONArray throw after the groups push has already been
			// made.
			if (!json.isNull("invalideGroups")) {
				JSONArray field = json.getJSONArray("invalideGroups");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroups>>(){}.getType());
			}
			eventParams.put("invalideGroups", data);
		}
		if (json.has("removeGroups")) {
			List<com.dorlaria.beans.gen.MpGroups> data = null;
			if (!json.isNull("removeGroups")) {
				JSONArray field = json.getJSONArray("removeGroups");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroups>>(){}.getType());
			}
			eventParams.put("removeGroups", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for userIsMember, gated on connectivity like the others.
	 */
	public static void userIsMember(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.userIsMember.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			userIsMember(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the membership check; exceptions become error events for eventId.
	 */
	public static void userIsMember(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestuserIsMember(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionuserIsMember(eventId,e);
		}
	}

	private static void handleExceptionuserIsMember(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads memberStatus, userId and groupId as raw values; nothing is parsed into beans or
	 * pushed.
	 */
	private static void afterRequestuserIsMember(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 243;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("memberStatus")) {
			eventParams.put("memberStatus", !json.isNull("memberStatus") && json.get("memberStatus")!=null? json.get("memberStatus") : null);
		}
		if (json.has("userId")) {
			eventParams.put("userId", !json.isNull("userId") && json.get("userId")!=null? json.get("userId") : null);
		}
		if (json.has("groupId")) {
			eventParams.put("groupId", !json.isNull("groupId") && json.get("groupId")!=null? json.get("groupId") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for addDeptAndUserMembers, gated on connectivity like the others.
	 */
	public static void addDeptAndUserMembers(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.addDeptAndUserMembers.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			addDeptAndUserMembers(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the add request; a null reply posts nothing.
	 */
	public static void addDeptAndUserMembers(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestaddDeptAndUserMembers(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionaddDeptAndUserMembers(eventId,e);
		}
	}

	private static void handleExceptionaddDeptAndUserMembers(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads only errCode and errMsg, so the event does not carry the members that were added.
	 */
	private static void afterRequestaddDeptAndUserMembers(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 244;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for rejectApply, gated on connectivity like the others.
	 */
	public static void rejectApply(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.rejectApply.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			rejectApply(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the rejection; any exception becomes an error event.
	 */
	public static void rejectApply(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestrejectApply(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionrejectApply(eventId,e);
		}
	}

	private static void handleExceptionrejectApply(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg and invitationId as raw values, with nothing pushed to DBSyncHandler.
	 */
	private static void afterRequestrejectApply(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 229;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("invitationId")) {
			eventParams.put("invitationId", !json.isNull("invitationId") && json.get("invitationId")!=null? json.get("invitationId") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for disband, gated on connectivity like the others.
	 */
	public static void disband(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.disband.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			disband(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the disband request; parse failures in the reply become error events.
	 */
	public static void disband(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestdisband(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiondisband(eventId,e);
		}
	}

	private static void handleExceptiondisband(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads only errCode and errMsg and pushes nothing to DBSyncHandler.
	 */
	private static void afterRequestdisband(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 304;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for updateGroupConfig, gated on connectivity like the others.
	 */
	public static void updateGroupConfig(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.updateGroupConfig.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			updateGroupConfig(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the config update; a null reply posts no event.
	 */
	public static void updateGroupConfig(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestupdateGroupConfig(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionupdateGroupConfig(eventId,e);
		}
	}

	private static void handleExceptionupdateGroupConfig(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg and a group object; the group is pushed to DBSyncHandler before the
	 * event is posted, including when it parsed to null from a JSON null or {}.
	 */
	private static void afterRequestupdateGroupConfig(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 324;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("group")) {
			com.dorlaria.beans.gen.MpGroups data = null;
			if (!json.isNull("group") && json.get("group") != null) {
				JSONObject field = json.getJSONObject("group");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.gen.MpGroups.class);
				}
			}
			DBSyncHandler.push(8,data);
			eventParams.put("group", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for queryGroupInvitation, gated on connectivity like the others.
	 */
	public static void queryGroupInvitation(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.queryGroupInvitation.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			queryGroupInvitation(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the invitation query; exceptions become error events for eventId.
	 */
	public static void queryGroupInvitation(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestqueryGroupInvitation(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryGroupInvitation(eventId,e);
		}
	}

	private static void handleExceptionqueryGroupInvitation(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads an invitations array, pushed to DBSyncHandler, then errCode, errMsg and a page object
	 * that goes only into the map. A malformed page field leaves the invitations push made but
	 * posts an error event.
	 */
	private static void afterRequestqueryGroupInvitation(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 339;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("invitations")) {
			List<com.dorlaria.beans.gen.MpGroupInvitation> data = null;
			if (!json.isNull("invitations")) {
				JSONArray field = json.getJSONArray("invitations");
				data = gson.fromJson(field.toString(), new TypeToken<List<com.dorlaria.beans.gen.MpGroupInvitation>>(){}.getType());
			}
			DBSyncHandler.push(8,data);
			eventParams.put("invitations", data);
		}
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("page")) {
			com.dorlaria.beans.Page data = null;
			if (!json.isNull("page") && json.get("page") != null) {
				JSONObject field = json.getJSONObject("page");
				if(field!=null && field.length()>0){
					data = gson.fromJson(field.toString(), com.dorlaria.beans.Page.class);
				}
			}
			eventParams.put("page", data);
		}
		EventBus.getDefault().post(evt);
	}
	/**
	 * The map-based entry point for getGroupMemberCount, gated on connectivity like the others.
	 */
	public static void getGroupMemberCount(int eventId,HashMap<String, Object> params) throws JSONException {
		
		if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			NoConnectionError err = new NoConnectionError();
			RequestErrorEvent evt = new RequestErrorEvent();
			evt.what =eventId;
			evt.errMsg = "no network!";
			evt.exception = err;
			EventBus.getDefault().post(evt);
		} else {
			String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.group.getGroupMemberCount.biz.ext";
			Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
			JSONObject json = new JSONObject();
			json=new JSONObject(gson.toJson(params));
			getGroupMemberCount(eventId,vUrl, json);
		}
	}

	/**
	 * Sends the count request; a null reply posts nothing.
	 */
	public static void getGroupMemberCount(int eventId,String vUrl, JSONObject params)throws JSONException {
		try {
			JSONObject json = RequestUtils.syncRest(vUrl, params);
			if (json != null) {
				afterRequestgetGroupMemberCount(eventId,json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleExceptiongetGroupMemberCount(eventId,e);
		}
	}

	private static void handleExceptiongetGroupMemberCount(int eventId,Exception e) {
		RequestErrorEvent error = new RequestErrorEvent();
		error.exception = e;
		error.what = eventId;
		EventBus.getDefault().post(error);
	}

	/**
	 * Reads errCode, errMsg and memberCount as raw values; memberCount is whatever Number type
	 * org.json chose, or a String if the server quoted it.
	 */
	private static void afterRequestgetGroupMemberCount(int eventId,JSONObject json) throws JSONException {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.create();
		RequestCompleteEvent evt = new RequestCompleteEvent();
		evt.what = 701;
		evt.what = eventId;
		HashMap<String, Object> eventParams = new HashMap<String, Object>();
		evt.response = eventParams;		
		if (json.has("errCode")) {
			eventParams.put("errCode", !json.isNull("errCode") && json.get("errCode")!=null? json.get("errCode") : null);
		}
		if (json.has("errMsg")) {
			eventParams.put("errMsg", !json.isNull("errMsg") && json.get("errMsg")!=null? json.get("errMsg") : null);
		}
		if (json.has("memberCount")) {
			eventParams.put("memberCount", !json.isNull("memberCount") && json.get("memberCount")!=null? json.get("memberCount") : null);
		}
		EventBus.getDefault().post(evt);
	}
}
