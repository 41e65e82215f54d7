/*
 * Stand-in for the maker's message publishing service (MPS): the older message class, an MPS
 * message (mps.api) that is also a device message (IMsg), as IMsgPubService takes it.
 */
package com.valdanix.mps;

import com.valdanix.das.msg.IMsg;

public class MyMsg extends com.valdanix.mps.api.dto.MyMsg implements IMsg {

    private long occurTime = System.currentTimeMillis();

    @Override
    public Object get(String key) {
        return getParams() == null ? null : getParams().get(key);
    }

    @Override
    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }
}
