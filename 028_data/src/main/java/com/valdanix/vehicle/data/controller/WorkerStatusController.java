/*
 * Reports the current status of four GPS processing stages (the realtime async handler, the
 * history-saving worker, the message-publishing worker and the past-data worker), with one GET
 * endpoint each under device/data/vehicle/worker/status. Each endpoint returns that component's
 * getStatus() in a success Result. Any exception is logged and returned as a failed Result with
 * its message. The shape of each status object comes from the component that produces it.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.disruptor.worker.VehicleGpsProcessPastDataWorker;
import com.valdanix.vehicle.data.disruptor.worker.VehicleGpsPublishMsgWorker;
import com.valdanix.vehicle.data.disruptor.worker.VehicleGpsSaveHistoryGpsWorker;
import com.valdanix.vehicle.data.service.handler.VehicleGpsCcsAsyncHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * 获取最新的worker运行状态
 *
 */
@RestController
@RequestMapping("device/data/vehicle/worker/status")
public class WorkerStatusController {

	private static final Logger LOGGER = LoggerFactory.getLogger(WorkerStatusController.class);
	
	/**
	 * Each injected component supplies the status for one endpoint below.
	 */
	@Autowired
	private VehicleGpsCcsAsyncHandler ccsAsyncHandler;
	@Autowired
	private VehicleGpsSaveHistoryGpsWorker historyWorker;
	@Autowired
	private VehicleGpsPublishMsgWorker publishMsgWorker;
	@Autowired
	private VehicleGpsProcessPastDataWorker processPastDataWorker;
	
	/**
	 * 获取最新实时数据状态
	 */
	@GetMapping("realtime")
	public Result<?> realtime() {
		try {
			// The status is fetched on every request; nothing is cached in this controller.
			return Result.newSuccess(ccsAsyncHandler.getStatus());
		} catch (Exception e) {
			LOGGER.error("realtime is error!!!" + e.toString(),e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	/**
	 * 获取最新的history数据状态
	 */
	@GetMapping("history")
	public Result<?> history() {
		try {
			// Same pattern as realtime, reading from the history-saving worker.
			return Result.newSuccess(historyWorker.getStatus());
		} catch (Exception e) {
			LOGGER.error("history is error!!!" + e.toString(),e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	/**
	 * 获取最新的MPS数据状态
	 */
	@GetMapping("mps")
	public Result<?> mps() {
		try {
			// Reads from the message-publishing worker.
			return Result.newSuccess(publishMsgWorker.getStatus());
		} catch (Exception e) {
			LOGGER.error("mps is error!!!" + e.toString(),e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	/**
	 * 获取过去的数据最新状态
	 */
	@GetMapping("pastData")
	public Result<?> pastData() {
		try {
			// Reads from the past-data worker; failures follow the same logged, failed-Result
			// path.
			return Result.newSuccess(processPastDataWorker.getStatus());
		} catch (Exception e) {
			LOGGER.error("pastData is error!!!" + e.toString(),e);
			return Result.newFaild(e.getMessage());
		}
	}
}
