/*
 * Holds three mutable string properties, did, deviceType and opeType, each with a plain getter and
 * setter. Each starts as an empty string, so a getter returns an empty string rather than null
 * until its setter is called.
 */
package com.mitatec.blemassagechair.bean.net;

public class OperaHistoryData {

    private String did = "";
    private String deviceType = "";
    private String opeType = "";

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOpeType() {
        return opeType;
    }

    public void setOpeType(String opeType) {
        this.opeType = opeType;
    }
}
