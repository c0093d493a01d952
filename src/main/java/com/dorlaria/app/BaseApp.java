package com.dorlaria.app;

import android.app.Application;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.contact.activity.UserDetailActivity;
import com.dorlaria.db.DBSyncHandler;
import com.dorlaria.request.RequestCenter;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The application: holds the signed-in user, the HTTP queue, and sends requests through
 * RequestCenter.
 */
public class BaseApp extends Application {

    private static BaseApp instance;
    /**
     * Every request blocks in RequestUtils.syncRest until Volley answers on the main thread, so
     * dispatch runs here, never on the main thread.
     */
    private static final ExecutorService requestThreads = Executors.newCachedThreadPool();

    private MpUsers currentUser;
    private RequestQueue httpManager;
    private DBSyncHandler dbHandlerQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dbHandlerQueue = new DBSyncHandler(this);
        try {
            // Registers the executors that res/xml/req_*.xml name.
            RequestCenter.getInstance().registerReuqstHandler(this, R.xml.class);
        } catch (Exception e) {
            throw new IllegalStateException("request executors not registered", e);
        }
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public Context getApplicationInstance() {
        return this;
    }

    /**
     * Sends request code with the given key/value pairs as its parameter map.
     */
    public static void sendRequest(final int code, Object... keyValuePairs) {
        final HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            params.put(String.valueOf(keyValuePairs[i]), keyValuePairs[i + 1]);
        }
        requestThreads.execute(new Runnable() {
            @Override
            public void run() {
                RequestCenter.getInstance().dispatch(code, params);
            }
        });
    }

    /**
     * The signed-in user's id, or 0 when nobody is signed in.
     */
    public static long getCurrentUserId() {
        MpUsers user = instance == null ? null : instance.currentUser;
        return user == null ? 0 : user.userId;
    }

    /**
     * Opens a user's detail screen with the key/value pairs as its extras.
     */
    public void toUserDetailActivity(Context context, Object... keyValuePairs) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        BaseActivity.putExtras(intent, keyValuePairs);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public MpUsers getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(MpUsers user) {
        currentUser = user;
    }

    public DBSyncHandler getDbHandlerQueue() {
        return dbHandlerQueue;
    }

    /**
     * The Dao of a table that DBSyncHandler keeps.
     */
    public static <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return instance.dbHandlerQueue.getDao(clazz);
    }

    public synchronized RequestQueue getHttpManager() {
        if (httpManager == null) {
            httpManager = Volley.newRequestQueue(this);
        }
        return httpManager;
    }

    /**
     * RequestUtils builds its requests through the two getJsonObjectRequest overloads below.
     */
    public BaseApp getJsonObjectRequest() {
        return this;
    }

    public JsonObjectRequest getJsonObjectRequest(int method, String url, JSONObject params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return new JsonObjectRequest(method, url, params, listener, errorListener);
    }

    public JsonObjectRequest getJsonObjectRequest(String url, JSONObject params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return getJsonObjectRequest(Request.Method.POST, url, params, listener, errorListener);
    }
}
