/*
 * A single operation: read a device message and work on a parameter map the caller supplies.
 */
package com.valdanix.vehicle.position.service;

import com.valdanix.das.msg.IMsg;

import java.util.Map;

/**
 * 业务处理: 由设备消息得到要发布的业务参数
 */
public interface IProcessService {

    void process(IMsg iMsg, Map<String, Object> businessParamMap);
}
