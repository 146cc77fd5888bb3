/*
 * Builds a Picasso Transformation that redraws an image as a rounded rectangle or an oval,
 * optionally with a stroked border. The setters convert dp to pixels and store the settings.
 * build() copies them into the returned transformation, whose transform paints the source through
 * a bitmap shader and recycles it, and whose key encodes every setting.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 生成 Picasso 的圆角(或圆形)变换,可带边框
 */
public class RoundedTransformationBuilder {
    private float cornerRadius = 0;
    private float borderWidth = 0;
    private int borderColor = 0;
    private boolean oval = false;

    public RoundedTransformationBuilder cornerRadiusDp(float radius) {
        // Converts dp with the system display density, so no Context is needed. For example, 8dp
        // at density 3 is 24 px.
        cornerRadius = radius * Resources.getSystem().getDisplayMetrics().density;
        return this;
    }

    public RoundedTransformationBuilder borderWidthDp(float width) {
        borderWidth = width * Resources.getSystem().getDisplayMetrics().density;
        return this;
    }

    public RoundedTransformationBuilder borderColor(int color) {
        borderColor = color;
        return this;
    }

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        // Snapshots the settings so later builder calls do not change a transformation that was
        // already built.
        final float radius = cornerRadius;
        final float border = borderWidth;
        final int color = borderColor;
        final boolean isOval = oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // ARGB_8888 keeps the area outside the shape transparent.
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The shader paints source pixels wherever the shape covers, at the same
                // coordinates, since output and source have the same size.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                if (isOval) {
                    canvas.drawOval(rect, paint);
                } else {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
                if (border > 0) {
                    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setStrokeWidth(border);
                    borderPaint.setColor(color);
                    // The stroke is centered on the outline, so insetting by half its width keeps
                    // it inside the bitmap. A 4 px border on a 100×100 image is drawn on the rect
                    // 2..98.
                    rect.inset(border / 2, border / 2);
                    if (isOval) {
                        canvas.drawOval(rect, borderPaint);
                    } else {
                        canvas.drawRoundRect(rect, radius, radius, borderPaint);
                    }
                }
                // Picasso's contract: a transformation that returns a new bitmap must recycle the
                // source itself.
                source.recycle();
                return output;
            }

            @Override
            public String key() {
                // Picasso keys cached results by this string, so transformations with different
                // settings never share cached bitmaps.
                return "rounded(r=" + radius + ", b=" + border + ", c=" + color + ", oval=" + isOval + ")";
            }
        };
    }
}
