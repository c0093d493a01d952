/*
 * Wraps the contact and organization endpoints of MP_HOST as static void calls, so callers get
 * results only through EventBus posts. Every endpoint follows the same chain. A map-taking entry
 * checks the network and turns the map into a JSON body. A URL-taking overload calls
 * RequestUtils.syncRest and catches any Exception. A private afterRequest method then parses
 * selected response keys with Gson into a HashMap carried by a RequestCompleteEvent. Failures
 * become a RequestErrorEvent with the same eventId, so a subscriber must filter both event types
 * by its own ID, and some parsers also push parsed beans to a database handler queue before
 * posting.
 */
package com.dorlaria.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.beans.gen.MpContactsV;
import com.dorlaria.beans.gen.MpDepartments;
import com.dorlaria.beans.gen.MpEmployeePositionV;
import com.dorlaria.beans.gen.MpEmployeePublicInfo;
import com.dorlaria.beans.gen.MpEmployeeUserV;
import com.dorlaria.beans.gen.MpFriendsAndGroups;
import com.dorlaria.beans.gen.MpNewFriendRequest;
import com.dorlaria.beans.gen.MpOrgs;
import com.dorlaria.beans.gen.MpUserOrgV;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.db.DBSyncHandler;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.RequestUtils;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and only static methods, so calls share nothing except EventBus.getDefault() and
 * the database queues that some parsers push to; two concurrent requests with the same eventId
 * cannot be told apart by subscribers.
 */
public class ContactRequest {

	/** 
	 * 根据token搜索档案和部门信息 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void seachDeptAndEmployeeByToken(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // When NetworkUtils.checkNet reports no connection, the request is never built or sent;
        // instead a RequestErrorEvent with the caller's eventId, errMsg "no network!" and a Volley
        // NoConnectionError is posted from inside this call.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            // The NoConnectionError is created without a cause, so subscribers can detect the
            // offline case by checking the exception type or the errMsg text set below.
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // The URL is MP_HOST followed by the service's qualified name and the .biz.ext suffix;
		    // every endpoint in this class builds its URL this way, and only the middle segment
		    // changes between methods.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.orgmgr.svr.seachDeptAndEmployeeByToken.biz.ext";

            // A null or empty map sends a null body rather than an empty JSON object; for req = {}
            // the Gson step is skipped and the overload receives postData null, and syncRest
            // decides what null means.
            if (req != null && req.size() > 0) {
                // The date pattern makes any java.util.Date value in the map serialize as
                // year-month-day hour:minute:second text instead of Gson's default date form.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                // The map goes through a Gson JSON string into an org.json JSONObject; for req =
                // {"token": "abc", "size": 10} the body becomes {"token":"abc","size":10}. A
                // JSONException thrown here escapes to the caller and posts no event.
                postData = new JSONObject(gson.toJson(req));
                // Control passes to the URL-taking overload on the same thread, so request,
                // parsing and the final post all finish before this method returns.
                seachDeptAndEmployeeByToken(eventId, vUrl, postData);
            } else {
                seachDeptAndEmployeeByToken(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 根据token搜索档案和部门信息<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void seachDeptAndEmployeeByToken(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		// Any Exception from the request or from parsing, including a JSONException when a key
		// holds the wrong JSON type, is caught here and reported as an error event instead of
		// being thrown to the caller.
		try {
			// syncRest hands back the response body as a JSONObject directly; whatever it throws
			// on a failed call lands in the catch below.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			// A null response posts nothing at all, neither a complete nor an error event, so a
			// subscriber waiting on this eventId gets no reply in that case.
			if (responseData != null) {
				afterRequestseachDeptAndEmployeeByToken(eventId,  responseData);
			}

		} catch (Exception ex) {
			// The stack trace is printed first, then the same exception object is wrapped in an
			// error event tagged with the caller's eventId.
			ex.printStackTrace();
			handleExceptionseachDeptAndEmployeeByToken(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionseachDeptAndEmployeeByToken(final int eventId, Exception e) {
		// Builds the failure event for anything thrown after the network check; unlike the offline
		// path it leaves errMsg unset, so subscribers must read the exception field for details.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestseachDeptAndEmployeeByToken(final int eventId,  JSONObject responseData) throws JSONException {

		// A fresh Gson with the same date pattern is built for each response, so Date fields in
		// the beans are read using the pattern used for requests.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 72;

		// The event leaves with the caller's eventId in what, which is the only field subscribers
		// can use to match this completion to their request.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		// The map is attached before it is filled; because the post happens only after every key
		// is read, subscribers never see a partly filled map.
		completeEvent.response = resultData;
			// Each expected key is copied only when present: a missing key adds no entry, while a
			// JSON null adds the key with value null, so containsKey and a null check tell the two
			// cases apart.
			if (responseData.has("depts")) {
				
				java.util.List<MpDepartments> data = null;
				if (!responseData.isNull("depts")) {
					// If depts holds an object or a string rather than an array, getJSONArray
					// throws a JSONException, the caller's catch turns it into an error event, and
					// no complete event is posted.
					JSONArray array = responseData.getJSONArray("depts");
					// The anonymous TypeToken subclass keeps the generic List<MpDepartments> type
					// at runtime, so Gson builds department beans instead of maps; an empty array
					// gives an empty list, not null.
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpDepartments>>() {}.getType());

					
				}
				resultData.put("depts", data);

			}
			// The employees array becomes a list of MpEmployeeUserV beans, with the same
			// missing-versus-null rule as depts.
			if (responseData.has("employees")) {
				
				java.util.List<MpEmployeeUserV> data = null;
				if (!responseData.isNull("employees")) {
					JSONArray array = responseData.getJSONArray("employees");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeeUserV>>() {}.getType());

					
				}
				resultData.put("employees", data);

			}
			if (responseData.has("deptPage")) {
				
				Page data = null;
				// A paging object with no fields counts as absent: for "deptPage": {} the length
				// is 0, Gson is skipped, and the map holds null under deptPage.
				if (!responseData.isNull("deptPage") && responseData.get("deptPage") != null) {
					JSONObject vmp = responseData.getJSONObject("deptPage");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), Page.class);

						
					}
				}
				resultData.put("deptPage", data);

			}
			// The employee page is read on its own key, so department paging and employee paging
			// stay separate in the map.
			if (responseData.has("empPage")) {
				
				Page data = null;
				if (!responseData.isNull("empPage") && responseData.get("empPage") != null) {
					JSONObject vmp = responseData.getJSONObject("empPage");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), Page.class);

						
					}
				}
				resultData.put("empPage", data);

			}
		// Reached only when every block above succeeded; an exception in any of them skips this
		// post and sends an error event instead.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 申请加入单位 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void applyJoinOrg(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the application is not sent and the caller gets only the error event posted
        // here, tagged with its eventId.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Unlike the chat contact calls, this one targets the orgmgr.svr service namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.orgmgr.svr.applyJoinOrg.biz.ext";

            // As elsewhere, a null or empty map leads to syncRest being called with a null body
            // rather than an empty object.
            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                applyJoinOrg(eventId, vUrl, postData);
            } else {
                applyJoinOrg(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 申请加入单位<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void applyJoinOrg(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// The join reply is parsed only when syncRest returns a non-null object; a null reply
			// produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestapplyJoinOrg(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Errors from the join request or from parsing its reply reach subscribers as a
			// RequestErrorEvent carrying the caller's eventId.
			handleExceptionapplyJoinOrg(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionapplyJoinOrg(final int eventId, Exception e) {
		// Builds and posts the error event for a failed join application, with errMsg left unset.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestapplyJoinOrg(final int eventId,  JSONObject responseData) throws JSONException {

		// The Gson instance here is used only for the emp and orgs arrays; errCode and errMsg
		// bypass it.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 364;

		// The caller's eventId replaces the preset value, so subscribers filter on their own ID.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		// The map is filled with up to four entries: errCode, errMsg, emp and orgs.
		completeEvent.response = resultData;
			// errCode and errMsg are copied as raw org.json values such as Integer or String with
			// no conversion, so subscribers must cast them to whatever type the server sent.
			if (responseData.has("errCode")) {
				
				Object data = null;
				// For "errMsg": null the isNull check fails and the map gets the key with value
				// null.
				if (!responseData.isNull("errCode") && responseData.get("errCode") != null) {
					data = responseData.get("errCode");
				}
				resultData.put("errCode", data);

			}
			if (responseData.has("errMsg")) {
				
				Object data = null;
				if (!responseData.isNull("errMsg") && responseData.get("errMsg") != null) {
					data = responseData.get("errMsg");
				}
				resultData.put("errMsg", data);

			}
			// The emp array is read as MpEmployeePositionV beans, a different bean type from the
			// MpEmployeeUserV used by the department queries.
			if (responseData.has("emp")) {
				java.util.List<MpEmployeePositionV> data = null;
				if (!responseData.isNull("emp")) {
					JSONArray array = responseData.getJSONArray("emp");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeePositionV>>() {}.getType());
				}
				// The parsed list, or null when emp is JSON null, goes to the BaseApp database
				// handler queue with code 8 before it is put in the map.
				BaseApp.getInstance().getDbHandlerQueue().push(8, data);
				resultData.put("emp", data);

			}
			// The orgs array here is read as MpUserOrgV beans, while queryUserOrgs reads the same
			// key as MpOrgs.
			if (responseData.has("orgs")) {
				java.util.List<MpUserOrgV> data = null;
				if (!responseData.isNull("orgs")) {
					JSONArray array = responseData.getJSONArray("orgs");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpUserOrgV>>() {}.getType());
				}
				// Pushed to the same BaseApp queue with code 8, in order after emp, so the queue
				// receives the employee list first.
				BaseApp.getInstance().getDbHandlerQueue().push(8, data);
				resultData.put("orgs", data);

			}
		// Posted after both queue pushes, so any push that throws turns the reply into an error
		// event instead.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 查询通讯录列表<br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void queryContactList(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // The contact list request is skipped when offline, and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // The chat.contact service namespace is used here and by the other friend and contact
		    // calls.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.queryContactList.biz.ext";

            // A non-empty map, for example paging fields, is serialized into the body; an empty
            // map sends null.
            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                queryContactList(eventId, vUrl, postData);
            } else {
                queryContactList(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 查询通讯录列表<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void queryContactList(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// The contact list reply is parsed only when non-null; exceptions become error events
			// tagged with eventId.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestqueryContactList(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Routes the failure to the contact-list error handler, which posts the exception
			// unchanged.
			handleExceptionqueryContactList(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionqueryContactList(final int eventId, Exception e) {
		// Posts the error for a failed contact list request with only exception and what set.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestqueryContactList(final int eventId,  JSONObject responseData) throws JSONException {

		// Gson here builds MpContactsV beans and the Page object.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 61;

		// The completion carries the caller's eventId for matching.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		// resultData can end up with contacts and page entries, each only if its key was present.
		completeEvent.response = resultData;
			if (responseData.has("contacts")) {
				// The list stays null when contacts is JSON null, and null is then still pushed
				// and mapped.
				java.util.List<MpContactsV> data = null;
				if (!responseData.isNull("contacts")) {
					JSONArray array = responseData.getJSONArray("contacts");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpContactsV>>() {}.getType());
				}
				// Unlike applyJoinOrg, this parser uses the static DBSyncHandler.push rather than
				// the BaseApp queue; the contacts list is pushed before the page is read.
				DBSyncHandler.push(8, data);
				resultData.put("contacts", data);

			}
			// Same paging rule as elsewhere: an empty page object leaves null under page.
			if (responseData.has("page")) {
				
				Page data = null;
				if (!responseData.isNull("page") && responseData.get("page") != null) {
					JSONObject vmp = responseData.getJSONObject("page");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), Page.class);

						
					}
				}
				resultData.put("page", data);

			}
		// Posted after the push and the page parse, so subscribers may run after DBSyncHandler has
		// received the list.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 通过通讯录验证 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void acceptNewFriendRequest(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the accept is not sent and the error event is the only result.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the accept service in the chat.contact namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.acceptNewFriendRequest.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                acceptNewFriendRequest(eventId, vUrl, postData);
            } else {
                acceptNewFriendRequest(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 通过通讯录验证<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void acceptNewFriendRequest(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply to the accept produces no event; a thrown exception produces an error
			// event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestacceptNewFriendRequest(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Passes the failure, with the caller's eventId, to the accept error handler.
			handleExceptionacceptNewFriendRequest(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionacceptNewFriendRequest(final int eventId, Exception e) {
		// Builds the accept error event with the exception and eventId only.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestacceptNewFriendRequest(final int eventId,  JSONObject responseData) throws JSONException {

		// Gson here builds MpContactsV and MpUsers single beans and two bean lists.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 62;

		// The caller's eventId is what subscribers use to match this reply.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		// Only errCode and errMsg are ever put into this map by the blocks below.
		completeEvent.response = resultData;
			// The raw errCode value is copied as-is, so its Java type follows the JSON type the
			// server sent.
			if (responseData.has("errCode")) {
				
				Object data = null;
				if (!responseData.isNull("errCode") && responseData.get("errCode") != null) {
					data = responseData.get("errCode");
				}
				resultData.put("errCode", data);

			}
			if (responseData.has("errMsg")) {
				
				Object data = null;
				if (!responseData.isNull("errMsg") && responseData.get("errMsg") != null) {
					data = responseData.get("errMsg");
				}
				resultData.put("errMsg", data);

			}
			// contact, friendInfo, friendEmployee and friendCfg are parsed and pushed to the
			// BaseApp database handler queue but never added to resultData, so subscribers reading
			// this event find those four keys absent.
			if (responseData.has("contact")) {
				MpContactsV data = null;
				if (!responseData.isNull("contact") && responseData.get("contact") != null) {
					// A single object is read here, not an array; if contact holds an array,
					// getJSONObject throws and the reply becomes an error event.
					JSONObject vmp = responseData.getJSONObject("contact");

					if (vmp.length() > 0) {
						// A non-empty object becomes one MpContactsV; for "contact": {} the length
						// is 0 and data stays null.
						data = gson.fromJson(vmp.toString(), MpContactsV.class);
					}
				}
				// The push with code 8 happens even when data is null, for example when contact is
				// JSON null or an empty object.
				BaseApp.getInstance().getDbHandlerQueue().push(8, data);

			}
			// friendInfo is read as a single MpUsers bean using the same empty-object rule as
			// contact.
			if (responseData.has("friendInfo")) {
				MpUsers data = null;
				if (!responseData.isNull("friendInfo") && responseData.get("friendInfo") != null) {
					JSONObject vmp = responseData.getJSONObject("friendInfo");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), MpUsers.class);
					}
				}
				// Pushed to the BaseApp queue with code 8, after the contact push.
				BaseApp.getInstance().getDbHandlerQueue().push(8, data);

			}
			// friendEmployee is an array of MpEmployeePositionV; an empty array gives an empty
			// list.
			if (responseData.has("friendEmployee")) {
				java.util.List<MpEmployeePositionV> data = null;
				if (!responseData.isNull("friendEmployee")) {
					JSONArray array = responseData.getJSONArray("friendEmployee");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeePositionV>>() {}.getType());
				}
				// The employee list, or null, goes to the BaseApp queue with code 8.
				BaseApp.getInstance().getDbHandlerQueue().push(8, data);

			}
			// friendCfg holds MpEmployeePublicInfo beans, pushed last, so the queue receives
			// contact, friendInfo, friendEmployee and friendCfg in that order when all are
			// present.
			if (responseData.has("friendCfg")) {
				java.util.List<MpEmployeePublicInfo> data = null;
				if (!responseData.isNull("friendCfg")) {
					JSONArray array = responseData.getJSONArray("friendCfg");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeePublicInfo>>() {}.getType());
				}
				BaseApp.getInstance().getDbHandlerQueue().push(8, data);

			}
		// Posted after all four pushes; subscribers get only errCode and errMsg from this reply.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 添加朋友 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void addFriend(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, no friend request is sent and the error event is posted from inside this call.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the addFriend service in the chat.contact namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.addFriend.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                addFriend(eventId, vUrl, postData);
            } else {
                addFriend(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 添加朋友<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void addFriend(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// The addFriend reply is parsed only when syncRest returns an object.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestaddFriend(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures from the request or from parsing become an error event with the caller's
			// eventId.
			handleExceptionaddFriend(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionaddFriend(final int eventId, Exception e) {
		// Posts the addFriend error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestaddFriend(final int eventId,  JSONObject responseData) throws JSONException {

		// Gson here parses the same four beans as the accept call.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 63;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		// Up to six keys can appear: errCode, errMsg, contact, friendInfo, friendEmployee and
		// friendCfg.
		completeEvent.response = resultData;
			if (responseData.has("errCode")) {
				
				// errCode is copied as the raw JSON value, or null for a JSON null.
				Object data = null;
				if (!responseData.isNull("errCode") && responseData.get("errCode") != null) {
					data = responseData.get("errCode");
				}
				resultData.put("errCode", data);

			}
			if (responseData.has("errMsg")) {
				
				Object data = null;
				if (!responseData.isNull("errMsg") && responseData.get("errMsg") != null) {
					data = responseData.get("errMsg");
				}
				resultData.put("errMsg", data);

			}
			// The same four keys as in the accept call are read here, but each value is both
			// pushed through DBSyncHandler.push and put into resultData, so subscribers do see
			// them.
			if (responseData.has("contact")) {
				MpContactsV data = null;
				if (!responseData.isNull("contact") && responseData.get("contact") != null) {
					JSONObject vmp = responseData.getJSONObject("contact");

					// An empty contact object yields null, which is still pushed and mapped.
					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), MpContactsV.class);
					}
				}
				// The push comes before the map entry; if push throws, the caller's catch turns
				// the whole reply into an error event and no completion is posted.
				DBSyncHandler.push(8, data);
				resultData.put("contact", data);

			}
			if (responseData.has("friendInfo")) {
				MpUsers data = null;
				if (!responseData.isNull("friendInfo") && responseData.get("friendInfo") != null) {
					JSONObject vmp = responseData.getJSONObject("friendInfo");

					if (vmp.length() > 0) {
						// friendInfo becomes one MpUsers bean, or null for an empty or null
						// object.
						data = gson.fromJson(vmp.toString(), MpUsers.class);
					}
				}
				DBSyncHandler.push(8, data);
				resultData.put("friendInfo", data);

			}
			if (responseData.has("friendEmployee")) {
				java.util.List<MpEmployeePositionV> data = null;
				if (!responseData.isNull("friendEmployee")) {
					JSONArray array = responseData.getJSONArray("friendEmployee");
					// friendEmployee is read as a List<MpEmployeePositionV> through a TypeToken so
					// the generic type survives at runtime.
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeePositionV>>() {}.getType());
				}
				DBSyncHandler.push(8, data);
				resultData.put("friendEmployee", data);

			}
			if (responseData.has("friendCfg")) {
				java.util.List<MpEmployeePublicInfo> data = null;
				if (!responseData.isNull("friendCfg")) {
					JSONArray array = responseData.getJSONArray("friendCfg");
					// friendCfg is read as a List<MpEmployeePublicInfo>, the same type
					// getUserDetail uses for its cfg key.
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeePublicInfo>>() {}.getType());
				}
				DBSyncHandler.push(8, data);
				resultData.put("friendCfg", data);

			}
		// Posted only after all four pushes and map entries are done.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 拒绝通讯录验证 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void rejectNewFriendRequest(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the rejection is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the reject service in the chat.contact namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.rejectNewFriendRequest.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                rejectNewFriendRequest(eventId, vUrl, postData);
            } else {
                rejectNewFriendRequest(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 拒绝通讯录验证<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void rejectNewFriendRequest(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply to the rejection produces no event at all.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestrejectNewFriendRequest(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event tagged with the caller's eventId.
			handleExceptionrejectNewFriendRequest(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionrejectNewFriendRequest(final int eventId, Exception e) {
		// Posts the rejection error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestrejectNewFriendRequest(final int eventId,  JSONObject responseData) throws JSONException {

		// The Gson instance built here is not needed for errCode and errMsg, which are copied raw.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 65;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// Only errCode and errMsg are read, so the map holds at most two entries and any other
			// key in the reply is ignored.
			if (responseData.has("errCode")) {
				
				Object data = null;
				if (!responseData.isNull("errCode") && responseData.get("errCode") != null) {
					data = responseData.get("errCode");
				}
				resultData.put("errCode", data);

			}
			if (responseData.has("errMsg")) {
				
				Object data = null;
				if (!responseData.isNull("errMsg") && responseData.get("errMsg") != null) {
					data = responseData.get("errMsg");
				}
				resultData.put("errMsg", data);

			}
		// Posted with whatever of the two keys were present; an empty reply gives an empty map.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 查询部门树 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void queryDeptAndEmployeeTree(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the tree query is not sent and the error event is the only result.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the orgmgr.svr tree service.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.orgmgr.svr.queryDeptAndEmployeeTree.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                queryDeptAndEmployeeTree(eventId, vUrl, postData);
            } else {
                queryDeptAndEmployeeTree(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 查询部门树<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void queryDeptAndEmployeeTree(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// The tree reply is parsed only when non-null.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestqueryDeptAndEmployeeTree(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionqueryDeptAndEmployeeTree(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionqueryDeptAndEmployeeTree(final int eventId, Exception e) {
		// Posts the tree query error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestqueryDeptAndEmployeeTree(final int eventId,  JSONObject responseData) throws JSONException {

		// Gson here builds MpDepartments, MpEmployeeUserV and Page objects.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 70;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// Reads the same depts and employees lists as the token search, but the paging object
			// comes under the single key page instead of deptPage and empPage.
			if (responseData.has("depts")) {
				
				java.util.List<MpDepartments> data = null;
				if (!responseData.isNull("depts")) {
					JSONArray array = responseData.getJSONArray("depts");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpDepartments>>() {}.getType());

					
				}
				resultData.put("depts", data);

			}
			if (responseData.has("employees")) {
				
				java.util.List<MpEmployeeUserV> data = null;
				if (!responseData.isNull("employees")) {
					JSONArray array = responseData.getJSONArray("employees");
					// An empty employees array gives an empty list, while a JSON null gives null
					// under employees.
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeeUserV>>() {}.getType());

					
				}
				resultData.put("employees", data);

			}
			if (responseData.has("page")) {
				
				Page data = null;
				// For "page": {} nothing is parsed and the map holds null under page.
				if (!responseData.isNull("page") && responseData.get("page") != null) {
					JSONObject vmp = responseData.getJSONObject("page");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), Page.class);

						
					}
				}
				resultData.put("page", data);

			}
		// Posted after both lists and the page are in the map; nothing from this reply is pushed
		// to a database queue.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 删除朋友 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void deleteContact(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the deletion is not sent and the error event is the only result.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the deleteContact service in the chat.contact namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.deleteContact.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                deleteContact(eventId, vUrl, postData);
            } else {
                deleteContact(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 删除朋友<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void deleteContact(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply to the deletion produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestdeleteContact(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptiondeleteContact(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptiondeleteContact(final int eventId, Exception e) {
		// Posts the deletion error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestdeleteContact(final int eventId,  JSONObject responseData) throws JSONException {

		// The Gson instance is unused by this parser, since both keys are copied raw.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 321;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// The reply is reduced to errCode and errMsg, and nothing is pushed to any database
			// queue from this method.
			if (responseData.has("errCode")) {
				
				Object data = null;
				if (!responseData.isNull("errCode") && responseData.get("errCode") != null) {
					data = responseData.get("errCode");
				}
				resultData.put("errCode", data);

			}
			if (responseData.has("errMsg")) {
				
				Object data = null;
				if (!responseData.isNull("errMsg") && responseData.get("errMsg") != null) {
					data = responseData.get("errMsg");
				}
				resultData.put("errMsg", data);

			}
		// Posted with at most the two status keys.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 是否是好友 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void isFriend(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the friendship check is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the isFriend service in the chat.contact namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.isFriend.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                isFriend(eventId, vUrl, postData);
            } else {
                isFriend(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 是否是好友<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void isFriend(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply to the check produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestisFriend(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionisFriend(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionisFriend(final int eventId, Exception e) {
		// Posts the check's error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestisFriend(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 64;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// The single result key is passed through as the raw org.json value: JSON true gives
			// Boolean.TRUE, JSON null gives null, and a missing key leaves the map empty.
			if (responseData.has("result")) {
				
				Object data = null;
				if (!responseData.isNull("result") && responseData.get("result") != null) {
					data = responseData.get("result");
				}
				resultData.put("result", data);

			}
		// Posted with zero or one entry in the map.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 获取用户所在的所有单位<br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void queryUserOrgs(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the organization query is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the queryUserOrgs service in the orgmgr.svr namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.orgmgr.svr.queryUserOrgs.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                queryUserOrgs(eventId, vUrl, postData);
            } else {
                queryUserOrgs(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 获取用户所在的所有单位<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void queryUserOrgs(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestqueryUserOrgs(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionqueryUserOrgs(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionqueryUserOrgs(final int eventId, Exception e) {
		// Posts the organization query error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestqueryUserOrgs(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 69;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// orgs is read here as MpOrgs beans, a different type from the MpUserOrgV list
			// applyJoinOrg reads under the same key.
			if (responseData.has("orgs")) {
				java.util.List<MpOrgs> data = null;
				if (!responseData.isNull("orgs")) {
					JSONArray array = responseData.getJSONArray("orgs");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpOrgs>>() {}.getType());
				}
				// The list, or null for a JSON null, is pushed to the BaseApp queue with code 8
				// before it is mapped.
				BaseApp.getInstance().getDbHandlerQueue().push(8, data);
				resultData.put("orgs", data);

			}
		// Posted after the push, so an exception from the push produces an error event instead.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 修改备注名 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void updateRemarkName(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the remark update is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the updateRemarkName service in the chat.contact namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.updateRemarkName.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                updateRemarkName(eventId, vUrl, postData);
            } else {
                updateRemarkName(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 修改备注名<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void updateRemarkName(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestupdateRemarkName(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionupdateRemarkName(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionupdateRemarkName(final int eventId, Exception e) {
		// Posts the remark update error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestupdateRemarkName(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 422;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// Only errCode and errMsg are read, each copied as its raw JSON value or null.
			if (responseData.has("errCode")) {
				
				Object data = null;
				if (!responseData.isNull("errCode") && responseData.get("errCode") != null) {
					data = responseData.get("errCode");
				}
				resultData.put("errCode", data);

			}
			if (responseData.has("errMsg")) {
				
				Object data = null;
				if (!responseData.isNull("errMsg") && responseData.get("errMsg") != null) {
					data = responseData.get("errMsg");
				}
				resultData.put("errMsg", data);

			}
		// Posted with at most the two status keys; nothing is pushed to a database queue.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 同步通讯录列表<br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void syncContactList(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the sync request is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the syncContactList service in the chat.contact namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.syncContactList.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                syncContactList(eventId, vUrl, postData);
            } else {
                syncContactList(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 同步通讯录列表<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void syncContactList(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestsyncContactList(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionsyncContactList(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionsyncContactList(final int eventId, Exception e) {
		// Posts the sync error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestsyncContactList(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 1;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// Reads the same keys and bean type as queryContactList, but the contacts list is only
			// placed in the map and not pushed to DBSyncHandler, so this parser writes nothing to
			// a database queue.
			if (responseData.has("contacts")) {
				
				java.util.List<MpContactsV> data = null;
				if (!responseData.isNull("contacts")) {
					JSONArray array = responseData.getJSONArray("contacts");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpContactsV>>() {}.getType());

					
				}
				resultData.put("contacts", data);

			}
			if (responseData.has("page")) {
				
				Page data = null;
				// An empty page object leaves null under page, matching the other paged replies.
				if (!responseData.isNull("page") && responseData.get("page") != null) {
					JSONObject vmp = responseData.getJSONObject("page");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), Page.class);

						
					}
				}
				resultData.put("page", data);

			}
		// Posted after contacts and page are mapped.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 查询新的朋友请求 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void queryNewFriedRequest(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the request query is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the queryNewFriedRequest service in the chat.contact namespace, spelled as
		    // it appears in the service name.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.queryNewFriedRequest.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                queryNewFriedRequest(eventId, vUrl, postData);
            } else {
                queryNewFriedRequest(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 查询新的朋友请求<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void queryNewFriedRequest(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestqueryNewFriedRequest(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionqueryNewFriedRequest(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionqueryNewFriedRequest(final int eventId, Exception e) {
		// Posts the request query error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestqueryNewFriedRequest(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 66;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// reqs is read as a list of MpNewFriendRequest beans; an empty array gives an empty
			// list.
			if (responseData.has("reqs")) {
				java.util.List<MpNewFriendRequest> data = null;
				if (!responseData.isNull("reqs")) {
					JSONArray array = responseData.getJSONArray("reqs");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpNewFriendRequest>>() {}.getType());
				}
				// The list, or null, goes to DBSyncHandler.push with code 8 before it is mapped.
				DBSyncHandler.push(8, data);
				resultData.put("reqs", data);

			}
			// lastSyncTime is copied as whatever raw JSON value arrives, for example a Long or a
			// String, with no date parsing by Gson.
			if (responseData.has("lastSyncTime")) {
				
				Object data = null;
				if (!responseData.isNull("lastSyncTime") && responseData.get("lastSyncTime") != null) {
					data = responseData.get("lastSyncTime");
				}
				resultData.put("lastSyncTime", data);

			}
		// Posted after reqs is pushed and both keys are handled.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 查询用户详情 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void getUserDetail(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the detail query is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the getUserDetail service in the orgmgr.svr namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.orgmgr.svr.getUserDetail.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                getUserDetail(eventId, vUrl, postData);
            } else {
                getUserDetail(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 查询用户详情<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void getUserDetail(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestgetUserDetail(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptiongetUserDetail(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptiongetUserDetail(final int eventId, Exception e) {
		// Posts the detail query error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestgetUserDetail(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 67;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// userInfo is a single object parsed into MpUsers; an empty object gives null.
			if (responseData.has("userInfo")) {
				MpUsers data = null;
				if (!responseData.isNull("userInfo") && responseData.get("userInfo") != null) {
					JSONObject vmp = responseData.getJSONObject("userInfo");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), MpUsers.class);
					}
				}
				// Each of the three values is pushed to DBSyncHandler with code 8 and then mapped,
				// in the order userInfo, employee, cfg.
				DBSyncHandler.push(8, data);
				resultData.put("userInfo", data);

			}
			if (responseData.has("employee")) {
				// employee is an array of MpEmployeePositionV even though its key is singular.
				java.util.List<MpEmployeePositionV> data = null;
				if (!responseData.isNull("employee")) {
					JSONArray array = responseData.getJSONArray("employee");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeePositionV>>() {}.getType());
				}
				DBSyncHandler.push(8, data);
				resultData.put("employee", data);

			}
			// cfg is read as a List<MpEmployeePublicInfo>; a JSON null gives null, which is still
			// pushed.
			if (responseData.has("cfg")) {
				java.util.List<MpEmployeePublicInfo> data = null;
				if (!responseData.isNull("cfg")) {
					JSONArray array = responseData.getJSONArray("cfg");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeePublicInfo>>() {}.getType());
				}
				DBSyncHandler.push(8, data);
				resultData.put("cfg", data);

			}
		// Posted after all three pushes have run.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 根据tokens搜索人员信息 <br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void searchUserByToken(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the user search is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the searchUserByToken service in the orgmgr.svr namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.orgmgr.svr.searchUserByToken.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                searchUserByToken(eventId, vUrl, postData);
            } else {
                searchUserByToken(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 根据tokens搜索人员信息<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void searchUserByToken(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestsearchUserByToken(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionsearchUserByToken(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionsearchUserByToken(final int eventId, Exception e) {
		// Posts the user search error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestsearchUserByToken(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 68;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// The page is read before the user list; if page has the wrong JSON type, the users
			// key is never reached and the reply becomes an error event.
			if (responseData.has("page")) {
				
				Page data = null;
				if (!responseData.isNull("page") && responseData.get("page") != null) {
					JSONObject vmp = responseData.getJSONObject("page");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), Page.class);

						
					}
				}
				resultData.put("page", data);

			}
			// users is read as a list of MpUsers beans; nothing from this search is pushed to a
			// database queue.
			if (responseData.has("users")) {
				
				java.util.List<MpUsers> data = null;
				if (!responseData.isNull("users")) {
					JSONArray array = responseData.getJSONArray("users");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpUsers>>() {}.getType());

					
				}
				resultData.put("users", data);

			}
		// Posted with up to two keys, page and users.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 查询部门员工<br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void queryDeptEmployees(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the department employee query is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the queryDeptEmployees service in the orgmgr.svr namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.orgmgr.svr.queryDeptEmployees.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                queryDeptEmployees(eventId, vUrl, postData);
            } else {
                queryDeptEmployees(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 查询部门员工<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void queryDeptEmployees(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestqueryDeptEmployees(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionqueryDeptEmployees(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionqueryDeptEmployees(final int eventId, Exception e) {
		// Posts the department employee error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestqueryDeptEmployees(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 71;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// employees uses the same MpEmployeeUserV type as the tree and token searches, so
			// subscribers can share list handling.
			if (responseData.has("employees")) {
				
				java.util.List<MpEmployeeUserV> data = null;
				if (!responseData.isNull("employees")) {
					JSONArray array = responseData.getJSONArray("employees");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpEmployeeUserV>>() {}.getType());

					
				}
				resultData.put("employees", data);

			}
			if (responseData.has("page")) {
				
				Page data = null;
				// For "page": {} the map holds null under page.
				if (!responseData.isNull("page") && responseData.get("page") != null) {
					JSONObject vmp = responseData.getJSONObject("page");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), Page.class);

						
					}
				}
				resultData.put("page", data);

			}
		// Posted with up to two keys, employees and page; nothing is pushed to a database queue.
		EventBus.getDefault().post(completeEvent);
	}

	/** 
	 * 查询当前用户的所有朋友和群组，进行分页查询<br>
	 *
	 * @param eventId  本次时间ID
	 * @param req  请求填充参数Map
	 *
	 * @throws JSONException
	 */
	public static void queryAllFriendsAndGroupsWithPage(final int eventId, final java.util.HashMap<String, Object> req) throws JSONException {

        // Offline, the friends-and-groups query is not sent and only the error event is posted.
        if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
            NoConnectionError error = new NoConnectionError();
            RequestErrorEvent requestErrorEvent = new RequestErrorEvent();
            requestErrorEvent.what = eventId;
            requestErrorEvent.errMsg = "no network!";
            requestErrorEvent.exception = error;
            EventBus.getDefault().post(requestErrorEvent);
        } else {


		    // Targets the queryAllFriendsAndGroupsWithPage service in the chat.contact namespace.
		    String vUrl = UrlConstants.MP_HOST + "com.dorlaria.chat.contact.queryAllFriendsAndGroupsWithPage.biz.ext";

            if (req != null && req.size() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                JSONObject postData = new JSONObject();
                postData = new JSONObject(gson.toJson(req));
                queryAllFriendsAndGroupsWithPage(eventId, vUrl, postData);
            } else {
                queryAllFriendsAndGroupsWithPage(eventId, vUrl, null);
            }
        }
	}

	/**
	 * 查询当前用户的所有朋友和群组，进行分页查询<br>
		
	 * @param eventId  本次时间ID
	 * @param vUrl  请求地址
	 * @param postData  请求参数
	 *
	 * @throws JSONException
	 */
	public static void queryAllFriendsAndGroupsWithPage(final int eventId, final String vUrl,  JSONObject postData) throws JSONException {

		try {
			// A null reply produces no event.
			JSONObject responseData = RequestUtils.syncRest(vUrl, postData);
			if (responseData != null) {
				afterRequestqueryAllFriendsAndGroupsWithPage(eventId,  responseData);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures become an error event with the caller's eventId.
			handleExceptionqueryAllFriendsAndGroupsWithPage(eventId, ex);
		}
	}

	// 发生错误
	private static void handleExceptionqueryAllFriendsAndGroupsWithPage(final int eventId, Exception e) {
		// Posts the friends-and-groups error with the exception and eventId.
		RequestErrorEvent errorEvent = new RequestErrorEvent();
		errorEvent.exception = e;
		errorEvent.what = eventId;
        EventBus.getDefault().post(errorEvent);
	}

	// 发生成功
	private static void afterRequestqueryAllFriendsAndGroupsWithPage(final int eventId,  JSONObject responseData) throws JSONException {

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		RequestCompleteEvent completeEvent = new RequestCompleteEvent();//new出一个完成对象。
		completeEvent.what = 305;

		// The completion carries the caller's eventId.
		completeEvent.what = eventId;

		java.util.HashMap<String, Object> resultData = new java.util.HashMap<>();//定义一个returnMap。


		completeEvent.response = resultData;
			// contacts is read here as MpFriendsAndGroups beans, not the MpContactsV used by
			// queryContactList, so the same key holds a different bean type depending on which
			// call produced the event.
			if (responseData.has("contacts")) {
				
				java.util.List<MpFriendsAndGroups> data = null;
				if (!responseData.isNull("contacts")) {
					JSONArray array = responseData.getJSONArray("contacts");
					data = gson.fromJson(array.toString(), new com.google.gson.reflect.TypeToken<java.util.List<com.dorlaria.beans.gen.MpFriendsAndGroups>>() {}.getType());

					
				}
				resultData.put("contacts", data);

			}
			if (responseData.has("page")) {
				
				Page data = null;
				// An empty page object leaves null under page.
				if (!responseData.isNull("page") && responseData.get("page") != null) {
					JSONObject vmp = responseData.getJSONObject("page");

					if (vmp.length() > 0) {
						data = gson.fromJson(vmp.toString(), Page.class);

						
					}
				}
				resultData.put("page", data);

			}
		// Posted with up to two keys, contacts and page; this parser pushes nothing to a database
		// queue.
		EventBus.getDefault().post(completeEvent);
	}

			
}
