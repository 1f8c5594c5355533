/*
 * Public string fields with no accessors; unset ones stay null.
 */
package com.mitatec.blemassagechair.bean;

public class QuestionData {

    public String userId;
    public String deviceType;
    public String channelType;
    public String otherText;
}
