/*
 * Serializable, locally built description of one device model. It holds an id, a model name, an
 * advertised BLE name, two int resource ids for a normal and a large logo, an optional MAC, and
 * connection and online flags. Paired string constants give each model's BLE name and its bare
 * model name; the BLE name is the model name plus the suffix -LE. Neither constructor sets the MAC
 * or the flags.
 */
package com.mitatec.blemassagechair.bean;

import java.io.Serializable;

public class DeviceModelData implements Serializable {

    // R8059-LE
    public static final String R8059_MODEL_BLE_NAME = "R8059-LE";
    /**
     * In each pair the BLE name is the model name followed by -LE. When editing one string of a
     * pair, change the other to match.
     */
    public static final String R8059_MODEL_NAME = "R8059";

    // R6S01-LE
    public static final String R6S01_MODEL_BLE_NAME = "R6S01-LE";
    public static final String R6S01_MODEL_NAME = "R6S01";

    // R8606-LE
    public static final String R8606_MODEL_BLE_NAME = "R8606-LE";
    public static final String R8606_MODEL_NAME = "R8606";

    // R663L-LE
    public static final String R663L_MODEL_BLE_NAME = "R663L-LE";
    public static final String R663L_MODEL_NAME = "R663L";

    // R8858-LE
    public static final String R8858_MODEL_BLE_NAME = "R8858-LE";
    public static final String R8858_MODEL_NAME = "R8858";

    // R6L02-LE
    public static final String R6L02_MODEL_BLE_NAME = "R6L02-LE";
    public static final String R6L02_MODEL_NAME = "R6L02";

    // R775W-LE
    public static final String R775W_MODEL_BLE_NAME = "R775W-LE";
    public static final String R775W_MODEL_NAME = "R775W";

    /**
     * Both flags start false. Only their setters change them, and neither constructor touches
     * them.
     */
    private boolean isConnect = false;
    private boolean isOnline = false;

    private String id;
    private String modelName;
    private String bleName;
    /**
     * Both logo ids are stored as plain ints with no check, so a 0 passed in is kept as is.
     */
    private int modelLogoResId;
    private int modelLargeLogoResId;
    /**
     * Neither constructor sets this field, so it stays null until setBleMac is called.
     */
    private String bleMac;

    /**
     * Copies the id, both names and both logo ids. It does not copy bleMac or the flags, so the
     * copy has a null MAC and reads as disconnected and offline. Passing null throws
     * NullPointerException.
     */
    public DeviceModelData(DeviceModelData model) {
        this.id = model.id;
        this.modelName = model.modelName;
        this.bleName = model.bleName;
        this.modelLogoResId = model.modelLogoResId;
        this.modelLargeLogoResId = model.modelLargeLogoResId;
    }

    /**
     * Stores the five descriptive values exactly as given, with no null or range checks. The MAC
     * and both flags keep their defaults.
     */
    public DeviceModelData(String id, String modelName, String bleName, int modelLogoResId, int modelLargeLogoResId) {
        this.id = id;
        this.modelName = modelName;
        this.bleName = bleName;
        this.modelLogoResId = modelLogoResId;
        this.modelLargeLogoResId = modelLargeLogoResId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getModelLogoResId() {
        return modelLogoResId;
    }

    public void setModelLogoResId(int modelLogoResId) {
        this.modelLogoResId = modelLogoResId;
    }

    public int getModelLargeLogoResId() {
        return modelLargeLogoResId;
    }

    public void setModelLargeLogoResId(int modelLargeLogoResId) {
        this.modelLargeLogoResId = modelLargeLogoResId;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }
}
