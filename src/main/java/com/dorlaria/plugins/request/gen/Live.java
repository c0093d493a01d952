/*
 * Calls three live-room server actions (save, query and login) and reports each result through the
 * default EventBus rather than a return value. Each public map-taking method checks connectivity
 * first. It then converts a non-empty map to a JSONObject and calls its overload, which runs
 * RequestUtils.syncRest and passes a non-null reply to a private afterRequest method. Replies
 * become a RequestCompleteEvent whose response map holds the decoded fields, while a missing
 * network or any exception becomes a RequestErrorEvent. Every event carries the caller's eventId
 * in what, and the login call never posts a completion event.
 */
package com.dorlaria.plugins.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.plugin.beans.gen.MpLiveRoom;
import com.dorlaria.plugin.beans.gen.MpLiveRoomV;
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

public class Live {

    /**
     * 保存直播间信息
     **/
    public static void saveLiveRoom(final int eventId, HashMap<String, Object> params) throws JSONException {
        // With no network the request is skipped. A RequestErrorEvent with a NoConnectionError and
        // the text no network! is posted, and the method returns.
        boolean hasNet = NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance());
        if (!hasNet) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);

            return;
        }

        final String vUrl = UrlConstants.MP_HOST + "com.dorlaria.live.liveutils.saveLiveRoom.biz.ext";

        // A null or empty map is passed on as a null JSONObject rather than serialized. A map with
        // one entry goes through Gson and becomes a one-field JSONObject, with any Date values
        // written in the given pattern.
        if (params!= null && params.size()>0) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            JSONObject json = new JSONObject();
            json = new JSONObject(gson.toJson(params));

            saveLiveRoom(eventId, vUrl, json);
        }else{
            saveLiveRoom(eventId, vUrl, null);
        }
    }

    public static void saveLiveRoom(final int eventId, final String vUrl, final JSONObject params) throws JSONException {

    	try {
            // The request and afterRequestsaveLiveRoom run inside one try block, so a
            // JSONException raised while decoding the reply is reported as a RequestErrorEvent,
            // not thrown to the caller.
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            		
            // A null reply produces no event, so a subscriber waiting on this eventId hears
            // nothing.
            if (json != null) {
                afterRequestsaveLiveRoom(eventId, json);

            }
		   } catch (Exception e) {
			e.printStackTrace();
			handleExceptionsaveLiveRoom(eventId, e);
		}
    }

    /**
     * Only the exception and eventId are set; errMsg stays empty, unlike the no-network event.
     */
    private static void handleExceptionsaveLiveRoom(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

	private static void afterRequestsaveLiveRoom(int eventId, JSONObject json)
			throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 949;
        // The second assignment overwrites the first, so what always equals eventId.
        evt.what = eventId;
        HashMap<String, Object> eventParams =new HashMap<String, Object>();
        evt.response = eventParams;

        JSONObject jsonLive;
        // The live key appears in the response only when the reply has it. An empty object or a
        // JSON null both map live to null, and an absent key leaves no entry.
        if(json.has("live")){

        		MpLiveRoom live = null;
        		if (!json.isNull("live") && json.get("live")!=null) {
                    jsonLive  = json.getJSONObject("live");
                    if (jsonLive.length()>0) {
                        live = (MpLiveRoom) gson.fromJson(jsonLive.toString(), MpLiveRoom.class);
					}
				}
                eventParams.put("live", live);
        }
        // errMsg and errCode keep their raw JSON types, for example a String or an Integer, with
        // JSON null stored as Java null.
        if(json.has("errMsg")){
        		Object newValue = null;
        		if (!json.isNull("errMsg") && json.get("errMsg")!=null ) {
        				newValue = json.get("errMsg");
				}
                eventParams.put("errMsg", newValue);
        }
        if(json.has("errCode")){
        		Object newValue = null;
        		if (!json.isNull("errCode") && json.get("errCode")!=null ) {
        				newValue = json.get("errCode");
				}
                eventParams.put("errCode", newValue);
        }
        EventBus.getDefault().post(evt);
	}
    /**
     * 查询直播间信息
     **/
    public static void queryLiveRoom(final int eventId, HashMap<String, Object> params) throws JSONException {
        boolean hasNet = NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance());
        if (!hasNet) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);

            return;
        }

        final String vUrl = UrlConstants.MP_HOST + "com.dorlaria.live.liveutils.queryLiveRoom.biz.ext";

        // Same rule as saveLiveRoom: a null or empty map is sent as a null JSONObject.
        if (params!= null && params.size()>0) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            JSONObject json = new JSONObject();
            json = new JSONObject(gson.toJson(params));

            queryLiveRoom(eventId, vUrl, json);
        }else{
            queryLiveRoom(eventId, vUrl, null);
        }
    }

    public static void queryLiveRoom(final int eventId, final String vUrl, final JSONObject params) throws JSONException {

    	try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            		
            if (json != null) {
                afterRequestqueryLiveRoom(eventId, json);

            }
		   } catch (Exception e) {
			e.printStackTrace();
			handleExceptionqueryLiveRoom(eventId, e);
		}
    }

    private static void handleExceptionqueryLiveRoom(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

	private static void afterRequestqueryLiveRoom(int eventId, JSONObject json)
			throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 948;
        // Only eventId remains in what after this line.
        evt.what = eventId;
        HashMap<String, Object> eventParams =new HashMap<String, Object>();
        evt.response = eventParams;

        JSONArray jsonLives;
        // lives is read as an array, not an object, and unlike the object fields there is no
        // length check. So [] yields an empty list, a JSON null yields a null entry, and a missing
        // key yields no entry.
        if(json.has("lives")){
        		jsonLives  =  null;
    			List<MpLiveRoomV> lives = null;
        		if (!json.isNull("lives") ) {
        				// getJSONArray throws if lives holds an object or a string, and the try in
        				// queryLiveRoom turns that into a RequestErrorEvent.
        				jsonLives = json.getJSONArray("lives");
        				// The TypeToken keeps the generic element type, so Gson builds MpLiveRoomV
        				// instances rather than generic maps.
        				lives = (List<MpLiveRoomV>) gson.fromJson(jsonLives.toString(), new TypeToken<List<MpLiveRoomV>>(){}.getType());
				} 
                eventParams.put("lives", lives);
        }
        EventBus.getDefault().post(evt);
	}
    /**
     * 登录请求
     **/
    public static void LoginForHJ(final int eventId, HashMap<String, Object> params) throws JSONException {
        boolean hasNet = NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance());
        if (!hasNet) {
            NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);

            return;
        }

        final String vUrl = UrlConstants.MP_HOST + "com.dorlaria.live.liveutils.LoginForHJ.biz.ext";

        // As with the other calls, an empty or null map becomes a null JSONObject for the login
        // request.
        if (params!= null && params.size()>0) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            JSONObject json = new JSONObject();
            json = new JSONObject(gson.toJson(params));

            LoginForHJ(eventId, vUrl, json);
        }else{
            LoginForHJ(eventId, vUrl, null);
        }
    }

    public static void LoginForHJ(final int eventId, final String vUrl, final JSONObject params) throws JSONException {

    	try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            		
            if (json != null) {
                afterRequestLoginForHJ(eventId, json);

            }
		   } catch (Exception e) {
			e.printStackTrace();
			// For login, exceptions and the no-network case are the only events this eventId ever
			// produces.
			handleExceptionLoginForHJ(eventId, e);
		}
    }

    private static void handleExceptionLoginForHJ(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

	/**
	 * Nothing is posted here, so callers must not wait for a RequestCompleteEvent for a login. Any
	 * errMsg or errCode in the reply is discarded with the rest of it.
	 */
	private static void afterRequestLoginForHJ(int eventId, JSONObject json)
			throws JSONException {
        // 响应不做处理，不发送完成事件
	}
}
