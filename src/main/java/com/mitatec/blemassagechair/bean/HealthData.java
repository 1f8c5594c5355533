/*
 * Carries one detection's heart rate, blood oxygen and fatigue, all as strings, plus the user and
 * device model. Setters fill a record to send, including its time as text; getters read the
 * measured values and the Date of a record read back. The id, userId, device model and time string
 * have setters only, and are not read back through this class.
 */
package com.mitatec.blemassagechair.bean;

import java.util.Date;

/**
 * One health detection result. Sent to SAVE_HEALTH_DATA with createTimeStr
 * ("yyyy-MM-dd HH:mm:ss"); records read back from GET_HEALTH_DATA_LIST carry createTime.
 */
public class HealthData {

    /**
     * Set before sending; it has no getter here.
     */
    private String id;
    private String userId;
    private String heartRate;
    private String bloodOxygen;
    private String fatigue;
    private String deviceModel;
    /**
     * Sent as text; the Date field below is the one filled on records read back.
     */
    private String createTimeStr;
    /**
     * A java.util.Date, so its conversion from JSON depends on how the reader is set up.
     */
    private Date createTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public String getFatigue() {
        return fatigue;
    }

    public void setFatigue(String fatigue) {
        this.fatigue = fatigue;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
