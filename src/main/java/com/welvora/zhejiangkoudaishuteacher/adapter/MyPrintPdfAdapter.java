/*
 * Feeds an existing file at a given path to the Android print framework as a print document.
 * onLayout answers the layout step with a document named after the file. onWrite then copies the
 * file's bytes unchanged into the descriptor the system supplies and reports success or failure
 * through the write callback.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.support.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class MyPrintPdfAdapter extends PrintDocumentAdapter {

    /**
     * Path of the file to print; onWrite reads it, and getJobName uses it to name the job.
     */
    private String mFilePath;

    public MyPrintPdfAdapter(String filePath) {
        this.mFilePath = filePath;
    }


    /**
     * The page count is left unset and the content is reported as changed on every layout pass; a
     * cancelled signal ends the step with onLayoutCancelled instead.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            //如果取消了打印则通知回调布局已取消
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            //创建一个打印文档实例对象，并设置文档类型
            PrintDocumentInfo newInfo = new PrintDocumentInfo.Builder(getJobName()).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
            //通过回调告诉系统我们已经准备好打印操作，可以执行写入文件操作了
            callback.onLayoutFinished(newInfo, true);
        }
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        // Any failure while opening or copying, including a missing file, is reported through
        // onWriteFailed with the exception text, and the finally block closes whichever streams
        // were opened.
        try{
            in = new FileInputStream(this.mFilePath);
            //destination为系统提供的支持打印pdf的流
            out = new FileOutputStream(destination.getFileDescriptor());
            // Copies in 1024-byte chunks until read returns -1 at end of file, then reports
            // ALL_PAGES, since no page ranges are worked out.
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(buf)) > 0) {
                out.write(buf, 0, bytesRead);
            }
            //告诉系统打印操作完成
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onWriteFailed(e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.toString());
        } finally {
            try{
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件名
     * @return 文件名
     */
    private String getJobName() {
        String fileName;
        try{
            // Takes the last path segment as the job name, e.g. "/sdcard/docs/a.pdf" gives
            // "a.pdf". A path with no separator is used whole, and if splitting throws, the
            // current time in milliseconds becomes the name.
            String[] filePaths = this.mFilePath.split(File.separator);
            fileName = filePaths[filePaths.length - 1];
        }catch (Exception e){
            e.printStackTrace();
            fileName = String.valueOf(System.currentTimeMillis());
        }
        return fileName;
    }
}
