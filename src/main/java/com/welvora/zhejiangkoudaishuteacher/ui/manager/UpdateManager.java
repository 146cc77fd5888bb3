/*
 * Downloads an app update APK to a fixed file under external storage, reports progress, and
 * launches the system installer for it. downLoadFile runs the whole transfer on the calling
 * thread, updating the ProgressBar directly and the percentage TextView through the Handler, then
 * calls installApk. installApk uses a content URI from the app's FileProvider on Android N and
 * later, and on Android O and later first checks the install-unknown-apps permission, sending the
 * user to settings when it is missing. mContext is assigned only by downLoadFile or
 * readNativeAPkInfo, and installApk needs it on O and later, so one of those must run first.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.event.AppUpdateEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateManager {

    /**
     * Read by the permission branch of installApk and by startInstallPermissionSettingActivity;
     * only downLoadFile and readNativeAPkInfo assign it.
     */
    private Context mContext;
    /**
     * Public and created lazily by instance() without synchronization.
     */
    public static UpdateManager instance;
    /**
     * Last computed percentage, written by the download loop and read by the Handler when it
     * refreshes progressTv.
     */
    private int progress;
    private ProgressBar progressBar;
    private TextView progressTv;
    /**
     * Content length reported by the server; -1 when unknown, in which case the percentage never
     * reaches 100 and only the end of the stream stops the loop.
     */
    private int length;

    public static UpdateManager instance() {
        if (instance == null)
            instance = new UpdateManager();

        return instance;
    }


    /**
     * Does nothing when the APK file is absent.
     */
    public void installApk(Context context) {
        File apkfile = new File(Environment.getExternalStorageDirectory() + "/update/" + "口袋鼠教师版.apk");
        if (apkfile.exists()) {
            // The chmod process is started but not awaited, and a failure to start it is only
            // logged.
            String[] command = {"chmod", "777", apkfile.getPath()};
            ProcessBuilder builder = new ProcessBuilder(command);
            try {
                builder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, getFileProviderAuthority(), apkfile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // Each activity that can handle the install intent gets read and write access to
                // the content URI, since a FileProvider URI is otherwise not readable by other
                // apps.
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Uses mContext, not the context argument.
                    boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                    if (!haveInstallPermission) {
                        ToastUtils.showToast("请在未知应用列表中信任此应用");
                        // Returns without launching the installer; the install has to be started
                        // again after permission is granted.
                        startInstallPermissionSettingActivity();
                        return;
                    }
                }
            } else {
                // Before N, a plain file URI is passed instead of a FileProvider URI.
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Posts AppUpdateEvent before opening the settings screen so subscribers can react to the
        // detour.
        EventBus.getDefault().post(new AppUpdateEvent());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Returns the authority of this app's own FileProvider entry whose authority ends with
     * ".fileProvider", or null when none matches or the package lookup fails.
     */
    private static String getFileProviderAuthority() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = MyApplication.applicationContext.getPackageManager().getPackageInfo(MyApplication.applicationContext.getPackageName(), PackageManager.GET_PROVIDERS);
            ProviderInfo[] providers = packageInfo.providers;
            for (ProviderInfo provider : providers) {
                // Both checks must pass: the provider class must be FileProvider and the authority
                // suffix must match case-sensitively.
                if (FileProvider.class.getName().equals(provider.name)) {
                    if (provider.authority.endsWith(".fileProvider")) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return null;
    }


    /*
     * 删除已有的安装包
     */
    public static void deleteOldApk() {
        // Deletion goes through StorageUtil; nothing happens when the file is absent.
        File apkFile = new File(Environment.getExternalStorageDirectory() + "/update/" + "口袋鼠教师版.apk");
        if (apkFile != null && apkFile.exists()) {
            StorageUtil.deleteFile(apkFile);
        }
    }


    public  File downLoadFile(String urlStr, Context context, final ProgressBar progressBar, TextView progressTv) {

        // Keeps the context and views for the Handler and for installApk's permission check.
        mContext = context;
        this.progressBar = progressBar;
        this.progressTv = progressTv;
        File updateDir = new File(Environment.getExternalStorageDirectory() + "/update/");

        if (!updateDir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            updateDir.mkdir();
        }

        final File file = new File(Environment.getExternalStorageDirectory() + "/update/" + "口袋鼠教师版.apk");

        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                conn = (HttpURLConnection) url
                        .openConnection();
                is = conn.getInputStream();
                // Opening the stream truncates any earlier APK at the same path.
                fos = new FileOutputStream(file);
                // 获取下载文件的size
                double count;
                length = conn.getContentLength();
                byte[] buf = new byte[256];
                int numread;
                count = 0;
                // connect() after getInputStream() has no further effect because the connection is
                // already open.
                conn.connect();
                // For codes of 400 and above, nothing is written and a toast is shown, but
                // installApk still runs after the branch.
                if (conn.getResponseCode() >= 400) {
                    Toast.makeText(MyApplication.getInstance(), "连接超时", Toast.LENGTH_SHORT).show();

                } else {
                    do {
                        numread = is.read(buf);
                        count += numread;
                        // 计算进度条的当前位置
                        progress = (int) ((float) count / length * 100.0F);
                        if (progressBar != null) {
                            // 把当前进度值赋给进度条
                            progressBar.setProgress(progress);
                            // Sent only when a ProgressBar was given; the message just redraws
                            // progressTv from the progress field.
                            handler.sendEmptyMessage(0);
                        }
                        if (numread <= 0) {
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (progress != 100);
                }
                // Runs on the same thread after the loop, so installation starts only after the
                // transfer; an IOException earlier skips it, though the file is still returned.
                installApk(context);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        // Returned whether or not the download succeeded.
        return file;
    }

    /**
     * Created with the Looper of the thread that first builds this singleton; every message only
     * redraws the percentage text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressTv.setText(progress + "%");
        }
    };

    /**
     * Reads the version code of the downloaded archive, returning 0 when the file is missing or
     * cannot be parsed.
     */
    public int readNativeAPkInfo(Context context) {
        this.mContext = context;
        int versionCode = 0;
        String archiveFilePath = "/sdcard/update/" + "口袋鼠教师版.apk";

        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_PROVIDERS);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            versionCode = info.versionCode;
        }
        return versionCode;
    }


}
