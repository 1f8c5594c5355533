package com.mitatec.blemassagechair.bean;

/**
 * An air-pressure position tile: its label and the opera sent to the chair when it is tapped.
 */
public class BarometricPositionData {

    private String positionName;
    /**
     * No setter: the opera is fixed when the tile is built.
     */
    private int operaValue;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public BarometricPositionData(String positionName, int operaValue) {
        this.positionName = positionName;
        this.operaValue = operaValue;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getOperaValue() {
        return operaValue;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
