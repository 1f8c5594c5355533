/*
 * Serializable description of one device: id, BLE name and MAC, type name, category, picture, link
 * and contact strings, plus connection and online flags. Public string constants hold category
 * values and type-name values. Gson reads the type name from the JSON key deviceTypeName instead
 * of the field name. The copy constructor copies every descriptive string but not the status
 * flags, so a copy always starts disconnected and offline.
 */
package com.mitatec.blemassagechair.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceModel implements Serializable {

    // 大类型设备
    public static final String DEVICE_MODEL_CATEGORY_PUBLIC = "0";

    /**
     * Category values are plain strings. One of them contains a space, so trimming or splitting a
     * category string before comparing would stop it matching.
     */
    public static final String DEVICE_MODEL_CATEGORY_R8603 = "R8603";
    public static final String DEVICE_MODEL_CATEGORY_R8661 = "IT-9777";
    public static final String DEVICE_MODEL_CATEGORY_GR8012 = "GR8012";
    public static final String DEVICE_MODEL_CATEGORY_GR8013 = "GR8013";
    public static final String DEVICE_MODEL_CATEGORY_R8059 = "R8059";
    public static final String DEVICE_MODEL_CATEGORY_6P01 = "6P01";
    public static final String DEVICE_MODEL_CATEGORY_TMC_413 = "TMC 413";
    public static final String DEVICE_MODEL_CATEGORY_GR8686 = "GR8686";

    // P03
    public static final String DEVICE_MODEL_TYPENAME_P03 = "IBM-P03";

    // P03+
    public static final String DEVICE_MODEL_TYPENAME_P03P = "IBM-P03+";

    // R667+
    public static final String DEVICE_MODEL_TYPENAME_R667 = "R667+";

    // R8089
    public static final String DEVICE_MODEL_TYPENAME_R8089 = "R8089";

    // R8656
    public static final String DEVICE_MODEL_TYPENAME_R8656 = "R8656";

    // R8606
    public static final String DEVICE_MODEL_TYPENAME_R8606 = "R8606";

    // M09
    public static final String DEVICE_MODEL_TYPENAME_M09 = "M09";

    // GR8602-AI
    public static final String DEVICE_MODEL_TYPENAME_GR8602_AI = "GR8602AI";

    // R8311
    public static final String DEVICE_MODEL_TYPENAME_R8311 = "R8311";

    // 8L03
    public static final String DEVICE_MODEL_TYPENAME_8L03 = "8L03";

    // BM-R8L03
    public static final String DEVICE_MODEL_TYPENAME_BMR8L03 = "BM-R8L03";

    // 6M02
    public static final String DEVICE_MODEL_TYPENAME_6M02 = "6M02";

    // Infinity TBD
    public static final String DEVICE_MODEL_TYPENAME_INFINITY_TBD = "Infinity TBD";

    // GR8527AI
    public static final String DEVICE_MODEL_TYPENAME_GR8527AI = "GR8527AI";

    // EC9841-1
    public static final String DEVICE_MODEL_TYPENAME_EC9841_1 = "EC9841-1";

    // R6P05
    public static final String DEVICE_MODEL_TYPENAME_R6P05 = "R6P05";

    // EC8316
    public static final String DEVICE_MODEL_TYPENAME_BM_EC8316 = "EC8316";

    // EC9841
    public static final String DEVICE_MODEL_TYPENAME_BM_EC9841 = "EC9841";

    //GR8602
    public static final String DEVICE_MODEL_TYPENAME_GR8602 = "GR8602";

    // R6M07
    public static final String DEVICE_MODEL_TYPENAME_R6M07 = "R6M07";

    //GR8287
    public static final String DEVICE_MODEL_TYPENAME_GR8287 = "GR8287";

    // M109
    public static final String DEVICE_MODEL_TYPENAME_M109 = "M109";

    // R6M09
    public static final String DEVICE_MODEL_TYPENAME_R6M09 = "R6M09";

    // MCH-A2
    public static final String DEVICE_MODEL_TYPENAME_MCH_A2 = "MCH-A2";

    // GR8527
    public static final String DEVICE_MODEL_TYPENAME_GR8527 = "GR8527";

    // JL10040
    public static final String DEVICE_MODEL_TYPENAME_JL10040 = "JL10040";

    // GR8528
    public static final String DEVICE_MODEL_TYPENAME_GR8528= "GR8528";

    // GR8661
    public static final String DEVICE_MODEL_TYPENAME_GR8661= "GR8661";

    // GR8676
    public static final String DEVICE_MODEL_TYPENAME_GR8676= "GR8676";

    // GM1
    public static final String DEVICE_MODEL_TYPENAME_GM1= "GM1";

    // R3B02
    public static final String DEVICE_MODEL_TYPENAME_R3B02= "R3B02";

    // S2
    public static final String DEVICE_MODEL_TYPENAME_S2= "S2";
    /**
     * Runtime status flags. Both start false, and in this class only setConnect and setOnline
     * change them. The copy constructor leaves them at their defaults.
     */
    private boolean isConnect = false;
    private boolean isOnline = false;
    private String id;
    /**
     * Gson fills this field from the JSON key deviceTypeName, so incoming JSON must use that key.
     * Code inside the program still reaches it through getDeviceType and setDeviceType.
     */
    @SerializedName("deviceTypeName")
    private String deviceType;
    /**
     * The BLE name and MAC are separate fields. Both stay null until set, and nothing here checks
     * their format.
     */
    private String bleName;
    private String deviceTypePic;
    private String deviceTypeCategory;
    private String guideUrl;
    private String buyUrl;
    private String docUrl;
    private String contactPhone;
    private String contactEmail;
    private String contactUrl;
    private String repairUrl;
    private String bleMac;

    /**
     * Leaves every string null and both flags false. Gson can use this no-argument constructor
     * when it builds instances from JSON.
     */
    public DeviceModel() {
    }
    /**
     * Copies all thirteen string fields by reference, which is enough because strings are
     * immutable. isConnect and isOnline keep their false defaults, so a copy of a connected,
     * online model reads as disconnected and offline. Passing null throws NullPointerException at
     * the first field access.
     */
    public DeviceModel(DeviceModel model) {
        this.id = model.id;
        this.deviceType = model.deviceType;
        this.bleName = model.bleName;
        this.deviceTypePic = model.deviceTypePic;
        this.deviceTypeCategory = model.deviceTypeCategory;
        this.guideUrl = model.guideUrl;
        this.buyUrl = model.buyUrl;
        this.docUrl = model.docUrl;
        this.contactPhone = model.contactPhone;
        this.contactEmail = model.contactEmail;
        this.contactUrl = model.contactUrl;
        this.repairUrl = model.repairUrl;
        this.bleMac = model.bleMac;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getDeviceTypePic() {
        return deviceTypePic;
    }

    public void setDeviceTypePic(String deviceTypePic) {
        this.deviceTypePic = deviceTypePic;
    }

    public String getDeviceTypeCategory() {
        return deviceTypeCategory;
    }

    public void setDeviceTypeCategory(String deviceTypeCategory) {
        this.deviceTypeCategory = deviceTypeCategory;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getRepairUrl() {
        return repairUrl;
    }

    public void setRepairUrl(String repairUrl) {
        this.repairUrl = repairUrl;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    /**
     * Returns only the stored flag. Nothing in this class ties it to live BLE state.
     */
    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    /**
     * Like isConnect, this is only whatever setOnline last stored, with false as the default.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
