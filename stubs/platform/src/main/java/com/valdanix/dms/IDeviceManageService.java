/*
 * Stand-in for the maker's device management service (DMS) client: sends a message down to a device.
 */
package com.valdanix.dms;

import com.valdanix.das.msg.DeviceMsg;

public interface IDeviceManageService {

    void sendMsg(DeviceMsg msg);
}
