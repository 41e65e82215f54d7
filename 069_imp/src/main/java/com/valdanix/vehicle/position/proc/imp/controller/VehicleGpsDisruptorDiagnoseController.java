/*
 * Exposes one GET endpoint that reports the remaining ring buffer capacity of the disruptor-based
 * dispatcher, wrapping the number or an error text in a Result. Spring registers the controller
 * only when a DisruptorVehicleGpsDispatcherImpl bean exists.
 */
package com.valdanix.vehicle.position.proc.imp.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.position.proc.imp.dispatcher.DisruptorVehicleGpsDispatcherImpl;
import com.valdanix.vehicle.position.proc.imp.dispatcher.IVehicleGpsDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/position/proc/disruptor")
@ConditionalOnBean(DisruptorVehicleGpsDispatcherImpl.class)
public class VehicleGpsDisruptorDiagnoseController {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsDisruptorDiagnoseController.class);


    @Autowired
    private IVehicleGpsDispatcher gpsDispatcher;

    @GetMapping("ringBuffer/getRemainingCapacity")
    public Result<?> getRingBufferRemainingCapacity() {
        try {
            // This is a second guard beside the bean condition. If the injected dispatcher is
            // another implementation, a failure Result is returned instead of letting the cast
            // throw.
            if (!(gpsDispatcher instanceof DisruptorVehicleGpsDispatcherImpl)) {
                return Result.newFaild("not disruptor implementation");
            }

            DisruptorVehicleGpsDispatcherImpl disruptorVehicleGpsDispatcher
                    = (DisruptorVehicleGpsDispatcherImpl) gpsDispatcher;

            // The number is whatever the shared process reports from getRemainBufferSize, read at
            // the moment of the request.
            long remainingCapacity = disruptorVehicleGpsDispatcher.getDisruptor().getRemainBufferSize();
            return Result.newSuccess(remainingCapacity);
        } catch (Exception e) {
            // Any exception from reading the capacity is logged and turned into a failure Result
            // holding the exception's message, so it does not propagate to the caller.
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
