package com.valdanix.vehicle.alarm.das.protocol;

/**
 * @Description: 终端故障消息定义
 */
public interface FaultMsgParam {

    /**
     * Carries the same identifier that alarm messages send under the "deviceId" key.
     */
    String SYSTEM_ID = "systemId"; // DASSystem中的 DEVICE_ID, 例如 ZXYV5508019_DAS

    String FAULT_CODE = "faultCode"; // 终端故障，具体的故障内容

    String FAULT_CODE_LIST ="faultCodeList"; //终端故障代码列表

    String FAULT_DESCRIBE ="faultDescribe"; //终端故障描述

}
