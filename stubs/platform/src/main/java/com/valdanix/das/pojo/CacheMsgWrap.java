/*
 * Stand-in for the maker's data-acquisition (DAS) library: the envelope a device message
 * is written to Kafka in, as JSON.
 */
package com.valdanix.das.pojo;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;

public class CacheMsgWrap {

    private IMsg msg;

    public CacheMsgWrap() {
    }

    public CacheMsgWrap(IMsg msg) {
        this.msg = msg;
    }

    public IMsg getMsg() {
        return msg;
    }

    /** Read back from JSON as a DeviceMsg. */
    public void setMsg(DeviceMsg msg) {
        this.msg = msg;
    }
}
