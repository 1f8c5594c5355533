package com.mitatec.blemassagechair.bean;

/**
 * Mutable holder for a name and two int values. The ints default to 0 and the name to null until
 * their setters run.
 */
public class CollectData {

    private int operaValue;
    private int deleteValue;
    private String name;

    public int getOperaValue() {
        return operaValue;
    }

    public void setOperaValue(int operaValue) {
        this.operaValue = operaValue;
    }

    public int getDeleteValue() {
        return deleteValue;
    }

    public void setDeleteValue(int deleteValue) {
        this.deleteValue = deleteValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
