package com.valdanix.vehicle.common.protocol;

/**
 * 无人自动驾驶作业车-消息参数
 */
public interface MsgParamsUnmannedOperation {
	// 垃圾容量
	String GARBAGE_VOLUME = "garbageVolume";
}
