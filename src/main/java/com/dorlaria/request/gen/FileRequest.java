/*
 * Sends file-upload and file-query operations to the server and reports each result as an event on
 * the default EventBus, not as a return value. Every operation has a public entry point taking a
 * HashMap: it checks connectivity, builds the operation URL from MP_HOST, turns the map into JSON
 * through Gson, and calls an overload that takes the URL and JSON body. That overload reads the
 * reply from RequestUtils.syncRest and passes any non-null reply to a private afterRequest method.
 * That method copies chosen fields into a RequestCompleteEvent, and pushes MpPhysicalFiles results
 * to DBSyncHandler under code 8. Any exception along the way goes to a private handleException
 * method, which posts a RequestErrorEvent tagged with the caller's eventId.
 */
package com.dorlaria.request.gen;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.beans.UploadSlot;
import com.dorlaria.beans.gen.MpPhysicalFiles;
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
 * Has no fields and only static methods, so no state is kept between calls. The only lasting
 * effects are EventBus posts and DBSyncHandler pushes.
 */
public class FileRequest {
	
    /**
     * API操作： 我的上传查询同步更新附件上传状态
     */
    public static void syncUploadFileStatus(int eventId, HashMap<String, Object> params) throws JSONException {
   	    // The application Context is used here only for the connectivity check.
   	    Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        // When NetworkUtils.checkNet reports no connection, no request is built and the caller
        // gets an error event instead.
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            // This offline error sets errMsg to "no network!" and carries a NoConnectionError.
            // Errors from the catch path leave errMsg unset, so listeners can tell the two apart
            // by errMsg or by the exception type.
            EventBus.getDefault().post(evt);
        } else {
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.upload.query.syncUploadFileStatus.biz.ext";
        // The date pattern makes any Date value in params go out as text in "yyyy-MM-dd HH:mm:ss"
        // form instead of Gson's default date format.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        // Round-trips params through Gson so nested beans and dates become plain JSON. A map
        // {"fileId": 5} becomes {"fileId":5}. If params is null, Gson writes "null" and the
        // JSONObject constructor throws JSONException, which reaches the caller because this
        // method has no try block.
        json = new JSONObject(gson.toJson(params));
        // Passes the work to the overload. Calling that overload directly with a ready URL and
        // body skips the connectivity check.
        syncUploadFileStatus(eventId, vUrl, json);
        }
    }

    /**
     * Runs the request and routes the outcome. Results are only posted on the EventBus; nothing is
     * returned or thrown for failures raised inside the try block.
     */
    public static void syncUploadFileStatus(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            // A null reply posts neither a complete event nor an error event. A listener waiting
            // on eventId then hears nothing for this call.
            if (json != null) {
                afterRequestsyncUploadFileStatus(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionsyncUploadFileStatus(eventId, e);
        }
    }
    
    /**
     * Carries only the exception and eventId; errMsg stays unset.
     */
    private static void handleExceptionsyncUploadFileStatus(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    /**
     * Builds the success event. fileInfo is parsed and handed to DBSyncHandler but is not put in
     * the response map, so listeners receive an empty map.
     */
    private static void afterRequestsyncUploadFileStatus(int eventId, JSONObject json) throws JSONException {
        // Response dates are parsed with the same pattern used for requests.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 45;
        // The value that reaches listeners is the caller's eventId, so replies are matched by the
        // id passed in.
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        // The map is attached before it is filled. The event is posted only at the end, so
        // listeners always see the finished map.
        evt.response = eventParams;
		//文件信息
		if (json.has("fileInfo")) {
				List data=null;
				// An explicit JSON null skips parsing, so push still runs but with a null list.
				if(!json.isNull("fileInfo")){
				JSONArray field = json.getJSONArray("fileInfo");
				// The anonymous TypeToken keeps the element type, so Gson builds MpPhysicalFiles
				// objects instead of generic maps. getJSONArray throws if fileInfo is not an
				// array, which lands in the caller's catch.
				data = gson.fromJson(field.toString(),new TypeToken<List<MpPhysicalFiles>>() {}.getType());
				}
                // Code 8 is the value this class uses for every MpPhysicalFiles push, whether one
                // object or a list.
                DBSyncHandler.push(8, data);
		}
        EventBus.getDefault().post(evt);
    }
    
    /**
     * API操作： 更新附件上传状态
     */
    public static void updateFileStatus(int eventId, HashMap<String, Object> params) throws JSONException {
    	
    	// Offline handling here matches the other entry points: an error event with errMsg "no
    	// network!" and no request.
    	Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
        } else {
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.upload.upload.updateFileStatus.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        // The same Gson round trip as the other entry points, so a null params map throws
        // JSONException to the caller.
        json = new JSONObject(gson.toJson(params));
        updateFileStatus(eventId, vUrl, json);
        }
    }

    public static void updateFileStatus(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if (json != null) {
                afterRequestupdateFileStatus(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionupdateFileStatus(eventId, e);
        }
    }
    
    private static void handleExceptionupdateFileStatus(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    private static void afterRequestupdateFileStatus(int eventId, JSONObject json) throws JSONException {
    }
    
    /**
     * API操作： 网页端上传文件
     */
    public static void receiveWebUpload(int eventId, HashMap<String, Object> params) throws JSONException {
    	
    	// Offline check, the same as the other operations.
    	Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
        } else {
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.upload.upload.receiveWebUpload.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        // Hands off to the overload that calls the server.
        receiveWebUpload(eventId, vUrl, json);
        }
    }

    public static void receiveWebUpload(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            // A null reply produces no event at all.
            if (json != null) {
                afterRequestreceiveWebUpload(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionreceiveWebUpload(eventId, e);
        }
    }
    
    private static void handleExceptionreceiveWebUpload(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    /**
     * Parses a single file object. Unlike fileInfo in the two handlers that push MpPhysicalFiles
     * without exposing them, this result is both pushed and returned to listeners under "file".
     */
    private static void afterRequestreceiveWebUpload(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 43;
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        evt.response = eventParams;
		//文件
		if (json.has("file")) {
				MpPhysicalFiles data=null;
				// The isNull test lets a JSON null skip getJSONObject. getJSONObject would
				// otherwise throw because the value is not an object.
				if(!json.isNull("file") && json.get("file") != null){
					JSONObject field = json.getJSONObject("file");
					// An empty object leaves data null. For example, {"file":{}} results in
					// push(8, null) and a response map of {file=null}.
					if (field.length() > 0) data = gson.fromJson(field.toString(), MpPhysicalFiles.class);
				}
                // Push runs before the map is filled, so a DBSyncHandler failure ends in an error
                // event and the complete event is never posted.
                DBSyncHandler.push(8, data);
			// If "file" is absent from the reply, the key is missing from the map instead of
			// mapped to null. Listeners can use containsKey to tell the cases apart.
			eventParams.put("file", 	data);
		}
        EventBus.getDefault().post(evt);
    }
    
    /**
     * API操作： 查询可填补数据的空文件导致的断点续传信息
     */
    public static void queryPendingBlocks(int eventId, HashMap<String, Object> params) throws JSONException {
    	
    	Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
        } else {
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.upload.upload.queryPendingBlocks.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        // Hands off to the overload that calls the server.
        queryPendingBlocks(eventId, vUrl, json);
        }
    }

    public static void queryPendingBlocks(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if (json != null) {
                afterRequestqueryPendingBlocks(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionqueryPendingBlocks(eventId, e);
        }
    }
    
    private static void handleExceptionqueryPendingBlocks(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    /**
     * Returns the blocks list to listeners only. UploadSlot data is never pushed to DBSyncHandler.
     */
    private static void afterRequestqueryPendingBlocks(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 47;
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        evt.response = eventParams;
		//空文件上断点续传信息
		if (json.has("blocks")) {
				List data=null;
				// {"blocks":null} gives a null list. {"blocks":[]} gives an empty list.
				if(!json.isNull("blocks")){
				JSONArray field = json.getJSONArray("blocks");
				// Elements are built as UploadSlot through the captured generic type.
				data = gson.fromJson(field.toString(),new TypeToken<List<UploadSlot>>() {}.getType());
				}
			// When "blocks" is absent, the map stays empty.
			eventParams.put("blocks", 	data);
		}
        EventBus.getDefault().post(evt);
    }
    
    /**
     * API操作： 云端SQLLITE库数据同步
     */
    public static void uploadSQLLiteData(int eventId, HashMap<String, Object> params) throws JSONException {
    	
    	Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
        } else {
        // This path uses a different service prefix from the upload operations, but the request
        // flow is identical.
        String vUrl = UrlConstants.MP_HOST + "com.ybt.develope.debug.uploadSQLLiteData.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        uploadSQLLiteData(eventId, vUrl, json);
        }
    }

    public static void uploadSQLLiteData(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if (json != null) {
                afterRequestuploadSQLLiteData(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionuploadSQLLiteData(eventId, e);
        }
    }
    
    private static void handleExceptionuploadSQLLiteData(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    /**
     * Copies only errCode into the response map; no bean parsing and no DBSyncHandler push happen
     * here.
     */
    private static void afterRequestuploadSQLLiteData(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 104;
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        evt.response = eventParams;
		if (json.has("errCode")) {
				Object data=null;
				// Stores the raw org.json value, so its type is whatever the parser produced. For
				// example, {"errCode":0} stores an Integer 0. A JSON null is stored as Java null,
				// not as JSONObject.NULL.
				data= !json.isNull("errCode") && json.get("errCode") != null? json.get("errCode"):null;
			eventParams.put("errCode", 	data);
		}
        EventBus.getDefault().post(evt);
    }
    
    /**
     * API操作： 删除标识的文件
     */
    public static void tagFileDelete(int eventId, HashMap<String, Object> params) throws JSONException {
    	
    	Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
        } else {
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.upload.upload.tagFileDelete.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        // Hands off to the overload that calls the server.
        tagFileDelete(eventId, vUrl, json);
        }
    }

    public static void tagFileDelete(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if (json != null) {
                afterRequesttagFileDelete(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptiontagFileDelete(eventId, e);
        }
    }
    
    private static void handleExceptiontagFileDelete(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    /**
     * Copies errCode, errMsg and clientId as raw values. Each key is handled on its own, so a
     * reply holding only errMsg gives a one-entry map.
     */
    private static void afterRequesttagFileDelete(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 42;
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        evt.response = eventParams;
		// The same null-to-Java-null conversion as in uploadSQLLiteData applies to each of the
		// three keys.
		if (json.has("errCode")) {
				Object data=null;
				data= !json.isNull("errCode") && json.get("errCode") != null? json.get("errCode"):null;
			eventParams.put("errCode", 	data);
		}
		if (json.has("errMsg")) {
				Object data=null;
				data= !json.isNull("errMsg") && json.get("errMsg") != null? json.get("errMsg"):null;
			eventParams.put("errMsg", 	data);
		}
		// clientId is copied with whatever JSON type the server sent.
		if (json.has("clientId")) {
				Object data=null;
				data= !json.isNull("clientId") && json.get("clientId") != null? json.get("clientId"):null;
			eventParams.put("clientId", 	data);
		}
        // Posted after all three keys are checked, even if none were present.
        EventBus.getDefault().post(evt);
    }
    
    /**
     * API操作： 申请文件上传
     */
    public static void prepareFileUpload(int eventId, HashMap<String, Object> params) throws JSONException {
    	
    	Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
        } else {
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.upload.upload.prepareFileUpload.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        // Hands off to the overload that calls the server.
        prepareFileUpload(eventId, vUrl, json);
        }
    }

    public static void prepareFileUpload(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if (json != null) {
                afterRequestprepareFileUpload(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionprepareFileUpload(eventId, e);
        }
    }
    
    private static void handleExceptionprepareFileUpload(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    /**
     * fileInfo here is one object, not a list. It is pushed to DBSyncHandler only, so listeners
     * receive an empty response map.
     */
    private static void afterRequestprepareFileUpload(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 46;
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        evt.response = eventParams;
		// 文件信息
		if (json.has("fileInfo")) {
				MpPhysicalFiles data=null;
				if(!json.isNull("fileInfo") && json.get("fileInfo") != null){
					// getJSONObject throws if fileInfo arrives as an array or string, and the
					// overload's catch posts that as an error.
					JSONObject field = json.getJSONObject("fileInfo");
					// An empty fileInfo object leaves data null, and null is still pushed.
					if (field.length() > 0) data = gson.fromJson(field.toString(), MpPhysicalFiles.class);
				}
                DBSyncHandler.push(8, data);
		}
        EventBus.getDefault().post(evt);
    }
    
    /**
     * API操作： 根据客户端编号查询文件
     */
    public static void getFileByClientId(int eventId, HashMap<String, Object> params) throws JSONException {
    	
    	Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
        } else {
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.upload.query.getFileByClientId.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        // Hands off to the overload that calls the server.
        getFileByClientId(eventId, vUrl, json);
        }
    }

    public static void getFileByClientId(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if (json != null) {
                afterRequestgetFileByClientId(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptiongetFileByClientId(eventId, e);
        }
    }
    
    private static void handleExceptiongetFileByClientId(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    /**
     * Parses and exposes "file" in the same way as afterRequestreceiveWebUpload, including pushing
     * null for an empty or null object.
     */
    private static void afterRequestgetFileByClientId(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 41;
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        evt.response = eventParams;
		//文件
		if (json.has("file")) {
				MpPhysicalFiles data=null;
				if(!json.isNull("file") && json.get("file") != null){
					JSONObject field = json.getJSONObject("file");
					// Gson fills only the MpPhysicalFiles fields whose names match keys in the
					// object.
					if (field.length() > 0) data = gson.fromJson(field.toString(), MpPhysicalFiles.class);
				}
                DBSyncHandler.push(8, data);
			// The map holds the same reference that was passed to DBSyncHandler.push.
			eventParams.put("file", 	data);
		}
        EventBus.getDefault().post(evt);
    }
    
    /**
     * API操作： 根据来源和属性查询文件
     */
    public static void queryFilesBySrcAndAttr(int eventId, HashMap<String, Object> params) throws JSONException {
    	
    	Context context = BaseApp.getInstance().getApplicationInstance();
        boolean netWorkStatus = NetworkUtils.checkNet(context);
        if (!netWorkStatus) {
        	NoConnectionError err = new NoConnectionError();
            RequestErrorEvent evt = new RequestErrorEvent();
            evt.what = eventId;
            evt.errMsg = "no network!";
            evt.exception = err;
            EventBus.getDefault().post(evt);
        } else {
        String vUrl = UrlConstants.MP_HOST + "com.dorlaria.upload.query.queryFilesBySrcAndAttr.biz.ext";
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONObject json = new JSONObject();
        json = new JSONObject(gson.toJson(params));
        // Hands off to the overload that calls the server.
        queryFilesBySrcAndAttr(eventId, vUrl, json);
        }
    }

    public static void queryFilesBySrcAndAttr(int eventId, String vUrl, JSONObject params) throws JSONException {
        try {
        	// 同步
            JSONObject json = RequestUtils.syncRest(vUrl, params);
            if (json != null) {
                afterRequestqueryFilesBySrcAndAttr(eventId, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleExceptionqueryFilesBySrcAndAttr(eventId, e);
        }
    }
    
    private static void handleExceptionqueryFilesBySrcAndAttr(int eventId, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.exception = e;
        error.what = eventId;
        EventBus.getDefault().post(error);
    }
    
    /**
     * Exposes a list of files plus paging data. The two keys are read independently, so either one
     * may be missing from the map.
     */
    private static void afterRequestqueryFilesBySrcAndAttr(int eventId, JSONObject json) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        RequestCompleteEvent evt = new RequestCompleteEvent();
        evt.what = 44;
        evt.what = eventId;
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        evt.response = eventParams;
		//文件
		if (json.has("files")) {
				List data=null;
				// Unlike the object fields, there is no empty check here. An empty array gives an
				// empty list, not null.
				if(!json.isNull("files")){
				JSONArray field = json.getJSONArray("files");
				data = gson.fromJson(field.toString(),new TypeToken<List<MpPhysicalFiles>>() {}.getType());
				}
                // The list is pushed before "page" is parsed. A malformed page still leaves the
                // files pushed, but the complete event is never posted.
                DBSyncHandler.push(8, data);
			eventParams.put("files", 	data);
		}
		if (json.has("page")) {
				Page data=null;
				if(!json.isNull("page") && json.get("page") != null){
					JSONObject field = json.getJSONObject("page");
					// An empty page object leaves data null, so listeners get page=null rather
					// than a Page with default values.
					if (field.length() > 0) data = gson.fromJson(field.toString(), Page.class);
				}
			eventParams.put("page", 	data);
		}
        // Posted last, after both files and page have been handled.
        EventBus.getDefault().post(evt);
    }
    

}
