package com.valdanix.vehicle.terminal.alarm.service;

import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;

/**
 * process takes the raw pushed message text; findPage answers paged queries.
 */
public interface ITerminalAlarmService {
	
	/**
	 * 根据终端推送的消息，处理行为报警信息
	 * @param msg
	 */
	void process(String msg);
	
	/**
	 * 按查询条件分页查询
	 * @param condition
	 * @return
	 */
	QueryResult findPage(QueryCondition condition);
}
