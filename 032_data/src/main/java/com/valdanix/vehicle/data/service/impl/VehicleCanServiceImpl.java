/*
 * Publishes CAN data by converting a CanData into a MyMsg tagged VEHICLE_CAN_DATA, with the bean's
 * properties as its parameter map, and placing it on the queue from VehicleConfig's getMps().
 */
package com.valdanix.vehicle.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.CanData;
import com.valdanix.vehicle.data.service.IVehicleCanService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service(value = VehicleCanServiceImpl.BEAN_NAME)
public class VehicleCanServiceImpl implements IVehicleCanService {
    public static final String BEAN_NAME = "VehicleCanServiceImpl";
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleCanServiceImpl.class);

    @Autowired
    private VehicleConfig vehicleConfig;

    @Override
    public void publish(CanData data) {
        // A conversion or queuing exception is only logged, and publish returns normally.
        try {
            vehicleConfig.getMps().putToQueue(data2PublishedMsg(data));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private IMsg data2PublishedMsg(CanData data) {
        MyMsg myMsg = new MyMsg();
        // The guid field supplies the device ID. Characters 0 to 4 are the device type and
        // everything after them is the device ID, so a guid "vwxyz9" splits into "vwxyz" and "9".
        // A null or shorter guid throws.
        String deviceId = data.getGuid();
        myMsg.setSourceDeviceType(deviceId.substring(0, 5));
        myMsg.setSourceDeviceId(deviceId.substring(5));
        myMsg.setTag(BusinessDataEnum.VEHICLE_CAN_DATA);
        myMsg.setParams(Utils.transBean2Map(data));
        return myMsg;
    }
}
