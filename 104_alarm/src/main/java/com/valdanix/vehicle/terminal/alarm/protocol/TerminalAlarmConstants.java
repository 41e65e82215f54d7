/*
 * Key names used in terminal alarm messages for the action alarm list and the time.
 */
package com.valdanix.vehicle.terminal.alarm.protocol;

public interface TerminalAlarmConstants {
	
	/**
	 * 行为报警信息列表
	 */
	String ACTION_ALARM_LIST = "actionAlarmList";
	/**
	 * 时间
	 */
	String TIME = "time";
}
