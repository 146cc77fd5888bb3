/*
 * Static helpers for runtime permissions, choosing a storage location, saving bitmaps, and
 * launching the camera, gallery and crop screens. The permission helpers accept an Activity or
 * either Fragment type and branch on its runtime type. creatFile builds output paths under
 * getStorageDir. The crop and camera launchers write to that file or to a File the caller passes,
 * and they return it so the caller can read it once the result arrives. Every launcher that starts
 * a screen casts its Context to Activity, so it must be given one.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import android.annotation.TargetApi;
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

import com.welvora.zhejiangkoudaishuteacher.utils.FileProvider7;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImangeUtils {
    /**
     * Request codes for startActivityForResult: 4 for the gallery, 2 for the camera and 3 for
     * crop. The caller's onActivityResult must compare against these same values.
     */
    private static int REQUEST_CODE_LOCAL = 4;
    private static int REQUEST_CODE_CAMERA = 0x02;
    private static int CROP = 0x03;

    private ImangeUtils() {
    }

    /**
     * True on API level 23 and above, where permissions are granted at runtime.
     */
    static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Returns, in argument order, the permissions that checkSelfPermission reports as not granted.
     * A null activity gives null, not an empty list, so test the result with isEmpty. Below API 23
     * the list stays empty.
     */
    @TargetApi(23)
     static List<String> findDeniedPermissions(Activity activity, String... permission) {
         List<String> denyPermissions=null;
         if(activity==null){
         }else {
             denyPermissions = new ArrayList();
             if (Build.VERSION.SDK_INT >= 23) {
                 String[] permissions = permission;
                 int count = permission.length;

                 for (int i = 0; i < count; ++i) {
                     String value = permissions[i];
                     if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                         denyPermissions.add(value);
                     }
                 }
             }
         }
         return denyPermissions;
     }

    /**
     * Branches on the runtime type. An Activity goes through ActivityCompat and a support Fragment
     * is asked directly. A framework Fragment is asked only on API 23 and above. Any other object,
     * or a framework Fragment on an older release, gives false.
     */
    static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        return object instanceof Activity ? ActivityCompat.shouldShowRequestPermissionRationale((Activity)object, perm) : (object instanceof Fragment ? ((Fragment)object).shouldShowRequestPermissionRationale(perm) : (object instanceof android.app.Fragment && Build.VERSION.SDK_INT >= 23 ? ((android.app.Fragment)object).shouldShowRequestPermissionRationale(perm) : false));
    }

    /**
     * Returns the host Activity of an Activity, a support Fragment or a framework Fragment. Any
     * other type, including null, gives null because instanceof fails.
     */
    @TargetApi(11)
     static Activity getActivity(Object object) {
        return object instanceof Activity ? (Activity)object : (object instanceof Fragment ? ((Fragment)object).getActivity() : (object instanceof android.app.Fragment ? ((android.app.Fragment)object).getActivity() : null));
    }


    /**
     * Treats null like an empty list, which matches the null that findDeniedPermissions returns
     * for a null activity.
     */
    static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }


    /**
     * Prefers the external storage root and falls back to the app's private files directory when
     * that root is missing or not writable.
     */
    public static File getStorageDir(Context context) {
        boolean hasExternalStoragePermission = true;
        File file = null;
        if (hasExternalStoragePermission) {
            file = Environment.getExternalStorageDirectory();
            if (!file.exists() || !file.canWrite()) {
                file = context.getFilesDir();
            }
        }

        return file;
    }

    /**
     * Callers hand the returned File to the camera or crop screens as their output target, so it
     * may not exist until that screen writes it.
     */
    public static File creatFile(Context context, String fileroot, String fileName) {
        File dir = getStorageDir(context);
        // No separator is added after "VZJ": fileroot "/img" and fileName "a.jpg" give
        // <dir>/VZJ/img/a.jpg. Only the directory is created here, not the file.
        File rootDir = new File(dir.getPath() + "/VZJ" + fileroot);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File file = new File(rootDir.getPath() + "/" + fileName);
        return file;
    }


    /**
     * 返回状态判断是否保存成功的标识
     *
     * @return true 保存图片成功，false 保存图片失败
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        // mkdir creates only the last path segment, so this step depends on the external storage
        // root already existing.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current millisecond count, so two saves in the same millisecond would
        // write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            try {
                //通过io流的方式来压缩保存图片
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            //通知系统图库更新
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the file so it shows in the gallery. This happens
            // even when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 调用系统相机获取照片
     */
    public static void selectPicFromCamera(Context context, File imageFile) {
        // The camera writes to imageFile through a FileProvider7 content URI with read permission
        // granted. return-data is false, so the photo is read from imageFile rather than from the
        // result intent.
        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        in.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(context, imageFile));
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        in.putExtra("return-data", false);
        ((Activity) context).startActivityForResult(in, REQUEST_CODE_CAMERA);

    }


    /**
     * 从系统相册加载照片
     */
    public static void selectPicFromLocal(Context context) {
        Intent in1 = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        in1.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(in1, REQUEST_CODE_LOCAL);

    }

    /**
     * 调用系统裁剪
     */
    public static File goCrop(Context context, String fileroot, String fileName, Uri uri) {
        // No size or aspect extras are set, so the crop screen chooses the output dimensions.
        Intent it = new Intent(
                "com.android.camera.action.CROP");
        it.setDataAndType(uri, "image/*");
        it.putExtra("return-data", false);
        it.putExtra("scale", true);
        File imageFile = creatFile(context, fileroot, fileName);
        Uri outputUri = FileProvider7.getUriForFile(context, imageFile);
        it.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The ClipData copy of the output URI makes the write-permission grant apply to it. Grant
        // flags cover the intent's data and clip URIs, and the data here is the source image.
        it.setClipData(ClipData.newRawUri(null, outputUri));
        it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(it, CROP);
        // The file is returned as soon as the crop screen starts. It is filled only when the crop
        // result arrives under the CROP code.
        return imageFile;
    }


    /**
     * 调用系统裁剪
     */
    public static File goCrop(Context context, String fileroot, String fileName, Uri uri, int X, int Y, String tag) {
        Intent it = new Intent(
                "com.android.camera.action.CROP");
        it.setDataAndType(uri, "image/*");
        it.putExtra("return-data", false);
        it.putExtra("outputX", X);
        it.putExtra("outputY", Y);
        // Setting aspectX and aspectY to the output size fixes the ratio as well. For example, X
        // 300 and Y 200 give a 3:2 selection scaled to 300x200.
        it.putExtra("aspectX", X);
        it.putExtra("aspectY", Y);
        it.putExtra("scale", true);
        File imageFile = creatFile(context, fileroot, fileName);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        // The crop screen starts only when tag is "img". For any other tag the intent is dropped,
        // but creatFile has already created the directory and the path is still returned.
        if ("img".equals(tag)) {
            ((Activity) context).startActivityForResult(it, CROP);
        }
        return imageFile;
    }

    /**
     * 调用系统裁剪
     */
    public static File goCropCa(Context context, String fileroot, String fileName, Uri uri, int X, int Y, String tag) {
        // Differs from the tagged goCrop only by FLAG_GRANT_READ_URI_PERMISSION, which covers the
        // source uri set as the intent data.
        Intent it = new Intent(
                "com.android.camera.action.CROP");
        it.setDataAndType(uri, "image/*");
        it.putExtra("return-data", false);
        it.putExtra("outputX", X);
        it.putExtra("outputY", Y);
        it.putExtra("aspectX", X);
        it.putExtra("aspectY", Y);
        it.putExtra("scale", true);
        File imageFile = creatFile(context, fileroot, fileName);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if ("img".equals(tag)) {
            ((Activity) context).startActivityForResult(it, CROP);
        }
        return imageFile;
    }

    /**
     * 调用系统裁剪
     */
    public static File goCrops(Context context, String fileroot, String fileName, Uri uri, int X, int Y, String tag) {
        // Fixes the output size like the tagged goCrop but sends no aspect extras, so the
        // selection's ratio is not fixed by this intent.
        Intent it = new Intent(
                "com.android.camera.action.CROP");
        it.setDataAndType(uri, "image/*");
        it.putExtra("return-data", false);
        it.putExtra("outputX", X);
        it.putExtra("outputY", Y);
        it.putExtra("scale", true);
        File imageFile = creatFile(context, fileroot, fileName);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        if ("img".equals(tag)) {
            ((Activity) context).startActivityForResult(it, CROP);
        }
        return imageFile;
    }


    /**
     * 调用系统裁剪
     */
    public static File goCrop(Context context, String fileroot, String fileName, Uri uri, int X, int Y) {
        // The untagged sized crop always starts the crop screen. Its output goes to a
        // FileProvider7 URI with no ClipData and no grant flag, unlike the four-argument goCrop.
        Intent it = new Intent(
                "com.android.camera.action.CROP");
        it.setDataAndType(uri, "image/*");
        it.putExtra("return-data", false);
        it.putExtra("outputX", X);
        it.putExtra("outputY", Y);
        it.putExtra("scale", true);
        File imageFile = creatFile(context, fileroot, fileName);
        it.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(context, imageFile));
        ((Activity) context).startActivityForResult(it, CROP);
        return imageFile;
    }


    /**
     * 调用系统相机获取照片
     */
    public static void selectPicFromCamera(Context context, File imageFile, String tag) {
        // Unlike the two-argument version, this passes a file URI, grants no URI permission and
        // starts the camera only when tag is "img".
        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        in.putExtra("return-data", false);
        if ("img".equals(tag)) {
            ((Activity) context).startActivityForResult(in, REQUEST_CODE_CAMERA);
        }
    }
}
