package com.mitatec.blemassagechair.bean;

/**
 * One text in Chinese and English. Either may be null when the JSON omits it.
 */
public class ZhEn {

    /**
     * There are no getters; only toString reads these fields.
     */
    private String zh;
    private String en;

    @Override
    public String toString() {
        return "ZhEn{" +
                "zh='" + zh + '\'' +
                ", en='" + en + '\'' +
                '}';
    }
}
