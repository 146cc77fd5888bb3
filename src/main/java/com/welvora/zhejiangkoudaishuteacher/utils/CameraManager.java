/*
 * Picks the camera preview or picture size closest to a requested size. Both public methods share
 * one matcher. A single instance bound to the application context is created lazily under a lock.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

/**
 * 相机尺寸选择:从相机支持的预览/拍照尺寸里挑与期望宽高最接近的一个。
 * 相机给出的尺寸是横向的(宽大于高),竖屏时期望宽高先对调再比较。
 */
public class CameraManager {
    private static CameraManager instance;
    private Context context;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
        return instance;
    }

    /**
     * 与显示区域 surfaceWidth x surfaceHeight 最接近的预览尺寸
     */
    public Camera.Size getCloselyPreSize(int surfaceWidth, int surfaceHeight, List<Camera.Size> sizeList) {
        return getCloselySize(surfaceWidth, surfaceHeight, sizeList);
    }

    /**
     * 与期望照片尺寸 width x height 最接近的拍照尺寸
     */
    public Camera.Size getCloselyPicSize(int width, int height, List<Camera.Size> sizeList) {
        return getCloselySize(width, height, sizeList);
    }

    /**
     * 有完全相同的尺寸就用它;否则取宽高比最接近的,比例相同时取宽度最接近的
     */
    private Camera.Size getCloselySize(int width, int height, List<Camera.Size> sizeList) {
        if (sizeList == null || sizeList.isEmpty()) {
            return null;
        }
        // Normalising to landscape means 1080x1920 and 1920x1080 both look for 1920 wide by 1080
        // high.
        int reqWidth = Math.max(width, height);
        int reqHeight = Math.min(width, height);
        for (Camera.Size size : sizeList) {
            if (size.width == reqWidth && size.height == reqHeight) {
                return size;
            }
        }
        float reqRatio = (float) reqWidth / reqHeight;
        // Normally replaced on the first pass because bestRatioDiff starts at Float.MAX_VALUE; it
        // stays as the fallback otherwise.
        Camera.Size best = sizeList.get(0);
        float bestRatioDiff = Float.MAX_VALUE;
        int bestWidthDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizeList) {
            float ratioDiff = Math.abs((float) size.width / size.height - reqRatio);
            int widthDiff = Math.abs(size.width - reqWidth);
            // Ratios within 0.001 count as equal, and the width then decides. For 1920x1080 (ratio
            // 1.778), 1280x720 has diff 0 and is kept. 1920x1088 (diff about 0.013) and 1440x1080
            // (diff about 0.444) both lose, so 1280x720 is returned.
            if (ratioDiff < bestRatioDiff - 0.001f
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.001f && widthDiff < bestWidthDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestWidthDiff = widthDiff;
            }
        }
        return best;
    }
}
