/*
 * Gathers static helpers for permission checks, taking photos, picking and cropping images, and
 * saving a Bitmap to the gallery. The camera, gallery and crop helpers build an Intent and start
 * it with startActivityForResult on the Context cast to Activity. They pass REQUEST_CODE_CAMERA,
 * REQUEST_CODE_LOCAL or CROP, so the caller's onActivityResult can tell the results apart. The
 * crop helpers place the output file under getStorageDir through creatFile and return it, so the
 * caller knows where the cropped image will appear. The permission helpers take an Activity, a
 * support Fragment or a platform Fragment as Object and branch on its type.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在安卓系统中操作图片的类
 * <p>
 */
public class ImangeUtils {
    // 请求码
    public static int REQUEST_CODE_LOCAL = 4;

    /**
     * 打开照相机的请求码
     */
    public static int REQUEST_CODE_CAMERA = 2;
    /**
     * 图片裁剪
     */
    public static int CROP = 3;

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private ImangeUtils() {

    }

    /**
     * 检测当前系统版本是否为 Android 6.0 (M) 及以上。
     */
    static boolean isOverMarshmallow() {
        // API level 23 is Android 6.0, the first version with runtime permission checks.
        return Build.VERSION.SDK_INT >= 23;

    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param activity
     * @param permission
     * @return
     */
    static List<String> findDeniedPermissions(Activity activity, String... permission) {

        // A null activity returns null rather than an empty list, so callers must handle both;
        // isEmpty treats null and empty the same.
        if (activity == null) {
            return null;
        }
        List<String> denyPermissions = new ArrayList<>();
        // Below API 23 permissions are granted at install time, so the list stays empty and every
        // permission counts as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String value : permission) {
                if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                    // Denied permissions keep the order of the arguments, and a duplicate argument
                    // is added twice.
                    denyPermissions.add(value);
                }
            }
        }
        return denyPermissions;
    }

    /**
     * 是否申请过该权限
     * 如果用户设置拒绝过，不在提示的情况下，该方法返回 false  和第一次获取权限的结果一样
     *
     * @param obj
     * @param perm
     * @return
     */
    static boolean shouldShowRequestPermissionRationale(Object obj, String perm) {
        if (obj instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) obj, perm);
        } else if (obj instanceof Fragment) {
            return ((Fragment) obj).shouldShowRequestPermissionRationale(perm);
        } else if (obj instanceof android.app.Fragment) {
            // The platform Fragment has shouldShowRequestPermissionRationale only from API 23, so
            // older versions answer false.
            if (Build.VERSION.SDK_INT >= 23) {
                return ((android.app.Fragment) obj).shouldShowRequestPermissionRationale(perm);
            }
            return false;
        }
        // Any other type, and null, answers false.
        return false;
    }

    /**
     * 获取当前的 Activity
     *
     * @param obj
     * @return
     */
    static Activity getActivity(Object obj) {
        if (obj instanceof Activity) {
            return (Activity) obj;
        } else if (obj instanceof Fragment) {
            return ((Fragment) obj).getActivity();
        } else if (obj instanceof android.app.Fragment) {
            return ((android.app.Fragment) obj).getActivity();
        }
        // Any other type, or null, gives null, and a Fragment not attached to an Activity also
        // returns null from getActivity.
        return null;
    }

    /**
     * 判断集合是否为空
     *
     * @param list
     * @return
     */
    static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 获取文件存储目录，外部存储不可写时使用应用内部目录
     */
    public static File getStorageDir(Context context) {
        File directory = null;
        if (directory == null) {
            directory = Environment.getExternalStorageDirectory();
            // When the external root is missing or not writable, the app's internal files
            // directory is used instead.
            if (!directory.exists() || !directory.canWrite()) {
                directory = context.getFilesDir();
            }
        }
        return directory;
    }

    public static File creatFile(Context context, final String path, final String
            fileName) {
        File directory = getStorageDir(context);
        File fileroot;
        // path is appended directly after "/VZJ", so it needs a leading slash to form a subfolder:
        // path "/head" gives <dir>/VZJ/head. mkdirs also creates any missing parents.
        fileroot = new File(directory.getPath() + "/VZJ" + path);
        if (!fileroot.exists()) {
            fileroot.mkdirs();
        }
        // Only the File object is built here; the file itself is written later by the camera or
        // crop app.
        File ImageFile = new File(fileroot.getPath() + "/" + fileName);
        return ImageFile;

    }

    // 保存图片到相册
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        // This folder sits directly under the external storage root without the internal fallback
        // of getStorageDir, and mkdir creates only one level.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, so saves in different milliseconds never
        // share a file name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The JPEG is written at quality 60, and compress's result becomes the method's result
            // once the stream is closed.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            // 然后将当前的图片添加到图库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to index the new file so that it shows up
            // in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening, writing or closing the file threw an IOException.
        return false;
    }

    /**
     * 打开照相机获取图片
     *
     * @param context
     * @param outputFile
     */
    public static void selectPicFromCamera(Context context, File outputFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this Uri, and the read grant lets the camera
        // app use it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(context, outputFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // "return-data" false asks the app not to return the image as a bitmap in the result
        // Intent.
        intent.putExtra("return-data", false);
        ((Activity) context).startActivityForResult(intent, ImangeUtils.REQUEST_CODE_CAMERA);
    }

    public static void selectPicFromLocal(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 裁剪图片
     */
    public static File goCrop(Context context, String path, String filename, Uri uriImageData) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriImageData, "image/*");
        // With return-data false, the cropped image is delivered only through the "output" Uri set
        // below.
        intent.putExtra("return-data", false);

        intent.putExtra("scale", true);

        // The output file is chosen before launch, so the caller can read the cropped image once
        // CROP returns.
        File imageFile = creatFile(context, path, filename);
        Uri outputUri = FileProvider7.getUriForFile(context, imageFile);
        intent.putExtra("output", outputUri);
        // Grant flags apply to the Intent's data and its ClipData Uris, so putting the output Uri
        // in ClipData lets the crop app write to it.
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        // The crop app reads the source image and writes the output, so it needs both grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 通过 context 获取 Activity 并启动 Activity
        ((Activity) context).startActivityForResult(intent, CROP);
        // The file is returned at once; it holds the image only after the crop succeeds.
        return imageFile;
    }

    /**
     * X and Y set both output size and box ratio: 300, 300 gives a square box and a 300x300 image.
     * The activity starts only when tag equals "img"; otherwise only the file is returned.
     */
    public static File goCrop(Context context, String path, String filename, Uri uriImageData, int X, int Y, String tag) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriImageData, "image/*");
        intent.putExtra("return-data", false);

        intent.putExtra("outputX", X);
        intent.putExtra("outputY", Y);
        intent.putExtra("aspectX", X);//裁剪框比例
        intent.putExtra("aspectY", Y);
        intent.putExtra("scale", true);

        File imageFile = creatFile(context, path, filename);
        Uri outputUri = FileProvider7.getUriForFile(context, imageFile);
        intent.putExtra("output", outputUri);
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // With any other tag the Intent is built and the folders are created, but nothing starts.
        if ("img".equals(tag)) {
            // 通过 context 获取 Activity 并启动 Activity
            ((Activity) context).startActivityForResult(intent, CROP);
        }
        return imageFile;
    }

    /**
     * Same as goCrop with tag, plus a read grant on the Intent.
     */
    public static File goCropCa(Context context, String path, String filename, Uri uriImageData, int X, int Y, String tag) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriImageData, "image/*");
        intent.putExtra("return-data", false);

        intent.putExtra("outputX", X);
        intent.putExtra("outputY", Y);
        intent.putExtra("aspectX", X);//裁剪框比例
        intent.putExtra("aspectY", Y);
        intent.putExtra("scale", true);

        File imageFile = creatFile(context, path, filename);
        Uri outputUri = FileProvider7.getUriForFile(context, imageFile);
        intent.putExtra("output", outputUri);
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if ("img".equals(tag)) {
            // 通过 context 获取 Activity 并启动 Activity
            ((Activity) context).startActivityForResult(intent, CROP);
        }
        return imageFile;
    }

    /**
     * Like the tagged goCrop, but it sets no aspectX or aspectY, so the size is fixed while the
     * box ratio is left to the crop app.
     */
    public static File goCrops(Context context, String path, String filename, Uri uriImageData, int X, int Y, String tag) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriImageData, "image/*");
        intent.putExtra("return-data", false);

        intent.putExtra("outputX", X);
        intent.putExtra("outputY", Y);
        intent.putExtra("scale", true);

        File imageFile = creatFile(context, path, filename);
        Uri outputUri = FileProvider7.getUriForFile(context, imageFile);
        intent.putExtra("output", outputUri);
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if ("img".equals(tag)) {
            // 通过 context 获取 Activity 并启动 Activity
            ((Activity) context).startActivityForResult(intent, CROP);
        }
        return imageFile;
    }

    /**
     * Like goCrops without a tag: no box ratio, and the crop always starts.
     */
    public static File goCrop(Context context, String path, String filename, Uri uriImageData, int X, int Y) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriImageData, "image/*");
        intent.putExtra("return-data", false);

        intent.putExtra("outputX", X);
        intent.putExtra("outputY", Y);
        intent.putExtra("scale", true);

        File imageFile = creatFile(context, path, filename);
        Uri outputUri = FileProvider7.getUriForFile(context, imageFile);
        intent.putExtra("output", outputUri);
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 通过 context 获取 Activity 并启动 Activity
        ((Activity) context).startActivityForResult(intent, CROP);
        return imageFile;
    }

    /**
     * Unlike the two-argument version, this one grants write as well as read access and starts the
     * camera only when tag equals "img".
     */
    public static void selectPicFromCamera(Context context, File outputFile, String tag) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(context, outputFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("return-data", false);
        if ("img".equals(tag)) {
            ((Activity) context).startActivityForResult(intent, ImangeUtils.REQUEST_CODE_CAMERA);
        }
    }
}
