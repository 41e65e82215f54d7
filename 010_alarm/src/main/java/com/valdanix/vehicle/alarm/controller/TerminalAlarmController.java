/*
 * Exposes a single paged history query over HTTP: the request body is bound to a query condition,
 * handed to the terminal alarm service, and the service's result is wrapped in a success response.
 */
package com.valdanix.vehicle.alarm.controller;

import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.terminal.alarm.service.ITerminalAlarmService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "终端状态")
@RestController
@RequestMapping("device/data/vehicle/terminal/state")
public class TerminalAlarmController {
	
	/**
	 * Field injection resolves any bean implementing the service interface, so exactly one such
	 * bean must exist in the context at startup.
	 */
	@Autowired
	private ITerminalAlarmService terminalAlarmService;
	
	 /**
     * 历史接口
     * @param queryCondition 查询条件
     * @return 分页查询结果
     */
	@ApiOperation(value = "历史接口")
	@RequestMapping("findPage")
	public Result<?> findPage(@RequestBody QueryCondition queryCondition) {
		// The condition is passed on unchanged, so validation and paging come from the service;
		// exceptions it throws reach the global handler.
		QueryResult qr =terminalAlarmService.findPage(queryCondition);
		return Result.newSuccess(qr);
	}
}
