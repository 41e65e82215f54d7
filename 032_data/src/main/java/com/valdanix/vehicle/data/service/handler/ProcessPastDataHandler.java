/*
 * Component named vehicleProcessPastDataHandler. It passes each BusinessData, one at a time on a
 * background thread, to the service from VehicleConfig.getPastDataService; errors are logged, not
 * rethrown.
 */
package com.valdanix.vehicle.data.service.handler;

import com.valdanix.past.data.dto.BusinessData;
import com.valdanix.vehicle.data.config.VehicleConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 推送到过往数据服务
 */
@Component("vehicleProcessPastDataHandler")
public class ProcessPastDataHandler extends AbstractAsyncHandler<BusinessData> {

    @Autowired
    private VehicleConfig vehicleConfig;

    @Override
    protected void handle(BusinessData data) {
        vehicleConfig.getPastDataService().process(data);
    }
}
