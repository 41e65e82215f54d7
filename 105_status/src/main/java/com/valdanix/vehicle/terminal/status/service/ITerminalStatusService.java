/*
 * Terminal status service: process takes one raw string, findLastest returns status entries for a
 * tid, and findPage returns one page of results for a query condition.
 */
package com.valdanix.vehicle.terminal.status.service;

import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.terminal.status.dto.StatusRealTimeDto;

import java.util.List;

public interface ITerminalStatusService {

	void process(String str);

	List<StatusRealTimeDto> findLastest(String tid);

	QueryResult findPage(QueryCondition q);

}
