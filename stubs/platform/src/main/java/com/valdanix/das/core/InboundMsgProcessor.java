/*
 * Stand-in for the maker's data-acquisition (DAS) library: sees each message a device sends
 * before it is thrown into the queue; true lets it go on. An implementation overrides one of
 * the two forms; the framework calls the two-argument form.
 */
package com.valdanix.das.core;

import com.valdanix.das.msg.IMsg;

public interface InboundMsgProcessor {

    default boolean processInboundMsg(IMsg msg) {
        return processInboundMsg(msg, false);
    }

    default boolean processInboundMsg(IMsg msg, boolean hasThrow) {
        return processInboundMsg(msg);
    }
}
