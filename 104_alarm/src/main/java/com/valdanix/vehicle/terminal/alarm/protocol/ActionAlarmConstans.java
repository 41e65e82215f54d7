package com.valdanix.vehicle.terminal.alarm.protocol;

/**
 * 行为报警协议
 *
 */
public interface ActionAlarmConstans {
	/**
	 * 报警id 
	 */
	String ALARM_ID = "alarmId";
	/**
	 * 报警名称
	 */
	String NAME = "name";
	/**
	 * 报警代码
	 */
	String CODE = "code";
	/**
	 * 报警值
	 */
	String VALUE = "value";
	/**
	 * 状态
	 */
	String STATE = "state";
	/**
	 * 开始
	 */
	String STATE_START = "start";
	/**
	 * 结束
	 */
	String STATE_END = "end";
	/**
	 * 终端id
	 */
	String TERMINAL_ID = "terminalId";
	/**
	 * 订单id
	 */
	String ORDER_ID = "orderId";
}
