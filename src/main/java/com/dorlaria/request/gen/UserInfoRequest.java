/*
 * Wraps a set of user and tag endpoints on the MP_HOST server and reports every outcome through
 * the default EventBus instead of return values. Each operation has the same chain of methods. The
 * public map entry point checks the network, appends a service path to MP_HOST and turns the
 * request map into a JSONObject through Gson. The URL overload runs RequestUtils.syncRest and
 * catches any failure. A private afterRequest method then copies chosen response fields into a map
 * on a RequestCompleteEvent, and a handleException method wraps errors in a RequestErrorEvent.
 * Some responses are also handed to database sync queues before the event is posted.
 */
package com.dorlaria.request.gen;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpResourceTags;
import com.dorlaria.beans.gen.MpTagAssign;
import com.dorlaria.beans.gen.MpUserPreferences;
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
 * Holds no fields, so calls share no state here. The only link between a caller and its result is
 * the requestSign value, which every event this class posts carries in its what field.
 */
public class UserInfoRequest{


    /**
     * With no network it posts a RequestErrorEvent with a NoConnectionError and errMsg "no
     * network!", and sends no request. Otherwise it builds the endpoint and passes to the URL
     * overload either the serialized map or null when reqMap is null or empty. A JSONException
     * from re-parsing the Gson output is thrown to the caller rather than posted, because that
     * step runs outside the overload's try block.
     */
    public static void changePasswordWithAuth(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            // MP_HOST is joined to the service path with no separator added here.
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.sysmgr.user.changePasswordWithAuth.biz.ext";
            if(reqMap != null && reqMap.size() > 0){
            // Date values in reqMap are written in the year-month-day hour:minute:second pattern.
            // The Gson string is then parsed again into an org.json JSONObject because syncRest
            // takes that type.
            Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(reqMap));
        changePasswordWithAuth(requestSign,vUrl,json);
        } else{
            changePasswordWithAuth(requestSign,vUrl,null);
        }
            }
    }
    /**
     * Can also be called directly with a ready URL, which skips the network check. A non-null
     * response becomes a RequestCompleteEvent. A null response posts no event at all, so a
     * listener waiting on requestSign hears nothing. Any exception, including a JSONException
     * raised while afterRequest reads the response, is caught and reposted as an error event.
     */
    public static void changePasswordWithAuth(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestchangePasswordWithAuth(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptionchangePasswordWithAuth(requestSign, e);
        }
    }

    /**
     * Sets no errMsg, unlike the no-network event, so listeners must inspect the exception to
     * learn what went wrong.
     */
    private static void handleExceptionchangePasswordWithAuth(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * Copies errCode and errMsg as raw JSON values, so their Java type is whatever the server
     * sent. A key absent from the response is left out of the map, while a key present as JSON
     * null is stored with a null value. For example, {"errCode":0} gives {errCode=0},
     * {"errMsg":null} gives {errMsg=null}, and {} gives an empty map.
     */
    private static void afterRequestchangePasswordWithAuth(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 161;
    evt.what = sign_yes;
    // Listeners read requestSign in what, since this is the later of the two assignments.
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    // The map is attached before it is filled. The event holds this same map object, so the puts
    // below still reach listeners.
    evt.response = tmpMap;
        // 返回错误编码
        if( json.has("errCode")) {
            String fieldName = "errCode";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 返回错误信息
        if( json.has("errMsg")) {
            String fieldName = "errMsg";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
    // Posted only after every field is copied, so listeners never see a partly filled map.
    EventBus.getDefault().post(evt);
    }


    /**
     * Same network check, endpoint building and null-or-empty rule as changePasswordWithAuth,
     * aimed at the updateUserAvatar service.
     */
    public static void updateUserAvatar(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.sysmgr.user.updateUserAvatar.biz.ext";
            if(reqMap != null && reqMap.size() > 0){
            Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(reqMap));
        updateUserAvatar(requestSign,vUrl,json);
        } else{
            updateUserAvatar(requestSign,vUrl,null);
        }
            }
    }
    /**
     * Delivers a non-null response to afterRequestupdateUserAvatar and turns any thrown exception
     * into an error event. A null response ends the call silently.
     */
    public static void updateUserAvatar(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestupdateUserAvatar(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptionupdateUserAvatar(requestSign, e);
        }
    }

    private static void handleExceptionupdateUserAvatar(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * The result map holds only errCode and errMsg, with the same absent-versus-null rule as the
     * other handlers.
     */
    private static void afterRequestupdateUserAvatar(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 163;
    evt.what = sign_yes;
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    evt.response = tmpMap;
        // 返回错误编码
        if( json.has("errCode")) {
            String fieldName = "errCode";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 返回错误信息
        if( json.has("errMsg")) {
            String fieldName = "errMsg";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
    EventBus.getDefault().post(evt);
    }


    /**
     * Same entry flow as the other JSON-body operations, aimed at the updateUserInfo service.
     */
    public static void updateUserInfo(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.sysmgr.user.updateUserInfo.biz.ext";
            if(reqMap != null && reqMap.size() > 0){
            Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(reqMap));
        updateUserInfo(requestSign,vUrl,json);
        } else{
            updateUserInfo(requestSign,vUrl,null);
        }
            }
    }
    /**
     * The response parsing in afterRequestupdateUserInfo runs inside this try, so a malformed
     * userInfo value ends as a RequestErrorEvent rather than an uncaught exception.
     */
    public static void updateUserInfo(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestupdateUserInfo(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptionupdateUserInfo(requestSign, e);
        }
    }

    private static void handleExceptionupdateUserInfo(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * Besides errCode and errMsg, parses userInfo into an MpUsers object. That object goes both
     * into the event map and onto the app's DB handler queue under code 2.
     */
    private static void afterRequestupdateUserInfo(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 361;
    evt.what = sign_yes;
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    JSONObject sub;
    evt.response = tmpMap;
        // 个人信息类
        if( json.has("userInfo")) {
            String fieldName = "userInfo";
            data = null;
            if(!json.isNull(fieldName)) {
                // A value that is not a JSON object makes getJSONObject throw, which the caller
                // turns into an error event with nothing queued. An empty object {} leaves data
                // null.
                if(json.get(fieldName)!=null) {
                    sub = json.getJSONObject(fieldName);
                    if (sub.length()>0) {
                        data = gson.fromJson(sub.toString(), MpUsers.class);
                    }
                }
            }
            // Pushed even when data is null, for an empty or null userInfo. The push happens
            // before the event is posted, so it stays done even if a later step throws.
            BaseApp.getInstance().getDbHandlerQueue().push(2, data);
            tmpMap.put(fieldName,data);
        }
      // 返回错误编码
        if( json.has("errCode")) {
            String fieldName = "errCode";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 返回错误信息
        if( json.has("errMsg")) {
            String fieldName = "errMsg";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
    EventBus.getDefault().post(evt);
    }


    /**
     * Same entry flow, aimed at the getUserPreferences service. Parameters are still sent as a
     * JSON object, not in the URL.
     */
    public static void getUserPreferences(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.sysmgr.user.getUserPreferences.biz.ext";
            if(reqMap != null && reqMap.size() > 0){
            Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(reqMap));
        getUserPreferences(requestSign,vUrl,json);
        } else{
            getUserPreferences(requestSign,vUrl,null);
        }
            }
    }
    /**
     * Delivers the response to afterRequestgetUserPreferences and converts any exception into a
     * RequestErrorEvent. A null response posts nothing.
     */
    public static void getUserPreferences(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestgetUserPreferences(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptiongetUserPreferences(requestSign, e);
        }
    }

    private static void handleExceptiongetUserPreferences(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * Reads errCode and errMsg first, then preferences as a single JSON object mapped to
     * MpUserPreferences. That object is passed to DBSyncHandler.push with code 8 as well as stored
     * in the map.
     */
    private static void afterRequestgetUserPreferences(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 413;
    evt.what = sign_yes;
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    JSONObject sub;
    evt.response = tmpMap;
        // 返回错误编码
        if( json.has("errCode")) {
            String fieldName = "errCode";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 返回错误信息
        if( json.has("errMsg")) {
            String fieldName = "errMsg";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 用户偏好设置
        if( json.has("preferences")) {
            String fieldName = "preferences";
            data = null;
            if(!json.isNull(fieldName)) {
                // An empty object {} yields null, and a non-object value makes getJSONObject
                // throw, which becomes an error event before anything is pushed.
                if(json.get(fieldName)!=null) {
                    sub = json.getJSONObject(fieldName);
                    if (sub.length()>0) {
                        data = gson.fromJson(sub.toString(), MpUserPreferences.class);
                    }
                }
            }
            // Receives null when preferences is JSON null or empty, since the push is outside the
            // emptiness check.
            DBSyncHandler.push(8, data);
            tmpMap.put(fieldName,data);
        }
    EventBus.getDefault().post(evt);
    }


    /**
     * Same entry flow, aimed at the saveTagAssign service under orgmgr.tags rather than
     * sysmgr.user.
     */
    public static void saveTagAssign(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.orgmgr.tags.saveTagAssign.biz.ext";
            if(reqMap != null && reqMap.size() > 0){
            Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(reqMap));
        saveTagAssign(requestSign,vUrl,json);
        } else{
            saveTagAssign(requestSign,vUrl,null);
        }
            }
    }
    /**
     * Delivers a non-null response to afterRequestsaveTagAssign and converts any exception into a
     * RequestErrorEvent.
     */
    public static void saveTagAssign(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestsaveTagAssign(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptionsaveTagAssign(requestSign, e);
        }
    }

    private static void handleExceptionsaveTagAssign(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * Parses addTags as a JSON array into List<MpTagAssign>, alongside errCode and errMsg. Nothing
     * here is pushed to a database queue.
     */
    private static void afterRequestsaveTagAssign(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 420;
    evt.what = sign_yes;
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    evt.response = tmpMap;
        // 新增的标签信息
        if( json.has("addTags")) {
            String fieldName = "addTags";
            data = null;
            if(!json.isNull(fieldName)) {
                            // A non-array value makes getJSONArray throw and the caller posts an
                            // error event. An empty array [] becomes an empty list, not null.
                            JSONArray temp = json.getJSONArray(fieldName);
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime, so Gson builds MpTagAssign elements instead of generic
                            // maps.
                            data = gson.fromJson(temp.toString(), new TypeToken<List<MpTagAssign>>(){}.getType());
            }
            tmpMap.put(fieldName,data);
        }
      // 返回错误编码
        if( json.has("errCode")) {
            String fieldName = "errCode";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 返回错误信息
        if( json.has("errMsg")) {
            String fieldName = "errMsg";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
    EventBus.getDefault().post(evt);
    }


    /**
     * Same entry flow, aimed at the modifyMobile service.
     */
    public static void modifyMobile(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.sysmgr.user.modifyMobile.biz.ext";
            if(reqMap != null && reqMap.size() > 0){
            Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(reqMap));
        modifyMobile(requestSign,vUrl,json);
        } else{
            modifyMobile(requestSign,vUrl,null);
        }
            }
    }
    /**
     * Delivers a non-null response to afterRequestmodifyMobile and reports any exception as a
     * RequestErrorEvent.
     */
    public static void modifyMobile(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestmodifyMobile(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptionmodifyMobile(requestSign, e);
        }
    }

    private static void handleExceptionmodifyMobile(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * The event map holds only errCode and errMsg, each present only when the response has that
     * key.
     */
    private static void afterRequestmodifyMobile(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 162;
    evt.what = sign_yes;
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    evt.response = tmpMap;
        // 返回错误编码
        if( json.has("errCode")) {
            String fieldName = "errCode";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 返回错误信息
        if( json.has("errMsg")) {
            String fieldName = "errMsg";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
    EventBus.getDefault().post(evt);
    }


    /**
     * Unlike the other operations, reqMap is not serialized. It is handed with the endpoint to
     * RequestUtils.buildGetMethodUrl and syncRest receives null args. reqMap is passed even when
     * null or empty, so those cases are left to buildGetMethodUrl.
     */
    public static void queryMyTags(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.orgmgr.tags.queryMyTags.biz.ext";
            vUrl = RequestUtils.buildGetMethodUrl(vUrl,reqMap);
            queryMyTags(requestSign,vUrl,null);
            }
    }
    /**
     * Receives the URL already carrying its parameters, so args is null on the path from the map
     * entry point.
     */
    public static void queryMyTags(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestqueryMyTags(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptionqueryMyTags(requestSign, e);
        }
    }

    private static void handleExceptionqueryMyTags(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * Fills the event map with up to six keys. myTags is read as a list of MpTagAssign.
     * personalTags, deptTags and positionTags are read as lists of MpResourceTags. errCode and
     * errMsg are also copied. Each list key follows the array rule of saveTagAssign, and a
     * non-array value for any of them turns the whole call into an error event.
     */
    private static void afterRequestqueryMyTags(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 419;
    evt.what = sign_yes;
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    evt.response = tmpMap;
        // 我的标签信息
        if( json.has("myTags")) {
            String fieldName = "myTags";
            data = null;
            if(!json.isNull(fieldName)) {
                            JSONArray temp = json.getJSONArray(fieldName);
                            data = gson.fromJson(temp.toString(), new TypeToken<List<MpTagAssign>>(){}.getType());
            }
            tmpMap.put(fieldName,data);
        }
        // 个人标签信息
        if( json.has("personalTags")) {
            String fieldName = "personalTags";
            data = null;
            if(!json.isNull(fieldName)) {
                            JSONArray temp = json.getJSONArray(fieldName);
                            data = gson.fromJson(temp.toString(), new TypeToken<List<MpResourceTags>>(){}.getType());
            }
            tmpMap.put(fieldName,data);
        }
      // 返回错误编码
        if( json.has("errCode")) {
            String fieldName = "errCode";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 返回错误信息
        if( json.has("errMsg")) {
            String fieldName = "errMsg";
            data = null;
            if(!json.isNull(fieldName)) {
                            // Read with getString instead of get, so a successful read stores a
                            // String here.
                            data = json.getString(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 本部门的标签信息
        if( json.has("deptTags")) {
            String fieldName = "deptTags";
            data = null;
            if(!json.isNull(fieldName)) {
                            JSONArray temp = json.getJSONArray(fieldName);
                            data = gson.fromJson(temp.toString(), new TypeToken<List<MpResourceTags>>(){}.getType());
            }
            tmpMap.put(fieldName,data);
        }
        // 岗位的标签信息
        if( json.has("positionTags")) {
            String fieldName = "positionTags";
            data = null;
            if(!json.isNull(fieldName)) {
                            JSONArray temp = json.getJSONArray(fieldName);
                            data = gson.fromJson(temp.toString(), new TypeToken<List<MpResourceTags>>(){}.getType());
            }
            tmpMap.put(fieldName,data);
        }
    EventBus.getDefault().post(evt);
    }


    /**
     * Same entry flow, aimed at the updateUserPassword service, with the same no-network event and
     * the same null-or-empty rule for reqMap.
     */
    public static void updateUserPassword(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.sysmgr.user.updateUserPassword.biz.ext";
            if(reqMap != null && reqMap.size() > 0){
            Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(reqMap));
        updateUserPassword(requestSign,vUrl,json);
        } else{
            updateUserPassword(requestSign,vUrl,null);
        }
            }
    }
    /**
     * Delivers a non-null response to afterRequestupdateUserPassword and converts any exception
     * into a RequestErrorEvent.
     */
    public static void updateUserPassword(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestupdateUserPassword(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptionupdateUserPassword(requestSign, e);
        }
    }

    private static void handleExceptionupdateUserPassword(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * Copies errCode and errMsg only, keeping the absent-versus-null distinction of the other
     * handlers.
     */
    private static void afterRequestupdateUserPassword(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 460;
    evt.what = sign_yes;
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    evt.response = tmpMap;
        // 返回错误编码
        if( json.has("errCode")) {
            String fieldName = "errCode";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
        // 返回错误信息
        if( json.has("errMsg")) {
            String fieldName = "errMsg";
            data = null;
            if(!json.isNull(fieldName)) {
                data = json.get(fieldName);
            }
            tmpMap.put(fieldName,data);
        }
    EventBus.getDefault().post(evt);
    }


    /**
     * Same entry flow, aimed at the saveUserPreferences service.
     */
    public static void saveUserPreferences(int requestSign,HashMap<String,Object> reqMap) throws JSONException {
    Context context = BaseApp.getInstance().getApplicationInstance();
        if(!NetworkUtils.checkNet(context)){
            NoConnectionError exception = new NoConnectionError();
            RequestErrorEvent e = new RequestErrorEvent();
            e.what = requestSign;
            e.errMsg = "no network!";
            e.exception = exception;
            EventBus.getDefault().post(e);
        }else{    //判断网络是否可用
            String vUrl = UrlConstants.MP_HOST+"com.dorlaria.sysmgr.user.saveUserPreferences.biz.ext";
            if(reqMap != null && reqMap.size() > 0){
            Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(reqMap));
        saveUserPreferences(requestSign,vUrl,json);
        } else{
            saveUserPreferences(requestSign,vUrl,null);
        }
            }
    }
    /**
     * Delivers a non-null response to afterRequestsaveUserPreferences and reports any exception as
     * a RequestErrorEvent.
     */
    public static void saveUserPreferences(int requestSign,String url,JSONObject args) throws JSONException {
        try {
            JSONObject json = RequestUtils.syncRest(url, args);
            if(json!=null){
                afterRequestsaveUserPreferences(requestSign, json);
            }
        }catch (Exception e){
            e.printStackTrace();
            handleExceptionsaveUserPreferences(requestSign, e);
        }
    }

    private static void handleExceptionsaveUserPreferences(int requestSign, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = requestSign;
        EventBus.getDefault().post(error);
    }
    /**
     * Reads preferences as a JSON array into List<MpUserPreferences>, whereas getUserPreferences
     * reads the same key as one object. A response sending an object here makes getJSONArray throw
     * and yields an error event. No errCode or errMsg is copied.
     */
    private static void afterRequestsaveUserPreferences(int requestSign, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    RequestCompleteEvent evt = new RequestCompleteEvent();
    int sign_yes = 414;
    evt.what = sign_yes;
    evt.what = requestSign;
    HashMap<String,Object> tmpMap = new HashMap();
    Object data = null;
    evt.response = tmpMap;
        // 用户偏好设置
        if( json.has("preferences")) {
            String fieldName = "preferences";
            // data is not reset in this block but starts as null, so a JSON null preferences value
            // leaves it null.
            if(!json.isNull(fieldName)) {
                            JSONArray temp = json.getJSONArray(fieldName);
                            data = gson.fromJson(temp.toString(), new TypeToken<List<MpUserPreferences>>(){}.getType());
            }
            // Pushed under code 8 even when data is null. An empty array pushes an empty list
            // instead.
            DBSyncHandler.push(8, data);
            tmpMap.put(fieldName,data);
        }
    EventBus.getDefault().post(evt);
    }



}
