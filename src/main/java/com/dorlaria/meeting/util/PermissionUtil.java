/*
 * Requests the camera and microphone permissions that a video meeting needs, asking only for those
 * not granted yet.
 */
package com.dorlaria.meeting.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /** What a video meeting needs. */
    private static final String[] MEETING_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Asks for the camera and the microphone, those of them not granted yet.
     */
    public static void requestPermission(Activity activity, Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : MEETING_PERMISSIONS) {
            // The check uses context, and the request below uses activity. For example, if the
            // camera is granted but the microphone is not, only the microphone is asked for.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is granted already, no dialog appears. The result arrives at the
        // activity with request code 1.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
