/*
 * Phase constants; in Spring SmartLifecycle ordering, lower phases start first and stop last.
 */
package com.valdanix.kelong.data.config;

public class SmartLifecyclePhase {

	public static final int JcssDeviceCacheTask = 1;

	public static final int KeLongDataReceiver = 2;
}
