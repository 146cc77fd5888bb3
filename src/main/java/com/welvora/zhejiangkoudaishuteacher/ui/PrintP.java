/*
 * Downloads a printable paper as a PDF from the server into a "koudai" folder on external storage,
 * then gives the local file path to a PrintListener. printPaper first checks the network; with no
 * network it only shows a toast and calls neither listener method. The response body is copied to
 * the file in 256-byte reads. Any IOException closes both streams, disconnects, deletes the
 * partial file and calls onFail. A malformed URL also ends in onFail.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.os.Environment;
import android.widget.Toast;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PrintP {

    private PrintListener listener;

    public PrintP(PrintListener listener) {
        this.listener = listener;
    }

    public void printPaper(String paper_id){
        if (NetUtils.isNetwork(MyApplication.applicationContext)){
            // The current time in milliseconds keeps file names apart across calls, so earlier
            // downloads are not overwritten.
            String fileName = "习题_"+System.currentTimeMillis()+".pdf";
            String httpUrl = MyApplication.host_Address+"app/v2/teacher/print-paper?paper_id="+paper_id;
            File printDir = new File(Environment.getExternalStorageDirectory()+"/koudai/");
            if(!printDir.exists())
            {

                // Only the last folder level is created and the result is not checked; if the
                // folder is still missing, FileOutputStream throws and the IOException path runs.
                printDir.mkdir();

            }
            File file = new File(Environment.getExternalStorageDirectory()+"/koudai/" + fileName);
            try {
                URL url = new URL(httpUrl);
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    //获取连接
                    conn = (HttpURLConnection) url.openConnection();
                    //得到输入流
                    is = conn.getInputStream();
                    //本地文件输出流
                    fos = new FileOutputStream(file);
                    //获取下载文件的size
                    int length = conn.getContentLength();
                    byte[] buf = new byte[256];
                    // The connection is already open after getInputStream, so this connect()
                    // changes nothing.
                    conn.connect();
                    double count = 0;
                    int progress = 0;
                    if (conn.getResponseCode() < 400) {
                        int numread ;
                        //每次读取buf字节
                        while ((numread = is.read(buf)) > 0) {
                            //下载并保存到本地
                            count += numread;
                            // Percent of the declared length read so far, e.g. 512 of 1000 bytes
                            // gives 51; the loop stops once it reaches 100. When the length is
                            // unknown (-1) the value is never 100, so reading runs to end of
                            // stream.
                            progress = (int) (((float) count / length) * 100);

                            fos.write(buf, 0, numread);
                            if (progress == 100){
                                break;
                            }
                        }
                    } else {
                        Toast.makeText(MyApplication.getInstance(), "连接超时", Toast.LENGTH_SHORT).show();
                    }
                    conn.disconnect();
                    fos.close();
                    is.close();
                    // Runs only after both streams are closed, so the file is complete when the
                    // path is handed over.
                    this.listener.onResult(file.getAbsolutePath());
                } catch (IOException e) {
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Removes the partly written file so that no truncated PDF is left behind.
                    file.delete();
                    // The info string is always empty, so callers get no error text.
                    this.listener.onFail("");
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                this.listener.onFail("");
                e.printStackTrace();
            }
        }else {
            ToastUtils.showToast("请检查网络");
        }
    }

    /**
     * Close helper for the failure path: it skips null streams that were never opened, and a
     * second close error cannot hide the original exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface PrintListener{
        void onResult(String filePath);
        void onFail(String info);
    }
}
