/*
 * Sends JSON requests through the app's Volley queue. Results go either to caller-supplied
 * listeners or, for the eventCode overloads, to RequestCompleteEvent and RequestErrorEvent posts
 * on the default EventBus whose what field is the event code. Every rest overload first checks
 * connectivity and reports a NoConnectionError without sending anything. It then builds the
 * request through BaseApp's factory, applies the shared retry policy and adds the request to the
 * HTTP queue. The remaining helpers fill URL placeholders and query strings and turn JSON
 * responses into beans with Gson.
 */
package com.dorlaria.request;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorlaria.app.BaseApp;
import com.dorlaria.utils.NetworkUtils;
import com.dorlaria.utils.SharedPreferencesUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class RequestUtils {
    // 默认重试退避系数
    public static final float DEFAULT_BACKOFF_MULT = 0F;
    // 默认重试次数
    public static final int DEFAULT_MAX_RETRIES = 2;
    // 默认超时时间
    public static final int DEFAULT_TIMEOUT_MS = 30000;

    // 调用后台服务接口
    public static void rest(int method, String url, JSONObject params,
            final int eventCode) {
        // 无网络情况处理
        if (NetworkUtils.checkNet(BaseApp.getInstance()
                .getApplicationContext()) == false) {
            // With no network this error is posted before rest returns, whereas Volley errors and
            // responses arrive later through the listeners below.
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventCode;
            error.exception = new NoConnectionError();
            EventBus.getDefault().post(error);
            return;
        }
        // Both listeners capture eventCode, so subscribers tell concurrent requests apart only by
        // what; requestParams is left unset on these events.
        Response.ErrorListener erroListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                RequestErrorEvent event = new RequestErrorEvent();
                event.what = eventCode;
                event.exception = error;
                EventBus.getDefault().post(event);
            }
        };
        Response.Listener<JSONObject> resultListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                RequestCompleteEvent event = new RequestCompleteEvent();
                event.response = response;
                event.what = eventCode;
                EventBus.getDefault().post(event);
            }
        };

        try {
            // This overload passes method explicitly. The other overloads call the factory without
            // it, so their HTTP method is whatever BaseApp's factory chooses.
            JsonObjectRequest request = BaseApp.getInstance()
                    .getJsonObjectRequest()
                    .getJsonObjectRequest(method, url, params, resultListener,
                            erroListener);
            // With a 30000 ms timeout, 2 retries and a backoff multiplier of 0, Volley keeps every
            // attempt's timeout at 30000 ms and makes at most 3 attempts. If every attempt times
            // out, the error listener fires roughly 90 seconds after queueing.
            request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT));
            BaseApp.getInstance().getHttpManager().add(request);
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as the eventCode form, but the caller's listeners receive the response or the
     * VolleyError directly, and nothing is posted to EventBus.
     */
    public static void rest(String url, JSONObject params,
            final Response.Listener<JSONObject> resultListener,
            final Response.ErrorListener errCallBack) {
        // 无网络情况处理
        if (NetworkUtils.checkNet(BaseApp.getInstance()
                .getApplicationContext()) == false) {
            // With no network, this overload sends nothing and hands a NoConnectionError to the
            // error listener, as the eventCode overloads post one.
            errCallBack.onErrorResponse(new NoConnectionError());
            return;
        }

        try {
            JsonObjectRequest request = BaseApp.getInstance()
                    .getJsonObjectRequest()
                    .getJsonObjectRequest(url, params, resultListener,
                            errCallBack);
            request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT));
            BaseApp.getInstance().getHttpManager().add(request);
        } catch (Exception e) {

        }
    }

    /**
     * Identical to the overload above except that the request is tagged with tag before queueing,
     * so it can be identified by that tag afterwards.
     */
    public static void rest(String url, JSONObject params,
            final Response.Listener<JSONObject> resultListener,
            final Response.ErrorListener errCallBack, String tag) {
        // 无网络情况处理
        if (NetworkUtils.checkNet(BaseApp.getInstance()
                .getApplicationContext()) == false) {
            errCallBack.onErrorResponse(new NoConnectionError());
            return;
        }

        try {
            JsonObjectRequest request = BaseApp.getInstance()
                    .getJsonObjectRequest()
                    .getJsonObjectRequest(url, params, resultListener,
                            errCallBack);
            request.setTag(tag);
            request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT));
            BaseApp.getInstance().getHttpManager().add(request);
        } catch (Exception e) {

        }
    }

    /**
     * Same as the first overload, except that the HTTP method is left to the factory's
     * four-argument form.
     */
    public static void rest(String url, JSONObject params, final int eventCode) {
        // 无网络情况处理
        if (NetworkUtils.checkNet(BaseApp.getInstance()
                .getApplicationContext()) == false) {
            RequestErrorEvent error = new RequestErrorEvent();
            error.what = eventCode;
            error.exception = new NoConnectionError();
            EventBus.getDefault().post(error);
            return;
        }
        Response.ErrorListener erroListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                RequestErrorEvent event = new RequestErrorEvent();
                event.what = eventCode;
                event.exception = error;
                EventBus.getDefault().post(event);
            }
        };
        Response.Listener<JSONObject> resultListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                RequestCompleteEvent event = new RequestCompleteEvent();
                event.response = response;
                event.what = eventCode;
                EventBus.getDefault().post(event);
            }
        };

        try {
            JsonObjectRequest request = BaseApp.getInstance()
                    .getJsonObjectRequest()
                    .getJsonObjectRequest(url, params, resultListener,
                            erroListener);
            request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT));
            BaseApp.getInstance().getHttpManager().add(request);
        } catch (Exception e) {
        }
    }

    // 将JSONObject转换为Bean
    public static Object convertToBean(JSONObject json, Class clzz) {
        // A null json yields null rather than an exception. Gson exceptions for content that does
        // not fit clzz are not caught here and reach the caller.
        if (json == null)
            return null;

        // Date fields are read with the day-only pattern, so a value that also carries a time of
        // day does not match it.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd").create();
        return gson.fromJson(json.toString(), clzz);
    }

    // 将JSONObject转换为Bean
    public static Object convertToBean(JSONObject json, String fieldNmae,
            Class clzz) {
        // Returns null when json is null, when fieldNmae is absent or JSON null, or when parsing
        // fails; failures are printed, not thrown. An array field is parsed as a whole into clzz,
        // so clzz must be a type Gson can fill from a JSON array, such as Foo[].class.
        Object obj = null;
        if (json != null && json.has(fieldNmae) && !json.isNull(fieldNmae)) {
            try {
                Gson gson = null;
                if (json.get(fieldNmae) instanceof JSONArray) {
                    JSONArray jarr = json.getJSONArray(fieldNmae);
                    gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd").create();
                    obj = gson.fromJson(jarr.toString(), clzz);
                } else {
                    // Any value that is not an array goes through getJSONObject, so a string or
                    // number field throws JSONException, which the catch turns into a null result.
                    JSONObject jobj = json.getJSONObject(fieldNmae);
                    gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd").create();
                    obj = gson.fromJson(jobj.toString(), clzz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    // 将JSONObject转换为Bean
    public static Object convertToBean(JSONObject json, String fieldNmae,
            Type type) {
        // Taking a Type lets generic targets, such as a List of Foo built with a Gson TypeToken,
        // keep their element type. Null results follow the same rules as the Class overload.
        Object obj = null;
        if (json != null && json.has(fieldNmae) && !json.isNull(fieldNmae)) {
            try {
                Gson gson = null;
                if (json.get(fieldNmae) instanceof JSONArray) {
                    JSONArray jarr = json.getJSONArray(fieldNmae);
                    // Arrays here use a date-and-time pattern, while a single object below uses a
                    // plain Gson with no date format; the Class overload uses the day-only pattern
                    // for both.
                    gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    obj = gson.fromJson(jarr.toString(), type);
                }
                else {
                    JSONObject jobj = json.getJSONObject(fieldNmae);
                    gson = new Gson();
                    obj = gson.fromJson(jobj.toString(), type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Blocks the calling thread until the POST completes, using the future as both the success and
     * the error listener; a failure surfaces as an ExecutionException wrapping the VolleyError. It
     * must not run on the thread Volley delivers responses on, the main thread by default, or
     * get() never returns. No connectivity check is made, so an offline call also fails through
     * the future.
     */
    public static JSONObject syncRest(String url, JSONObject params)
            throws InterruptedException, ExecutionException, TimeoutException {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = BaseApp.getInstance()
                .getJsonObjectRequest()
                .getJsonObjectRequest(Request.Method.POST, url, params, future, future);
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT));
        BaseApp.getInstance().getHttpManager().add(request);
        return future.get();
    }

    /**
     * 替换URL中的全局变量参数
     * 
     * @param url
     * @return
     */
    public static String replaceGlobalVar(String url) {
        // With no current user, the URL comes back with its {app.currentUserId} placeholder still
        // in place; a null url is returned as null.
        if (BaseApp.getInstance().getCurrentUser() == null || url == null)
            return url;
        try {
            // Example: with userId 42, /user/{app.currentUserId}/mail becomes /user/42/mail; the
            // braces are escaped so that they match literally.
            url = url.replaceAll("\\{app.currentUserId\\}",
                    "" + BaseApp.getInstance().getCurrentUser().userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 替换字符串中的占位符文字，如地址中带有{logon_id}的高位符，其中的参数名称既为logon_id,则可以通过参数
     * logon_id 的值进行填充。
     * 
     * @param url
     * @param params
     * @return
     */
    public static String replaceParamsToken(String url,
            HashMap<String, Object> params) {
        // Each key is placed into a regular expression and each value is used as a literal
        // replacement string. Keys must not contain regex metacharacters. A null value removes
        // its placeholder. Non-simple values such as Boolean leave the
        // placeholder in place. For example, "/app/{logon_id}/info" with logon_id = 9 becomes
        // "/app/9/info".
        if (params == null || url == null || url.indexOf("{") < 0)
            return url;

        // Each entry replaces every occurrence of its placeholder, and an entry whose key has no
        // placeholder in the URL leaves it unchanged.
        Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            String key = entry.getKey();
            Object val = entry.getValue();
            if (val == null)
                url = url.replaceAll("\\{" + key + "\\}", "");
            else if (isSimpleData(val)) {
                url = url.replaceAll("\\{" + key + "\\}", Matcher.quoteReplacement(val.toString()));
            }
        }
        return url;
    }

    /**
     * 构建get方法的URL,只支持基本类型的数据，如URL地址中为"/app/login",参数key为user_id,9则拼接后的地址为：
     * "/app/login?user_id=9"
     * 
     * @param url
     * @param params
     * @return
     */
    public static String buildGetMethodUrl(String url,
            HashMap<String, Object> params) {
        // Values are appended URL-encoded, and null or non-simple values are skipped.
        // Parameter order follows HashMap iteration, so it is unspecified. A URL that already
        // contains '?' gets "&key=value": "/app/login?a=1" with user_id = 9 becomes
        // "/app/login?a=1&user_id=9". Only the global placeholder is replaced, not parameter
        // tokens.
        if (url == null)
            return null;

        url = replaceGlobalVar(url);
        boolean hasFixParams = false;
        if (url.indexOf("?") >= 0)
            hasFixParams = true;

        if (params != null) {
            Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                String key = entry.getKey();
                Object val = entry.getValue();
                if (val != null && isSimpleData(val)) {
                    if (!hasFixParams) {
                        // The first appended parameter uses ? and sets the flag, so every later
                        // one uses &. Uri.encode escapes the value, but the key is appended as it
                        // is.
                        url += "?" + key + "=" + Uri.encode(val.toString());
                        hasFixParams = true;
                    }
                    else {
                        url += "&" + key + "=" + Uri.encode(val.toString());
                    }
                }
            }
        }
        return url;
    }

    /**
     * Only these five boxed types count; Short, Byte, Character, BigDecimal and collections all
     * return false.
     */
    public static boolean isSimpleData(Object object) {
        return object instanceof String || object instanceof Integer
                || object instanceof Long || object instanceof Float
                || object instanceof Double;
    }

    /**
     * 存储参数值到SP
     * 
     * @param key
     * @param value
     */
    public static void saveValueToPref(String key, Object value) {
        // A null value removes the key, and an Integer is widened and stored as a long. Any other
        // type, such as a String or a Double, is ignored.
        if (value == null) {
            SharedPreferencesUtils.remove(key);
        }
        else if (value instanceof Integer) {
            SharedPreferencesUtils.setLong(key, (Integer) value);

        }
        else if (value instanceof Long) {
            SharedPreferencesUtils.setLong(key, (Long) value);
        }
    }

    /**
     * Unlike the events posted by rest, this one also carries the request's parameter map, so a
     * subscriber can see what was sent.
     */
    public static void handleException4Request(int eventId,
            HashMap<String, Object> requestParams, Exception e) {
        RequestErrorEvent error = new RequestErrorEvent();
        error.what = eventId;
        error.parameters = requestParams;
        error.exception = e;
        EventBus.getDefault().post(error);
    }
}
