/*
 * Single callback taking a percentage plus formatted speed, downloaded and total sizes.
 */
package com.zallelia.model.download;

public interface UpdateDownloadProgress {
    void onProgress(int progress, String rate, String has, String total);
}
