/*
 * Binds the past-data path to AbsProcessPastDataWorker. config fills the worker's settings from
 * the pastData section of WorkersConfig, and putToQueueBatch sends each batch of BusinessData it
 * receives to IPastDataApiService.process.
 */
package com.valdanix.vehicle.data.disruptor.worker;

import com.valdanix.device.util.disruptor.config.WorkerConfig;
import com.valdanix.device.util.disruptor.worker.AbsProcessPastDataWorker;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.past.data.api.service.IPastDataApiService;
import com.valdanix.vehicle.data.config.WorkersConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsProcessPastDataWorker extends AbsProcessPastDataWorker {
    @Autowired
    private WorkersConfig workersConfig;
    @Autowired
    private IPastDataApiService pastDataApiService;

    @Override
    protected void config(WorkerConfig workerConfig) {
        WorkerConfig cfg = workersConfig.getPastData();
        // Without a pastData section the passed config is left untouched, so whatever values it
        // already holds apply.
        if (cfg == null) {
            return;
        }

        // Only four settings are copied: the run flag, queue size, batch count and time interval.
        workerConfig.setNeedWork(cfg.isNeedWork());
        workerConfig.setBockingqueueSize(cfg.getBockingqueueSize());
        workerConfig.setBatchCount(cfg.getBatchCount());
        workerConfig.setTimeInterval(cfg.getTimeInterval());
    }

    @Override
    protected void putToQueueBatch(List<BusinessData> businessDataList) {
        pastDataApiService.process(businessDataList);
    }
}
