/*
 * Holds the single string tag that marks a device as a vehicle.
 */
package com.valdanix.vehicle.common;

public class DeviceTypes {
    public static final String DEVICE_TYPE_VEHICLE = "vehic";
}
