/*
 * Sends two hot-fix calls to the server and reports each outcome on the default EventBus instead
 * of returning it. Each public map-taking method checks connectivity, turns its parameter map into
 * a JSONObject and hands it to an overload that runs RequestUtils.syncRest. That overload unpacks
 * the reply into a key/value map carried by a RequestCompleteEvent. A failed network check, or any
 * exception during the call or the unpacking, becomes a RequestErrorEvent instead. Both event
 * kinds carry the caller's eventId in what, so a subscriber uses that field to match events to its
 * own requests.
 */
package com.dorlaria.plugins.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorlaria.app.BaseApp;
import com.dorlaria.plugin.beans.gen.MpPatchUserHis;
import com.dorlaria.plugin.beans.gen.MpPlatformPatchV;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.RequestUtils;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.utils.NetworkUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HotFixRequest {

    /**
     * 添加补丁更新日志
     **/
    public static void insertUserHis(final int eventId, HashMap<String, Object> params) throws JSONException {
        // Without a network no request is made: a RequestErrorEvent holding a NoConnectionError
        // and the text no network! is posted, and the caller learns of it only through the event
        // bus.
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

        final String vUrl = UrlConstants.MP_HOST + "com.dorlaria.hotfixmanage.upgradehis.insertUserHis.biz.ext";

        // The date pattern controls how Date values in params are written as text. The map is
        // serialized without any size check, so an empty map is sent as an empty JSON object.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));

        insertUserHis(eventId, vUrl, json);
    }

    public static void insertUserHis(final int eventId, final String vUrl, final JSONObject params) throws JSONException {

    	try {
            // The request and the reply parsing in afterRequestinsertUserHis share one try block,
            // so a JSONException while unpacking the reply is also reported as a
            // RequestErrorEvent.
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            		
            // A null reply posts no event at all, so a subscriber waiting on this eventId receives
            // neither a completion nor an error event.
            if (json != null) {
                afterRequestinsertUserHis(eventId, json);

            }
		   } catch (Exception e) {
			e.printStackTrace();
			handleExceptioninsertUserHis(eventId, e);
		}
    }

    /**
     * The error event carries only the exception and eventId. Unlike the no-network case, errMsg
     * is left unset.
     */
    private static void handleExceptioninsertUserHis(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

	private static void afterRequestinsertUserHis(int eventId, JSONObject json)
			throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 951;
        // This second assignment replaces the first, so what always ends up equal to eventId.
        evt.what = eventId;
        HashMap<String, Object> eventParams =new HashMap<String, Object>();
        evt.response = eventParams;

        JSONObject jsonUserHis;
        // A key goes into the response only if the reply contains it. For example, {"userHis":{}}
        // and {"userHis":null} both store userHis mapped to null, while a reply with no userHis
        // leaves the key out, which a subscriber can detect with containsKey.
        if(json.has("userHis")){

        		MpPatchUserHis userHis = null;
        		if (!json.isNull("userHis") && json.get("userHis")!=null) {
                    jsonUserHis  = json.getJSONObject("userHis");
                    if (jsonUserHis.length()>0) {
                        userHis = (MpPatchUserHis) gson.fromJson(jsonUserHis.toString(), MpPatchUserHis.class);
					}
				}
                eventParams.put("userHis", userHis);
        }
        // errMsg and errCode are copied as raw JSON values, so they may arrive as a String,
        // Integer or other type, and a JSON null becomes a Java null.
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
     * 取得当前app版本最新的补丁版本
     **/
    public static void getLastPatchByVersion(final int eventId, HashMap<String, Object> params) throws JSONException {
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

        final String vUrl = UrlConstants.MP_HOST + "com.dorlaria.hotfixmanage.patch.getLastPatchByVersion.biz.ext";

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));

        getLastPatchByVersion(eventId, vUrl, json);
    }

    public static void getLastPatchByVersion(final int eventId, final String vUrl, final JSONObject params) throws JSONException {

    	try {
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            		
            if (json != null) {
                afterRequestgetLastPatchByVersion(eventId, json);

            }
		   } catch (Exception e) {
			e.printStackTrace();
			handleExceptiongetLastPatchByVersion(eventId, e);
		}
    }

    private static void handleExceptiongetLastPatchByVersion(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }

	private static void afterRequestgetLastPatchByVersion(int eventId, JSONObject json)
			throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 952;
        // As in afterRequestinsertUserHis, only the eventId assignment survives.
        evt.what = eventId;
        HashMap<String, Object> eventParams =new HashMap<String, Object>();
        evt.response = eventParams;

        JSONObject jsonPatch;
        // Only patch is read from this reply, so the response map holds at most one entry; errMsg
        // or errCode from the server are not passed on.
        if(json.has("patch")){

        		MpPlatformPatchV patch = null;
        		if (!json.isNull("patch") && json.get("patch")!=null) {
                    // getJSONObject throws if patch holds a non-object value such as a string, and
                    // the try in getLastPatchByVersion turns that into a RequestErrorEvent.
                    jsonPatch  = json.getJSONObject("patch");
                    if (jsonPatch.length()>0) {
                        patch = (MpPlatformPatchV) gson.fromJson(jsonPatch.toString(), MpPlatformPatchV.class);
					}
				}
                eventParams.put("patch", patch);
        }
        EventBus.getDefault().post(evt);
	}
}
