/*
 * Downloads an APK over HTTP into a fixed file under external storage, reports progress, then
 * launches the system installer on it. A single shared instance holds the context, the progress
 * widgets and the current percentage. downLoadFile writes these and posts to a Handler that copies
 * the percentage into the TextView. downLoadFile does blocking network I/O, so it must run off the
 * main thread. instance() must first be called on a thread with a Looper, because constructing the
 * instance creates the Handler.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
    public static UpdateManager instance;
    private int length;
    private Context mContext;
    private int progress;
    private TextView progressTv;
    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static UpdateManager instance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * 安装
     *
     * @param context
     */

    public void installApk(Context context) {
        File apkfile = new File(Environment.getExternalStorageDirectory() + "/update/示例.apk");
        // When the file is absent nothing happens and no error is reported.
        if (apkfile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //版本在7.0以上是不能直接通过uri访问的
            // android.os.FileUriExposedException
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 授予目标应用读取该Uri的权限
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                Uri apkUri = FileProvider.getUriForFile(context, "com.welvora.zhejiangkoudaishuteacher.fileProvider", apkfile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private ProgressBar progressBar;
    /**
     * 下载
     *
     * @param httpUrl
     * @return
     */

    public File downLoadFile(String httpUrl, Context context, ProgressBar progressBar,TextView progressTv) {
        mContext = context;
        this.progressBar = progressBar;
        this.progressTv = progressTv;
        // mkdir creates only the last directory level.
        File updateDir = new File(Environment.getExternalStorageDirectory() + "/update/");
        if (!updateDir.exists()) {
            updateDir.mkdir();
        }
        final File file = new File(Environment.getExternalStorageDirectory() + "/update/" + "示例.apk");
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                fos = new FileOutputStream(file);
                length = conn.getContentLength();
                byte[] buf = new byte[256];
                conn.connect();
                double count = 0;
                if (conn.getResponseCode() >= 400) {
                    Toast.makeText(MyApplication.getInstance(), "连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    while (true) {
                        int numread = is.read(buf);
                        count += numread;
                        // The percentage is bytes read so far over the content length. For
                        // example, after 512 of 2048 bytes, (512 / 2048) * 100 = 25.
                        progress = (int) (((float) count / length) * 100);
                        //更新进度
                        if (progressBar != null) {
                            progressBar.setProgress(progress);
                            // The empty message makes the Handler write the shared progress field
                            // into progressTv on the Handler's thread.
                            handler.sendEmptyMessage(0);
                        }
                        if (numread <= 0) {
                            //下载完成通知安装
                            break;
                        }
                        fos.write(buf, 0, numread);

                        // Besides the end-of-stream check above, the loop also stops as soon as
                        // the computed percentage reaches exactly 100.
                        if (progress == 100) {
                            break;
                        }


                    }
                }
                // installApk is reached after either branch and only checks that the file exists
                // before starting the installer.
                installApk(context);
                conn.disconnect();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes everything whether or not an IOException occurred.
                // closeQuietly skips null streams and swallows close failures.
                if (conn != null) {
                    conn.disconnect();
                }
                closeQuietly(fos);
                closeQuietly(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The File is returned whether or not the download succeeded, so callers cannot treat it
        // as a success signal.
        return file;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param context
     * @return 获取的是文件的版本
     */

    public int readNativeAPkInfo(Context context) {
        mContext = context;
        String archiveFilePath = "/sdcard/update/示例.apk";//获取到的APK
        PackageManager pm = mContext.getPackageManager();
        int version = 0;
        // getPackageArchiveInfo parses the APK without installing it and returns null when the
        // file cannot be read or parsed. In that case 0 is returned.
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_PROVIDERS);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;  //得到安装包名称
            String version1 = info.versionName; //得到版本信息
            version = info.versionCode;
        }

        return version;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructed the
     * instance, so handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressTv.setText(progress + "%");
        }
    };


}
