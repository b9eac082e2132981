package com.zallelia.model.upload;

import java.util.List;

/**
 * 多图上传队列的进度和结果回调
 */
public abstract class UploadCaller {
    /**
     * 总进度，0-100
     */
    public abstract void onProgressUpdate(int progress);

    /**
     * 全部上传结束。urls 与选择的图片顺序一致，失败的位置为 null；
     * isSuccess 在没有失败时为 true，failedCount 为失败张数。
     */
    public abstract void finish(List<String> urls, boolean isSuccess, int failedCount);
}
