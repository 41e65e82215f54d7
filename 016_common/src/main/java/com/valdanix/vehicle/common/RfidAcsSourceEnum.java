/*
 * Six plain enum constants, with no fields, constructors or methods of their own.
 */
package com.valdanix.vehicle.common;

/**
 * rfid数据来源
 */
public enum RfidAcsSourceEnum {

    // ut,ipc q8,外接rfid设备量传输
    UHF18,
    RFJTX,
    DLTSC,
    RFHKW,
    RFIDY,
    SCDTU
}
