/*
 * Stand-in for the maker's shared dto library: one page of items and the total count.
 */
package com.valdanix.dto;

import java.io.Serializable;

import java.util.List;

public class QueryResult<T> implements Serializable {

    private List<T> items;
    private long rowCount;

    public QueryResult() {
    }

    public QueryResult(List<T> items, long rowCount) {
        this.items = items;
        this.rowCount = rowCount;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public long getRowCount() {
        return rowCount;
    }

    public void setRowCount(long rowCount) {
        this.rowCount = rowCount;
    }
}
