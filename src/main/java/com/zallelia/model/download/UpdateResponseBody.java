/*
 * Counts bytes as an OkHttp body is read and reports progress. source() wraps the real source
 * once. Each read in the ForwardingSource adds to a running total, works out a percentage, samples
 * speed no more than every 800 ms via lastTime and lastBytes, and formats sizes with size(). The
 * listener is called synchronously on whichever thread reads the body.
 */
package com.zallelia.model.download;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports download progress, speed and sizes while it is read.
 */
public class UpdateResponseBody extends ResponseBody {

    /**
     * May be null, in which case reads are still counted but nothing is reported.
     */
    private UpdateDownloadProgress downloadListener;
    private BufferedSource bufferedSource;
    private ResponseBody responseBody;

    UpdateResponseBody(ResponseBody responseBody, UpdateDownloadProgress downloadListener) {
        this.responseBody = responseBody;
        this.downloadListener = downloadListener;
    }

    /**
     * Speed sampling baseline shared by all reads: the time and byte total at the last rate
     * calculation.
     */
    private long lastTime = 0;
    private long lastBytes = 0;

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once so every caller reads the same counting source; a second wrapper would start
        // its own total from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {

        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // Multiplies before dividing to keep integer precision, e.g. 512000 of 1024000
                // bytes gives 50; an unknown length (-1) or zero gives 0.
                int l = responseBody.contentLength() > 0 ? (int) (totalBytesRead * 100 / responseBody.contentLength()) : 0;
                Log.e("download", "read: " + l );

                float rate = -1;
                // A baseline above the running total means counting restarted, so speed is
                // measured from zero again.
                if (lastBytes > totalBytesRead) lastBytes = 0;
                if (downloadListener != null && bytesRead != -1) {
                    long l1 = System.currentTimeMillis();

                    String r = null;
                    // The first chunk only starts the clock, so its callback carries a null rate,
                    // as do chunks inside the 800 ms window.
                    if (lastTime == 0) {
                        lastTime = l1;
                    } else if (l1 - lastTime >= 800) {

                        long l2 = l1-lastTime;
                        // E.g. 409600 new bytes over 1000 ms gives 409600 B/s, which formats as
                        // 400.00 K/s.
                        rate = ((totalBytesRead- lastBytes)/(l2/1000f));
                        rate = (long) rate;
                        lastTime = l1;

                        r = rate < 1024 ? String.format(Locale.ENGLISH, "%d B/s", (long) rate) :
                                rate < 1024 * 1024 ? String.format(Locale.ENGLISH, "%.2f K/s", rate/1024f) :
                                        String.format(Locale.ENGLISH, "%.2f M/s", (rate/(1024f*1024)));

                        lastBytes = totalBytesRead;
                    }

                    downloadListener.onProgress(l, r,size(totalBytesRead),size(responseBody.contentLength()));
                }
                return bytesRead;
            }

        };
    }

    /**
     * Uses 1024-based units: 500 gives 500 B and 1536 gives 1.50 K; an unknown length of -1 prints
     * as -1 B.
     */
    private String size(long l){

        return l< 1024 ? String.format(Locale.ENGLISH, "%d B", l) :
                l< 1024 * 1024 ? String.format(Locale.ENGLISH, "%.2f K", l/1024f) :
                        String.format(Locale.ENGLISH, "%.2f M", (l/(1024f*1024)));
    }
}
