/*
 * Declares a download client's setup, start into a directory, stop and release.
 */
package com.zallelia.model.download;

public interface UpdateDownload {

    void initDownloadClient();

    void startDownload(String url,String dir,DownLoadUI callback);

    void stop();

    void release();
}
