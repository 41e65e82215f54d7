/*
 * Stand-in for the maker's device util library: the body of a paged query.
 * Despite their names the filters and sorts are lists (their callers iterate them).
 */
package com.valdanix.device.util.query;

import java.util.ArrayList;
import java.util.List;

public class QueryCondition {

    private List<Condition> filterPropertyMap = new ArrayList<>();
    private List<SortInfo> sortValueMap = new ArrayList<>();
    private Integer pageIndex = 0;
    private Integer pageSize = 10;

    public List<Condition> getFilterPropertyMap() {
        return filterPropertyMap;
    }

    public void setFilterPropertyMap(List<Condition> filterPropertyMap) {
        this.filterPropertyMap = filterPropertyMap;
    }

    public List<SortInfo> getSortValueMap() {
        return sortValueMap;
    }

    public void setSortValueMap(List<SortInfo> sortValueMap) {
        this.sortValueMap = sortValueMap;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
