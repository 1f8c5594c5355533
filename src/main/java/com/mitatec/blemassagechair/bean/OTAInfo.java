package com.mitatec.blemassagechair.bean;

/**
 * The newest firmware for a chair model, as GET_OTA_INFO returns it.
 */
public class OTAInfo {

    /**
     * Any field is null when the response omits it.
     */
    private String version;
    // address of the firmware file, fetched with DeviceApiInterface.downloadFile
    private String url;
    private String desc;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
