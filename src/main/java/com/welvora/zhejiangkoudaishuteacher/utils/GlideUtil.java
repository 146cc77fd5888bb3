package com.welvora.zhejiangkoudaishuteacher.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadImage(Context activity, ImageView imageView, String imageUrl) {

        // The context is cast to Activity, so it must be one; a finishing Activity skips the load
        // entirely.
        if (null != activity && !((Activity) activity).isFinishing()) {

            Glide.with(activity)
                    .load(imageUrl)
                    .into(imageView);
        }

    }

    /**
     * Loads a path/URL String, a File or a drawable resource id. A finishing Activity skips the
     * load; any other Context is used as it is.
     */
    public static void loadImage(Context context, Object model, ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context)
                .load(model)
                .into(imageView);
    }

    /**
     * Cancels a pending load and releases the image shown in the view.
     */
    public static void clear(Context context, ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).clear(imageView);
    }
}
