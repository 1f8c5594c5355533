package com.mitatec.blemassagechair.bean;

/**
 * An automatic massage mode: its name, its introduction, the opera that starts it and its
 * operation type name (e.g. "auto_mode1_frequency").
 */
public class MassageModeData {

    private String title;
    private String introduce;
    /**
     * The opera sent to the chair to start this mode.
     */
    private int operaKey;
    private String operaType;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public MassageModeData(String title, String introduce, int operaKey, String operaType) {
        this.title = title;
        this.introduce = introduce;
        this.operaKey = operaKey;
        this.operaType = operaType;
    }

    public String getTitle() {
        return title;
    }

    public int getOperaKey() {
        return operaKey;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
