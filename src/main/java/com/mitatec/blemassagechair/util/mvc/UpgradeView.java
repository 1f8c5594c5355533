/*
 * Lets UpgradeModel report the version lookup, download, YModem upload and mcu upgrade stages to
 * the page.
 */
package com.mitatec.blemassagechair.util.mvc;

import com.mitatec.blemassagechair.bean.OTAInfo;

/**
 * 固件升级页面回调，由 UpgradeModel 在主线程调用
 */
public interface UpgradeView {

    /**
     * 获取到服务器上的最新版本信息
     */
    void getNewestVersionResult(OTAInfo otaInfo);

    /**
     * 升级文件下载进度 0-100
     */
    void changeDownloadProgress(int progress);

    /**
     * On failure, result holds the download error's message; on success it is empty.
     */
    void onDownloadResult(boolean isSuccess, String result);

    /**
     * 升级文件上传（YModem 发送给 mcu）进度 0-100
     */
    void changeUploadProgress(int progress);

    /**
     * Failures carry a readable reason; UpgradeModel skips this once the activity is finishing.
     */
    void onUploadResult(boolean isSuccess, String result);

    /**
     * mcu 升级进度 0-100
     */
    void changeUpgradeProgress(int progress);

    void onUpgradeResult(boolean isSuccess, String result);
}
