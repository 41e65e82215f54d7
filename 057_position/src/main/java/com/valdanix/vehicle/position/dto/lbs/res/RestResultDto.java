/*
 * Answer of the positioning service: a status code string, a message and an untyped data payload.
 */
package com.valdanix.vehicle.position.dto.lbs.res;

/**
 * 定位服务的应答: result 为 RESULT_SUCC 时 data 中有 longitude 与 latitude
 */
public class RestResultDto {

    /**
     * Compare result with this using equals; both are Strings, not numbers.
     */
    public static final String RESULT_SUCC = "0";

    private String result;

    private String msg;

    private Object data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
