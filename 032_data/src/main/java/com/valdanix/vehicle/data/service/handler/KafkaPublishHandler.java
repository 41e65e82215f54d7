/*
 * Component registered under the bean name vehicleKafkaPublishHandler. On its own worker thread,
 * it puts each IMsg on the queue of the object that VehicleConfig.getMps returns.
 */
package com.valdanix.vehicle.data.service.handler;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 推送到消息队列 (MPS)
 */
@Component("vehicleKafkaPublishHandler")
public class KafkaPublishHandler extends AbstractAsyncHandler<IMsg> {

    @Autowired
    private VehicleConfig vehicleConfig;

    @Override
    protected void handle(IMsg msg) {
        vehicleConfig.getMps().putToQueue(msg);
    }
}
