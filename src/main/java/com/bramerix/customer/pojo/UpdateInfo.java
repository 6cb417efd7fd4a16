package com.bramerix.customer.pojo;

/**
 * 最新版本信息
 */
public class UpdateInfo {
    public String versionName;      // 版本名称
    /**
     * An int, so it can be compared numerically. versionName is display text.
     */
    public int versionCode;       // 版本代码
    public String versionDetail;    // 版本更新细节
    public String apkUrl;      // 下载路径
}
