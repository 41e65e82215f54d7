/*
 * A single-constant enum whose only member is KafkaReceiverImpl.
 */
package com.valdanix.vehicle.data.enums;

/**
 * SmartLifecycle 阶段
 * 
 */
public enum SmartLifecyclePhaseEnum {
	KafkaReceiverImpl
}
