/*
 * Callbacks through which a download reports the saved local file, a failure reason, progress text
 * and state changes.
 */
package com.zallelia.model.download;

import android.support.annotation.UiThread;

import java.io.File;

public interface DownLoadUI {
    @UiThread
    void onGetFile(File file);//成功 附带下载到本地的文件
    void onFail(String reason);//失败
    //更新进度条
    void onProgress(int progress, String rate, String has, String total);
    void  onStateChanged(int state);//下载状态改变
}
