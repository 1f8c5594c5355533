/*
 * Holds a country name and dialling code, both changeable after construction.
 */
package com.mitatec.blemassagechair.bean;

/**
 * A country and its international dialling code, e.g. "+1".
 */
public class Country {

    private String name;
    private String code;

    /**
     * Both values are stored as given; neither is checked for null or format.
     */
    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
