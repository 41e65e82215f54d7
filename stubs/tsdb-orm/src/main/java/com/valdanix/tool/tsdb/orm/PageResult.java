// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): PageResult is one page of a
// paged TSDB query: the beans of the page and the total number of points that match the filters.
package com.valdanix.tool.tsdb.orm;

import java.util.List;

public class PageResult<T> {

    private final long total;
    private final List<T> data;

    public PageResult(long total, List<T> data) {
        this.total = total;
        this.data = data;
    }

    /** Number of all points matching the filters (not only this page). */
    public long getTotal() {
        return total;
    }

    /** The beans of this page, in the query's time order. */
    public List<T> getData() {
        return data;
    }
}
