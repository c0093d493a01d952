/*
 * Puts an avatar into an ImageView: the default drawable at once, replaced by the downloaded
 * bitmap if the request passed to the app's HTTP manager succeeds.
 */
package com.dorlaria.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dorlaria.R;
import com.dorlaria.app.BaseApp;

public class ImageLoaderUtils {

    /**
     * Shows the default avatar, then the picture at url once it has loaded.
     */
    public static void loadAvatar(Context context, final ImageView imageView, String url) {
        // Set first, so a null or empty url, or a failed load, leaves the default showing.
        imageView.setImageResource(R.drawable.ic_default_avatar);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Width and height limits of 0 make Volley decode the image at full size.
        BaseApp.getInstance().getHttpManager().add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }
}
