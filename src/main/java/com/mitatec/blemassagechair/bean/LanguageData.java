package com.mitatec.blemassagechair.bean;

/**
 * A language choice: the type stored in SP CHOOSE_LANGUAGE ("CHINESE", "ENGLISH", ...) and its
 * shown title.
 */
public class LanguageData {

    /**
     * This is the stored value, so compare on type; title is only for display.
     */
    private String type;
    private String title;
    private boolean isSelected;

    public LanguageData(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
