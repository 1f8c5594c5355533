/*
 * Mutable holder for seven single ZhEn text items and one list of ZhEn channel-type entries. It
 * has plain getters and setters and a toString that prints every field. Nothing here checks or
 * fills a field, so each one stays null until its setter is called.
 */
package com.mitatec.blemassagechair.bean;

import java.util.List;

public class ActionDate {

    private ZhEn popupTitleText;
    private ZhEn popupDescriptionText;
    private ZhEn submitText;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getChannelType. A null list is stored as given.
     */
    private List<ZhEn> channelType;
    private ZhEn question1CustomOptionPlaceholderText;
    private ZhEn question2TitleText;
    private ZhEn selectModelPlaceholderText;

    public ZhEn getPopupTitleText() {
        return popupTitleText;
    }

    /**
     * Builds the text from each field's own toString and the List's toString. Fields that were
     * never set print as "null" and do not throw.
     */
    @Override
    public String toString() {
        return "ActionDate{" +
                "popupTitleText=" + popupTitleText +
                ", popupDescriptionText=" + popupDescriptionText +
                ", submitText=" + submitText +
                ", channelType=" + channelType +
                ", question1CustomOptionPlaceholderText=" + question1CustomOptionPlaceholderText +
                ", question2TitleText=" + question2TitleText +
                ", selectModelPlaceholderText=" + selectModelPlaceholderText +
                '}';
    }

    public void setPopupTitleText(ZhEn popupTitleText) {
        this.popupTitleText = popupTitleText;
    }

    public ZhEn getPopupDescriptionText() {
        return popupDescriptionText;
    }

    public void setPopupDescriptionText(ZhEn popupDescriptionText) {
        this.popupDescriptionText = popupDescriptionText;
    }

    public ZhEn getSubmitText() {
        return submitText;
    }

    public void setSubmitText(ZhEn submitText) {
        this.submitText = submitText;
    }

    public List<ZhEn> getChannelType() {
        return channelType;
    }

    public void setChannelType(List<ZhEn> channelType) {
        this.channelType = channelType;
    }

    public ZhEn getQuestion1CustomOptionPlaceholderText() {
        return question1CustomOptionPlaceholderText;
    }

    public void setQuestion1CustomOptionPlaceholderText(ZhEn question1CustomOptionPlaceholderText) {
        this.question1CustomOptionPlaceholderText = question1CustomOptionPlaceholderText;
    }

    public ZhEn getQuestion2TitleText() {
        return question2TitleText;
    }

    public void setQuestion2TitleText(ZhEn question2TitleText) {
        this.question2TitleText = question2TitleText;
    }

    public ZhEn getSelectModelPlaceholderText() {
        return selectModelPlaceholderText;
    }

    public void setSelectModelPlaceholderText(ZhEn selectModelPlaceholderText) {
        this.selectModelPlaceholderText = selectModelPlaceholderText;
    }
}
