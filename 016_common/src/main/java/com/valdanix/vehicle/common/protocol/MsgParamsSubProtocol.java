/*
 * Fields are implicitly public static final string constants.
 */
package com.valdanix.vehicle.common.protocol;

/**
 * 子协议解析后的通用部分
 */
public interface MsgParamsSubProtocol {

    String SUB_PROTOCOL_CODE = "subProtocolCode";
    String INTERFACE_ID = "interfaceId"; // 接口标识（一般和设备厂商绑定，例如：ZheJiang）
    /**
     * Equals the Liquid and Rfid time-key values.
     */
    String ATTR_DATE_TIME = "subProtocolTime";

}
