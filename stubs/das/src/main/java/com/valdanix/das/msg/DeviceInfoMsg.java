/*
 * Stand-in for the maker's data-acquisition (DAS) library: a device message about the device
 * itself (what it reported when logging in).
 */
package com.valdanix.das.msg;

public class DeviceInfoMsg extends DeviceMsg {

    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
