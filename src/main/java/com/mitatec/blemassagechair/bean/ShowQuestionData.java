/*
 * Carries a single public string id, which is null until assigned.
 */
package com.mitatec.blemassagechair.bean;

public class ShowQuestionData {

    public String id;
}
