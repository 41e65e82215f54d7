/*
 * Publishes question answers by turning a QesResData into a MyMsg tagged VEHICLE_QES_ANSWER, with
 * the data's properties as the parameter map, and placing it on the queue from VehicleConfig's
 * getMps().
 */
package com.valdanix.vehicle.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.QesResData;
import com.valdanix.vehicle.data.service.IVehicleQesService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service(value = VehicleQesServiceImpl.BEAN_NAME)
public class VehicleQesServiceImpl implements IVehicleQesService {
    public static final String BEAN_NAME = "VehicleQesServiceImpl";
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleQesServiceImpl.class);

    @Autowired
    private VehicleConfig vehicleConfig;

    @Override
    public void publish(QesResData qesResData) {
        // Any exception from building or queuing the message is logged and not propagated.
        try {
            vehicleConfig.getMps().putToQueue(data2PublishedMsg(qesResData));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private IMsg data2PublishedMsg(QesResData event) {
        MyMsg myMsg = new MyMsg();
        // The guid's first five characters become the source device type and the rest the source
        // device ID, so "klmno55" gives "klmno" and "55". A null or shorter guid throws.
        String deviceId = event.getGuid();
        myMsg.setSourceDeviceType(deviceId.substring(0, 5));
        myMsg.setSourceDeviceId(deviceId.substring(5));
        myMsg.setTag(BusinessDataEnum.VEHICLE_QES_ANSWER);
        myMsg.setParams(Utils.transBean2Map(event));
        return myMsg;
    }
}
