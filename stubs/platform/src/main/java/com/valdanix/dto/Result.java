/*
 * Stand-in for the maker's shared dto library: the answer envelope of every REST call.
 * rc is 0 on success and 1 on failure; ret holds the data, err the failure message.
 */
package com.valdanix.dto;

import java.io.Serializable;

public class Result<T> implements Serializable {

    public static final int RC_SUCCESS = 0;
    public static final int RC_FAILED = 1;

    private int rc;
    private String err;
    private T ret;

    public static <T> Result<T> newSuccess() {
        return newSuccess(null);
    }

    public static <T> Result<T> newSuccess(T ret) {
        Result<T> result = new Result<>();
        result.rc = RC_SUCCESS;
        result.ret = ret;
        return result;
    }

    public static <T> Result<T> newFaild(String err) {
        Result<T> result = new Result<>();
        result.rc = RC_FAILED;
        result.err = err;
        return result;
    }

    public static <T> Result<T> newFaild(int rc, String err) {
        Result<T> result = newFaild(err);
        result.rc = rc;
        return result;
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public T getRet() {
        return ret;
    }

    public void setRet(T ret) {
        this.ret = ret;
    }
}
