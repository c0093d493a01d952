/*
 * Sends the login and two password-change requests to the MP_HOST service and reports results
 * through the default EventBus, keyed by the caller's event id. Each HashMap entry point checks
 * connectivity first. It then serializes the whole parameter map with Gson into the request body,
 * or sends null when the map is null or empty. The url overload calls RequestUtils.syncRest. A
 * non-null reply is unpacked into a RequestCompleteEvent response map, while any exception,
 * including a decoding failure, is posted as a RequestErrorEvent instead.
 */
package com.dorlaria.request.gen;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpEmployeeUserV;
import com.dorlaria.beans.gen.MpOrgs;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.RequestUtils;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  LognAndRegister{

	
	/**
	 * @describ  登录
	 					客户端登录，检验用户信息
				
	 	* @param eventid 事件id 回调中会出现
	 	* 						 
	 	* @param params 登录参数，整体序列化后提交
	 	* 
	 	* 回调中的返回字段{
		 	
	 						errCode
	 						系统错误码
					*,
								 	
	 						errMsg
	 						反馈到前台的错误信息
					*,
								 	
	 						user(com.dorlaria.beans.gen.MpUsers)
					*,
								 	
	 						emp(java.util.List<com.dorlaria.beans.gen.MpEmployeeUserV>)
					*,
								 	
	 						orgs(java.util.List<com.dorlaria.beans.gen.MpOrgs>)
					*,
								 	
	 						clientIdPrefix
	 						clientId前缀
					
	 	* }
	
	 */
	   public static void login(int eventid ,HashMap<String,Object> params) throws JSONException
	   {
		   // When offline, an error event with this id, the "no network!" text and a
		   // NoConnectionError is posted, and nothing is sent.
		   if (!NetworkUtils.checkNet(BaseApp.getInstance().getApplicationInstance())) {
			   NoConnectionError noConnectionError = new NoConnectionError();
			   RequestErrorEvent event = new RequestErrorEvent();
				event.what = eventid;
				event.errMsg="no network!";
				event.exception=noConnectionError;
				EventBus.getDefault().post(event);
	            return ;
	        }
		   
		   String url = UrlConstants.MP_HOST + "com.dorlaria.login.svr.login.biz.ext";
		   
		   // A null or empty map sends a null body. Otherwise every entry is serialized, including
		   // keys not named in the javadoc, and Date values are written as yyyy-MM-dd HH:mm:ss.
		   if(params!=null&&params.size()>0){
		   
			   Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			   
			   JSONObject json = new JSONObject();
				
			   json = new JSONObject(gson.toJson(params));
				
				login(eventid, url, json);
		   
		   }
		   else{
		   
			   login(eventid, url, null);
		   
		   }
		   
	   }
	   
	
		/**
		 * This overload is public, so it can be called directly with a prepared url and body. That
		 * path skips the connectivity check and passes a null params to syncRest unchanged.
		 */
		public static void login(final int id,final String url, final JSONObject params) throws JSONException {
			try 
			{
				JSONObject jo = null;
				jo  = RequestUtils.syncRest(url, params );

				// A null reply ends the call without posting any event, so the subscriber for this
				// id hears nothing.
				if (jo != null) {
					afterRequestlogin(id, jo);
				}
			} 
			catch (Exception e)
			{
				// Exceptions from the request and from afterRequestlogin both land here. A
				// decoding failure therefore discards the partly filled response map and posts
				// only the error event.
				e.printStackTrace();
				handleExceptionlogin(id,e);
			}
		}
		
		private static void handleExceptionlogin(final int id,final Exception e){
			RequestErrorEvent error = new RequestErrorEvent();
			error.exception = e;
			error.what= id;
	
			EventBus.getDefault().post(error);
		}
		
		private static void afterRequestlogin(int id, final JSONObject json) throws JSONException {

			Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			
			RequestCompleteEvent event = new RequestCompleteEvent();
			event.what = 2;
			event.what = id;
		
			HashMap<String,Object> params=new HashMap<String,Object>();
			event.response = params;

			// For each scalar key the response map mirrors the reply. An absent key stays absent,
			// and a JSON null becomes a present key with a null value. Any other value, such as a
			// string, number or nested object, is stored as org.json returned it.
			if(json.has("errCode")){
				
				Object temp = null;
				if(!json.isNull("errCode")&&json.get("errCode")!=null){
					
					 temp =json.get("errCode");
					
				}
				
				params.put("errCode", temp);
				
		    }
			
			
			if(json.has("errMsg")){
				
				Object temp = null;
				if(!json.isNull("errMsg")&&json.get("errMsg")!=null){
					
					 temp =json.get("errMsg");
					
				}
				
				params.put("errMsg", temp);
				
		    }
			
			
			//object类型，对应到实体为对象
			if(json.has("user")){
				
				// user becomes null when the reply holds null or an empty object {}, and an
				// MpUsers bean otherwise. A value that is not an object makes getJSONObject throw,
				// which turns the whole reply into an error event.
				MpUsers temp = null;
				if(!json.isNull("user")&&json.get("user")!=null){
					
					 JSONObject value =json.getJSONObject("user");
					
					 if(value.length()>0)
					temp =   g.fromJson(value.toString(), MpUsers.class);
					
				}
				
				params.put("user", temp);
				
		    }
			
			
			if(json.has("clientIdPrefix")){
				
				Object temp = null;
				if(!json.isNull("clientIdPrefix")&&json.get("clientIdPrefix")!=null){
					
					 temp =json.get("clientIdPrefix");
					
				}
				
				params.put("clientIdPrefix", temp);
				
		    }
			
			
			//list类型，对应到实体为对象
			if(json.has("emp")){
				
				List<MpEmployeeUserV> temp = null;
				if(!json.isNull("emp")){
					
					 JSONArray value =json.getJSONArray("emp");
					
					// The TypeToken keeps the element type, so Gson builds MpEmployeeUserV
					// instances rather than generic maps. An empty array yields an empty list,
					// unlike user, where {} yields null. A value that is not an array makes
					// getJSONArray throw.
					Type type = new TypeToken<List<MpEmployeeUserV>>() {
					}.getType();
					
					temp =  g.fromJson(value.toString(),type);
					
				}
				
				params.put("emp", temp);
				
		    }
			
			
			//list类型，对应到实体为对象
			if(json.has("orgs")){
				
				// orgs is handled like emp: JSON null stays null, [] gives an empty list, and each
				// element is decoded as MpOrgs.
				List<MpOrgs> temp = null;
				if(!json.isNull("orgs")){
					
					 JSONArray value =json.getJSONArray("orgs");
					
					Type type = new TypeToken<List<MpOrgs>>() {
					}.getType();
					
					temp =  g.fromJson(value.toString(),type);
					
				}
				
				params.put("orgs", temp);
				
		    }
			
			
		
			// The event is posted only after every key has been processed, so subscribers see the
			// finished map.
			EventBus.getDefault().post(event);

		}
		
	
	
	/**
	 * @describ  修改用户密码
	 					 
	 	* @param eventid 事件id 回调中会出现
	 	* 						 
	 	* @param params 请求参数，整体序列化后提交
	
	 */
	   public static void changePassword(int eventid ,HashMap<String,Object> params) throws JSONException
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
		   
		   String url = UrlConstants.MP_HOST + "com.dorlaria.sysmgr.user.changePassword.biz.ext";
		   
		   // The body follows the same rule as login: the whole map, or null when the map is
		   // missing or empty.
		   if(params!=null&&params.size()>0){
		   
			   Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			   
			   JSONObject json = new JSONObject();
				
			   json = new JSONObject(gson.toJson(params));
				
				changePassword(eventid, url, json);
		   
		   }
		   else{
		   
			   changePassword(eventid, url, null);
		   
		   }
		   
	   }
	   
	
		public static void changePassword(final int id,final String url, final JSONObject params) throws JSONException {
			try 
			{
				JSONObject jo = null;
				jo  = RequestUtils.syncRest(url, params );

				if (jo != null) {
					afterRequestchangePassword(id, jo);
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				handleExceptionchangePassword(id,e);
			}
		}
		
		private static void handleExceptionchangePassword(final int id,final Exception e){
			RequestErrorEvent error = new RequestErrorEvent();
			error.exception = e;
			error.what= id;
	
			EventBus.getDefault().post(error);
		}
		
		private static void afterRequestchangePassword(int id, final JSONObject json) throws JSONException {

			Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			
			RequestCompleteEvent event = new RequestCompleteEvent();
			event.what = 327;
			event.what = id;
		
			HashMap<String,Object> params=new HashMap<String,Object>();
			event.response = params;

			// Only errCode and errMsg are copied from the reply, using the same absent/null/value
			// rule as afterRequestlogin. Any other fields the service returns are dropped.
			if(json.has("errCode")){
				
				Object temp = null;
				if(!json.isNull("errCode")&&json.get("errCode")!=null){
					
					 temp =json.get("errCode");
					
				}
				
				params.put("errCode", temp);
				
		    }
			
			
			if(json.has("errMsg")){
				
				Object temp = null;
				if(!json.isNull("errMsg")&&json.get("errMsg")!=null){
					
					 temp =json.get("errMsg");
					
				}
				
				params.put("errMsg", temp);
				
		    }
			
			
		
			EventBus.getDefault().post(event);

		}
		
	
	
	/**
	 * @describ  根据账号修改密码
	 					 
	 	* @param eventid 事件id 回调中会出现
	 	* 						 
	 	* @param params 请求参数，整体序列化后提交
	
	 */
	   public static void changePasswordByAccount(int eventid ,HashMap<String,Object> params) throws JSONException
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
		   
		   String url = UrlConstants.MP_HOST + "com.dorlaria.sysmgr.user.changePasswordByAccount.biz.ext";
		   
		   // The body is built as in changePassword, through Gson serialization of the whole map.
		   if(params!=null&&params.size()>0){
		   
			   Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			   
			   JSONObject json = new JSONObject();
				
			   json = new JSONObject(gson.toJson(params));
				
				changePasswordByAccount(eventid, url, json);
		   
		   }
		   else{
		   
			   changePasswordByAccount(eventid, url, null);
		   
		   }
		   
	   }
	   
	
		public static void changePasswordByAccount(final int id,final String url, final JSONObject params) throws JSONException {
			try 
			{
				JSONObject jo = null;
				jo  = RequestUtils.syncRest(url, params );

				if (jo != null) {
					afterRequestchangePasswordByAccount(id, jo);
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				handleExceptionchangePasswordByAccount(id,e);
			}
		}
		
		private static void handleExceptionchangePasswordByAccount(final int id,final Exception e){
			RequestErrorEvent error = new RequestErrorEvent();
			error.exception = e;
			error.what= id;
	
			EventBus.getDefault().post(error);
		}
		
		private static void afterRequestchangePasswordByAccount(int id, final JSONObject json) throws JSONException {

			Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			
			RequestCompleteEvent event = new RequestCompleteEvent();
			event.what = 328;
			event.what = id;
		
			HashMap<String,Object> params=new HashMap<String,Object>();
			event.response = params;

			// These are the same two keys as in afterRequestchangePassword, read in the opposite
			// order. The order has no effect, because the response is a HashMap.
			if(json.has("errMsg")){
				
				Object temp = null;
				if(!json.isNull("errMsg")&&json.get("errMsg")!=null){
					
					 temp =json.get("errMsg");
					
				}
				
				params.put("errMsg", temp);
				
		    }
			
			
			if(json.has("errCode")){
				
				Object temp = null;
				if(!json.isNull("errCode")&&json.get("errCode")!=null){
					
					 temp =json.get("errCode");
					
				}
				
				params.put("errCode", temp);
				
		    }
			
			
		
			EventBus.getDefault().post(event);

		}
		
	

	
	
}
