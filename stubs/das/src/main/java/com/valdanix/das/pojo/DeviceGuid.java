/*
 * Stand-in for the maker's data-acquisition (DAS) library: the device id of the cloud itself,
 * the target of what devices send up.
 */
package com.valdanix.das.pojo;

public class DeviceGuid {

    private static final String CLOUD_TYPE = "CLOUD";
    private static final String CLOUD_NUM = "0";

    public static String getCloudType() {
        return CLOUD_TYPE;
    }

    public static String getCloudNum() {
        return CLOUD_NUM;
    }
}
