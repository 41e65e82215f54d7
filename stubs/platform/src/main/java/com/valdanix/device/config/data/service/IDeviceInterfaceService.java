/*
 * Stand-in for the maker's device-config service: the interface parameters of a device
 * (no member of it is called in the tree).
 */
package com.valdanix.device.config.data.service;

public interface IDeviceInterfaceService {
}
