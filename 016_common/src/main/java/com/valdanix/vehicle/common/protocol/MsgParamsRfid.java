/*
 * String key constants; interface fields are implicitly public static final.
 */
package com.valdanix.vehicle.common.protocol;

/**
 * Sensor Type: Rfid
 */
public interface MsgParamsRfid {
    String ACS_SOURCE = "acsSource";

    String ATTR_CS_RFID_NUM = "num";

    /**
     * Same string value as the Liquid and SubProtocol time keys.
     */
    String ATTR_DATE_TIME = "subProtocolTime";

    String ATTR_CS_RFID_EPS_ID_LIST = "epsIdList";

    String ATTR_CS_RFID_EPS_ID = "epsId";
    //rfid数据长度
    String RFID_DATA_LENGTH = "rfidDataLength";
}
