/*
 * Holds the status, message and typed data of a server reply; with only getters, its fields are
 * set by whatever parses the reply.
 */
package com.jalnefen.tool_network.bean;

/**
 * 接口统一返回结构：{"status": 0, "msg": "", "data": ...}，status 为 0 表示成功
 */
public class BaseEmpty<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
