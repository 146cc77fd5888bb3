/*
 * Loads images from a URL into an ImageView through Picasso, in four variants: plain, rounded
 * corners, rotated, and one with no placeholder or error image. Every variant does nothing when
 * the url is null or empty, so the view is not touched at all in that case.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class PicassoUtils {

    /**
     * While the image loads, and if the load fails, the view shows the classholder mipmap.
     */
    public static void PicassoImg(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.classholder)
                    .error(R.mipmap.classholder)
                    .into(imageView);
        }

    }

    public static void PicassoImgs(Context mContext, String url, ImageView imageView) {
        // Corners are rounded by 5dp, with no border and no oval crop. The transformation is built
        // on every call, even when the url is empty and nothing is loaded.
        Transformation transformation = new RoundedTransformationBuilder()
                .borderColor(0)
                .borderWidthDp(0)
                .cornerRadiusDp(5)
                .oval(false)
                .build();
        // A null or empty url is skipped here, as in the other loaders.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).load(url).transform(transformation).placeholder(R.mipmap.classholder).error(R.mipmap.classholder).into(imageView);
        }
    }

    /**
     * dgreen is passed to Picasso's rotate, which turns the loaded image by that many degrees; for
     * example, 90 gives a quarter turn.
     */
    public static void PicassoImgRotate(Context mContext, String url, ImageView imageView, float dgreen) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.classholder)
                    .error(R.mipmap.classholder)
                    .rotate(dgreen)
                    .into(imageView);
        }

    }

    /**
     * No placeholder or error image is set, so no resource from the app is shown while loading or
     * after a failed load.
     */
    public static void PicassoImgNoDefault(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext)
                    .load(url)
                    .into(imageView);
        }

    }
}
