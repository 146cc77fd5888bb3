/*
 * Draws the ImageView's drawable as a circle. The image is scaled to cover the padded content
 * area, centred, and painted through a BitmapShader onto the largest circle that fits. onDraw does
 * not call super, so it replaces the ImageView's own drawing. getBitmap turns any drawable into a
 * bitmap first, and nothing is drawn when that fails or the content area is empty.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * @ Describe: 圆形头像,图片按 centerCrop 缩放后裁成控件内最大的圆
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // centerCrop:按较大的比例缩放,让图片铺满控件,再居中
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios without dividing. A 400x200 bitmap in a 100x100 area is the wider
        // one, so scale is 100/200 = 0.5, the scaled width is 200, and dx = (100 - 200) / 2 = -50,
        // which crops 50 px from each side.
        if (bitmap.getWidth() * height > width * bitmap.getHeight()) {
            scale = height / (float) bitmap.getHeight();
            dx = (width - bitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = width / (float) bitmap.getWidth();
            dy = (height - bitmap.getHeight() * scale) * 0.5f;
        }
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx + getPaddingLeft(), dy + getPaddingTop());

        // A new shader is made on every draw, so a change of drawable shows at once; CLAMP only
        // affects pixels outside the bitmap, and the cover scaling keeps those off the circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);

        // The smaller of the two content sides becomes the circle's diameter.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, mBitmapPaint);
    }

    /**
     * 取出图片;不是 BitmapDrawable 的(如占位图、颜色)先画到一张位图上
     */
    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap == null || bitmap.isRecycled() ? null : bitmap;
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // Colors and drawables with no intrinsic size are drawn into a 2x2 bitmap, which
                // the cover scaling then stretches to fill the circle.
                bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            // 画完恢复原来的边界,不影响 ImageView 自己对图片的布局
            Rect bounds = new Rect(drawable.getBounds());
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            drawable.setBounds(bounds);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
