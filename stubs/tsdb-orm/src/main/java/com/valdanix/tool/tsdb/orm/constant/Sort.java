// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): Sort gives the order strings
// of Baidu TSDB queries ("Asc", "Desc").
package com.valdanix.tool.tsdb.orm.constant;

public enum Sort {
    ASC("Asc"),
    DESC("Desc");

    private final String order;

    Sort(String order) {
        this.order = order;
    }

    /** The TSDB query order string of this constant. */
    public String getOrder() {
        return order;
    }

    /** The TSDB order string for any spelling of asc/desc ("Desc", "DESC", "desc", ...); "Asc" otherwise. */
    public static String getOrder(String order) {
        return DESC.order.equalsIgnoreCase(order == null ? null : order.trim()) ? DESC.order : ASC.order;
    }
}
