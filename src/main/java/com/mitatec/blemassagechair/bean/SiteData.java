package com.mitatec.blemassagechair.bean;

/**
 * A massage site tile: its icon, its label and the opera sent to the chair when it is tapped.
 */
public class SiteData {

    /**
     * A drawable resource id.
     */
    private int logoResId;
    private String title;
    private int operaValue;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public SiteData(int logoResId, String title, int operaValue) {
        this.logoResId = logoResId;
        this.title = title;
        this.operaValue = operaValue;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public String getTitle() {
        return title;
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
