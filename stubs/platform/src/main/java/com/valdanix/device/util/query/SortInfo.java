/*
 * Stand-in for the maker's device util library: one sort of a paged query, {"code":"time","sort":"DESC"}.
 */
package com.valdanix.device.util.query;

public class SortInfo {

    private String code;
    private String sort;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
