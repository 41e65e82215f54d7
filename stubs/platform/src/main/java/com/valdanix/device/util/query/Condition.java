/*
 * Stand-in for the maker's device util library: one filter of a paged query,
 * "code operate value", e.g. {"code":"deviceId","operate":"EQ","value":"vehic001"}.
 * Operates: EQ NE LIKE NLIKE LLIKE RLIKE GT LT GTE LTE IN NIN NULL NNULL.
 */
package com.valdanix.device.util.query;

public class Condition {

    private String code;
    private String operate;
    private Object value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
