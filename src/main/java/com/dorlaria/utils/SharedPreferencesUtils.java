/*
 * Every call opens the private "settings" file through BaseApp.getInstance(), so the app object
 * must exist first.
 */
package com.dorlaria.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlaria.app.BaseApp;

/**
 * The app's settings file, reached without a Context through BaseApp.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences prefs() {
        return BaseApp.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        // apply() updates memory at once and writes to disk later, so an immediate getString sees
        // the new value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A missing key returns defValue.
     */
    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
