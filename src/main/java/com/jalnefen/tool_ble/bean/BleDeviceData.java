/*
 * Pairs an advertised name with a FastBle BleDevice so a scanned device can travel through
 * Parcels, such as Intent extras or Bundles.
 */
package com.jalnefen.tool_ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.clj.fastble.data.BleDevice;

/**
 * 蓝牙设备
 */
public class BleDeviceData implements Parcelable {

    /**
     * 蓝牙广播名称
     */
    private String bleName;
    /**
     * 蓝牙设备
     */
    private BleDevice bleDevice;


    public BleDeviceData(String bleName, BleDevice bleDevice) {
        this.bleName = bleName;
        this.bleDevice = bleDevice;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, name then device; changing one
     * order without the other breaks unparceling.
     */
    protected BleDeviceData(Parcel in) {
        bleName = in.readString();
        // The BleDevice class loader lets the nested Parcelable be found when the data is read
        // back.
        bleDevice = in.readParcelable(BleDevice.class.getClassLoader());
    }

    /**
     * Android looks up this CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<BleDeviceData> CREATOR = new Creator<BleDeviceData>() {
        @Override
        public BleDeviceData createFromParcel(Parcel in) {
            return new BleDeviceData(in);
        }

        @Override
        public BleDeviceData[] newArray(int size) {
            return new BleDeviceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bleName);
        dest.writeParcelable(bleDevice, flags);
    }
}
