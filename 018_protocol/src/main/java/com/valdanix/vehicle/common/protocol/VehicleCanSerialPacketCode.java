/*
 * Holds the Weight and Rfid packet code strings as constants.
 */
package com.valdanix.vehicle.common.protocol;

public interface VehicleCanSerialPacketCode {

    /**
     * 过衡仪称重
     */
    String WEIGHT = "Weight";

    /**
     * RFID仪表识别结果
     */
    String RFID = "Rfid";

}
