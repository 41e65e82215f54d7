/*
 * Offers a diagnostic HTTP endpoint that reports how much free space is left in the
 * disruptor-based GPS dispatcher's ring buffer. The controller is registered only when a
 * DisruptorVehicleGpsDispatcherImpl bean exists, so the endpoint is absent when that dispatcher is
 * not configured. Errors are logged and returned as a failure Result.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dispatcher.DisruptorVehicleGpsDispatcherImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/disruptor")
@ConditionalOnBean(DisruptorVehicleGpsDispatcherImpl.class)
public class VehicleGpsDisruptorDiagnoseController {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsDisruptorDiagnoseController.class);

    @Autowired
    private DisruptorVehicleGpsDispatcherImpl disruptorVehicleGpsDispatcher;


    /**
     * 获取ringBuffer的剩余容量
     */
    @GetMapping("ringBuffer/getRemainingCapacity")
    public Result<?> getRingBufferRemainingCapacity() {
        try {

            // Reads the value afresh on each call, so it is only a point-in-time snapshot that can
            // change as soon as producers or consumers move.
            long remainingCapacity = disruptorVehicleGpsDispatcher.getDisruptor().getRemainBufferSize();
            return Result.newSuccess(remainingCapacity);
        } catch (Exception e) {
            LOGGER.error("getRingBufferRemainingCapacity is error!!!" + e.toString(), e);

            return Result.newFaild(e.getMessage());
        }
    }


}
