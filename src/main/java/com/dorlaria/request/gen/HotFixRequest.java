/*
 * Sends two hot-fix requests to the MP_HOST service and reports the outcome through the default
 * EventBus, not through return values. Each HashMap entry point checks connectivity first. When
 * offline, it posts a RequestErrorEvent tagged with the caller's event id and returns. Otherwise
 * it copies the expected non-null keys into a JSONObject and passes it to the url overload. That
 * overload calls RequestUtils.syncRest and turns a non-null reply into a RequestCompleteEvent
 * whose response map holds the decoded bean. Any exception raised along the way becomes a
 * RequestErrorEvent with the same id instead.
 */
package com.dorlaria.request.gen;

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

public class  HotFixRequest{

	
	/**
	 * @describ  获取某个版本下最后一个补丁
	 					 
	 * @param eventid 事件id 回调中会出现
	 	 						 
	 * @param params{
		 	
	 						versionName
	 						用户当前的版本Name
					,
								 	
	 						userId
	 						用户id
					,
								 	
	 						versionType
	 						用户当前的版本类型
					
	 * }
	
	 */
	   public static void getLastPatchByVersion(int eventid ,HashMap<String,Object> params) throws JSONException
	   {
		   // When offline, subscribers get an error event with this event id, the "no network!"
		   // message and a NoConnectionError, and no request body is built.
		   if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			   NoConnectionError noConnectionError = new NoConnectionError();
			   RequestErrorEvent event = new RequestErrorEvent();
				event.what = eventid;
				event.errMsg="no network!";
				event.exception=noConnectionError;
				EventBus.getDefault().post(event);
	            return ;
	        }
		   
		   String url = UrlConstants.MP_HOST + "com.dorlaria.hotfixmanage.patch.getLastPatchByVersion.biz.ext";
		   JSONObject json = new JSONObject();
			
		   // Only non-null values are copied. A missing or null versionName, userId or versionType
		   // is left out of the body rather than sent as JSON null, and any other map entries are
		   // ignored.
		   Object obj;
				
				obj = params.get("versionName");
				if(obj!=null){
					 
					json.put("versionName", obj);
						                             
				}
				
				obj = params.get("userId");
				if(obj!=null){
					 
					json.put("userId", obj);
						                             
				}
				
				obj = params.get("versionType");
				if(obj!=null){
					 
					json.put("versionType", obj);
						                             
				}
				
				getLastPatchByVersion(eventid, url, json);
		   
	   }
	   
	
		public static void getLastPatchByVersion(final int id,final String url, final JSONObject params) throws JSONException {
			try 
			{
				JSONObject jo = null;
				// A null reply posts nothing at all, so a subscriber waiting on this id receives
				// neither a complete event nor an error event.
				jo  = RequestUtils.syncRest(url, params );

				if (jo != null) {
					afterRequestgetLastPatchByVersion(id, jo);
				}
			} 
			catch (Exception e)
			{
				// Catching every Exception also covers JSONException and Gson failures thrown
				// while decoding the reply in afterRequestgetLastPatchByVersion. Those surface as
				// an error event instead of a complete one.
				e.printStackTrace();
				handleExceptiongetLastPatchByVersion(id,e);
			}
		}
		
		private static void handleExceptiongetLastPatchByVersion(final int id,final Exception e){
			RequestErrorEvent error = new RequestErrorEvent();
			error.exception = e;
			error.what= id;
	
			EventBus.getDefault().post(error);
		}
		
		private static void afterRequestgetLastPatchByVersion(int id, final JSONObject json) throws JSONException {

			// Date fields in the reply are read with the pattern yyyy-MM-dd HH:mm:ss.
			Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			
			RequestCompleteEvent event = new RequestCompleteEvent();
			event.what = id;
		
			HashMap<String,Object> params=new HashMap<String,Object>();
			// The map is attached before it is filled, and subscribers read this same instance. It
			// holds "patch" only when the reply contained that key.
			event.response = params;

			// the patch object is passed on as the response's "patch"; a non-object value throws
			if(json.has("patch")){
				
				params.put("patch", g.fromJson(json.getJSONObject("patch").toString(), MpPlatformPatchV.class));
				
			}
		
			EventBus.getDefault().post(event);

		}
		
	
	
	/**
	 * @describ  升级的时候，插入升级历史记录
	 					 
	 * @param eventid 事件id 回调中会出现
	 	 						 
	 * @param params{
		 	
	 						userId
	 						用户id
					,
								 	
	 						userHis
	 						用户的升级历史
					
	 * }
	
	 */
	   public static void insertUserHis(int eventid ,HashMap<String,Object> params) throws JSONException
	   {
		   if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			   NoConnectionError noConnectionError = new NoConnectionError();
			   RequestErrorEvent event = new RequestErrorEvent();
				event.what = eventid;
				event.errMsg="no network!";
				event.exception=noConnectionError;
				EventBus.getDefault().post(event);
	            return ;
	        }
		   
		   String url = UrlConstants.MP_HOST + "com.dorlaria.hotfixmanage.upgradehis.insertUserHis.biz.ext";
		   JSONObject json = new JSONObject();
			
		   Object obj;
				
				obj = params.get("userId");
				if(obj!=null){
					 
					json.put("userId", obj);
						                             
				}
				
				obj = params.get("userHis");
				if(obj!=null){
					
					// userHis is serialized with Gson, writing dates as yyyy-MM-dd HH:mm:ss, and
					// nested as a JSON object. If its JSON form is not an object, for example a
					// plain string, the JSONObject constructor throws JSONException. That
					// exception escapes this method, because it is outside the try of the url
					// overload.
					Gson gson = new GsonBuilder().setDateFormat(
							"yyyy-MM-dd HH:mm:ss").create();
					
					json.put("userHis", new JSONObject(gson.toJson(obj) ));
															
				}
				
				insertUserHis(eventid, url, json);
		   
	   }
	   
	
		public static void insertUserHis(final int id,final String url, final JSONObject params) throws JSONException {
			try 
			{
				JSONObject jo = null;
				jo  = RequestUtils.syncRest(url, params );

				// As in getLastPatchByVersion, a null reply ends the call without posting any
				// event.
				if (jo != null) {
					afterRequestinsertUserHis(id, jo);
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				handleExceptioninsertUserHis(id,e);
			}
		}
		
		private static void handleExceptioninsertUserHis(final int id,final Exception e){
			RequestErrorEvent error = new RequestErrorEvent();
			error.exception = e;
			error.what= id;
	
			EventBus.getDefault().post(error);
		}
		
		private static void afterRequestinsertUserHis(int id, final JSONObject json) throws JSONException {

			Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			
			RequestCompleteEvent event = new RequestCompleteEvent();
			event.what = id;
		
			HashMap<String,Object> params=new HashMap<String,Object>();
			event.response = params;

			// the userHis object is passed on as the response's "userHis"; a non-object value throws
			if(json.has("userHis")){
				
				params.put("userHis", g.fromJson(json.getJSONObject("userHis").toString(), MpPatchUserHis.class));
				
			}
		
			EventBus.getDefault().post(event);

		}
		
	

	
	
}
