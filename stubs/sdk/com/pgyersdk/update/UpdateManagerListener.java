package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.pgyersdk.javabean.AppBean;

/**
 * STAND-IN for the app-distribution service's SDK, which can't be had here: what an update check
 * reports, with the helpers its callers use.
 */
public abstract class UpdateManagerListener {

    /** result: the newest build's record as JSON */
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        return new Gson().fromJson(result, AppBean.class);
    }

    /** Opens the download address, for the browser to fetch the build. */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
