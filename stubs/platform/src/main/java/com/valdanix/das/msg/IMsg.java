/*
 * Stand-in for the maker's data-acquisition (DAS) library: a message from or to a device.
 */
package com.valdanix.das.msg;

import java.util.Map;

public interface IMsg {

    String getMsgCode();

    /** The business data type(s) of the message, see BusinessDataEnumUtil. */
    Object getTag();

    Map<String, Object> getParams();

    /** One parameter of the message. */
    Object get(String key);

    String getSourceDeviceType();

    String getSourceDeviceId();

    String getTargetDeviceType();

    String getTargetDeviceId();

    long getOccurTime();
}
