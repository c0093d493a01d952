package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.pgyersdk.javabean.AppBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the app-distribution service's SDK, which can't be had here. It fetches the newest
 * build's record (versionCode, versionName, downloadURL) from the address in the system property
 * pgyer.update.url (by default the platform server on this machine), compares its versionCode
 * with the installed package's, and reports to the listener on the main thread.
 */
public class PgyUpdateManager {

    public static void register(final Activity activity, final UpdateManagerListener listener) {
        final String address = System.getProperty("pgyer.update.url", "http://127.0.0.1:8080/default/app.latest");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String record = null;
                boolean newer = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        record = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    AppBean latest = UpdateManagerListener.getAppBeanFromString(record);
                    newer = latest.getVersionCode() > installedVersionCode(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = record;
                final boolean available = newer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (available) {
                            listener.onUpdateAvailable(result);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }).start();
    }

    private static int installedVersionCode(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }
}
