/*
 * Holds one page of records of type T.
 */
package com.jalnefen.tool_network.bean;

import java.util.List;

/**
 * 分页数据：{"records": [...]}
 */
public class RecordData<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
