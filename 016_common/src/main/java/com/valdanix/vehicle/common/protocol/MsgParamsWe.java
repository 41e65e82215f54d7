/*
 * String key constants: first the frame fields and CRC result, then reading fields.
 */
package com.valdanix.vehicle.common.protocol;

/**
 * 重量数据监测终端协议参数
 */
public interface MsgParamsWe {

    /**
     * Frame key values use snake_case; the keys from the CRC result onward use camelCase.
     */
    String ATTR_CS_WE_HEAD = "head";
    String ATTR_CS_WE_MSG_LENGTH = "msg_length";
    String ATTR_CS_WE_MSG_CODE = "msg_code";
    String ATTR_CS_WE_MSG_BODY = "msg_body";
    String ATTR_CS_WE_CRC = "crc";
    /**
     * Key for the CRC check outcome, distinct from the raw crc key.
     */
    String ATTR_CS_WE_PASS_CRC_CHECK = "passCrcCheck";

    String ATTR_CS_WE_RUN_NUM = "runNum";
    String ATTR_CS_WE_INTERVAL = "interval";
    String ATTR_CS_WE_EM_STATE = "emState";
    String ATTR_CS_WE_EM_BATTERY = "emBattery";
    String ATTR_CS_WE_EM_TOTAL_QUANTITY = "emTotalQuantity";

    /**
     * Only the em group has a valley-quantity key.
     */
    String ATTR_CS_WE_EM_VALLEY_QUANTITY = "emValleyQuantity";

    String ATTR_CS_WE_WM_STATE = "wmState";
    String ATTR_CS_WE_WM_BATTERY = "wmBattery";
    String ATTR_CS_WE_WM_TOTAL_QUANTITY = "wmTotalQuantity";


}
