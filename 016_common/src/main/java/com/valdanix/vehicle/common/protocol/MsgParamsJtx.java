/*
 * Defines two string constants, "messageId" and "ackStatus", as shared key names.
 */
package com.valdanix.vehicle.common.protocol;

public interface MsgParamsJtx {

    String ATTR_MESSAGE_ID = "messageId";
    String ATTR_ACK_STATUS = "ackStatus";
}
