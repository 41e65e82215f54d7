/*
 * Binds message publishing to AbsPublishMsgWorker. config copies the run flag, queue size, batch
 * count and interval from the mps section of WorkersConfig, and putToQueueBatch passes each batch
 * of MyMsg to IMpsApiService.putToQueueBatch.
 */
package com.valdanix.vehicle.data.disruptor.worker;

import com.valdanix.device.util.disruptor.config.WorkerConfig;
import com.valdanix.device.util.disruptor.worker.AbsPublishMsgWorker;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.vehicle.data.config.WorkersConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsPublishMsgWorker extends AbsPublishMsgWorker {
    @Autowired
    private WorkersConfig workersConfig;
    @Autowired
    private IMpsApiService mpsApiService;

    @Override
    protected void config(WorkerConfig workerConfig) {
        WorkerConfig cfg = workersConfig.getMps();
        // A missing mps section leaves the passed config as it was.
        if (cfg == null) {
            return;
        }

        workerConfig.setNeedWork(cfg.isNeedWork());
        workerConfig.setBockingqueueSize(cfg.getBockingqueueSize());
        workerConfig.setBatchCount(cfg.getBatchCount());
        workerConfig.setTimeInterval(cfg.getTimeInterval());
    }

    @Override
    protected void putToQueueBatch(List<MyMsg> publishMsgList) {
        // The whole list goes to the service in a single call.
        mpsApiService.putToQueueBatch(publishMsgList);
    }
}
