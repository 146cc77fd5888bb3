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
}
