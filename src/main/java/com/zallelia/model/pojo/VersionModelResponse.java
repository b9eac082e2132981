/*
 * Carries the server's version-update details: version codes to compare with the installed app,
 * the package download url and expected hash, and release notes.
 */
package com.zallelia.model.pojo;

/**
 * 版本更新信息。versionCode/alphaVersionCode 与本机 versionCode 比较，大于时提示更新；
 * apkHash 是安装包的 MD5，下载后校验。Jackson 通过字段写入。
 */
public class VersionModelResponse extends HttpBaseResponse {
    /**
     * Held as a String while alphaVersionCode is an int, so a numeric comparison needs parsing.
     */
    private String versionCode;
    private int alphaVersionCode;
    private String versionName;
    private String apkUrl;
    private String apkHash;
    private String info;

    public String getVersionCode() {
        return versionCode;
    }

    public int getAlphaVersionCode() {
        return alphaVersionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getApkHash() {
        return apkHash;
    }

    public String getInfo() {
        return info;
    }
}
