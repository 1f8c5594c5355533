package com.mitatec.blemassagechair.bean;

/**
 * Request body of ADD_OR_UPDATE_DEVICE: the chair's did and the id of its model.
 */
public class DeviceData {

    /**
     * There are no getters. The field names are the JSON keys, so renaming one changes the
     * request.
     */
    private String did;
    private String deviceTypeKeyid;

    public void setDid(String did) {
        this.did = did;
    }

    public void setDeviceTypeKeyid(String deviceTypeKeyid) {
        this.deviceTypeKeyid = deviceTypeKeyid;
    }
}
