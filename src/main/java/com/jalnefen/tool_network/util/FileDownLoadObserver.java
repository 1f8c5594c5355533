/*
 * Observer for a file download. saveFile copies a ResponseBody to disk in 1024-byte chunks,
 * reporting percent progress and pausing downloadDelay ms after each chunk. stopDownload clears
 * the volatile isDownloading flag to end that loop from another thread. onNext turns the same flag
 * into the outcome: onDownLoadSuccess while it is true, otherwise cancel and onDownLoadFail.
 * onError also goes to onDownLoadFail.
 */
package com.jalnefen.tool_network.util;

import android.util.Log;

import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/*文件下载*/
public abstract class FileDownLoadObserver<T> extends DefaultObserver<T> {


    public abstract void onDownLoadSuccess(T t);


    public abstract void onDownLoadFail(Throwable throwable);

    public abstract void onProgress(int progress, long total);

    /**
     * With 1024-byte chunks, 50 ms per chunk caps throughput near 20 KB per second.
     */
    private long downloadDelay = 50;//每次写入后的延时（毫秒）

    public void setDownloadDelay(long delay) {
        this.downloadDelay = delay;
    }

    private volatile boolean isDownloading = false; //改为false时会停止下载

    @Override
    public void onNext(T t) {
        // The flag is true only after saveFile has started and stopDownload has not been called.
        if (!isDownloading) {
            cancel();
            onDownLoadFail(new Throwable());
        } else {
            onDownLoadSuccess(t);
        }

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);

    }

    /*储存文件*/
    public File saveFile(ResponseBody body, File saveFile) throws IOException, InterruptedException {

        isDownloading = true;

        int len;
        InputStream is = null;
        byte[] buf = new byte[1024];
        FileOutputStream fos = null;


        try {
            is = body.byteStream(); //返回当前数据的字节流

            long total = body.contentLength(); //本次下载的总大小

            //已下载的大小
            long sum = 0;

            Log.e("NetWork", "total : " + total);

            fos = new FileOutputStream(saveFile);
            // The flag is checked after each read, so after a stop that chunk is discarded. The
            // partial file is still flushed and returned without an exception.
            while ((len = is.read(buf)) != -1 && isDownloading) {
                sum += len;
                fos.write(buf, 0, len);
                // Percent done, e.g. 512 of 2048 bytes gives 25; 0 while the total is unknown (-1)
                // or 0.
                onProgress(total > 0 ? (int) ((sum * 100) / total) : 0, total);
                Thread.sleep(downloadDelay);
            }
            fos.flush();
        } finally {
            // Both streams are closed here even on failure; close errors are printed, not thrown.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveFile;
    }

    public void stopDownload() {
        isDownloading = false;
    }


}
