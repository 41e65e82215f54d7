/*
 * Publishes control responses: a ControlResData is converted into a MyMsg tagged
 * VEHICLE_CONTROL_RES, with the data's properties as parameters, and put on the queue returned by
 * VehicleConfig's getMps().
 */
package com.valdanix.vehicle.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.ControlResData;
import com.valdanix.vehicle.data.service.IVehicleControlService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service(VehicleControlServiceImpl.BEAN_NAME)
public class VehicleControlServiceImpl implements IVehicleControlService {
    public static final String BEAN_NAME = "VehicleControlServiceImpl";
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleControlServiceImpl.class);

    @Autowired
    private VehicleConfig vehicleConfig;

    @Override
    public void publish(ControlResData data) {
        // Any exception, whether from splitting the guid or from the queue, is logged and
        // swallowed rather than passed to the caller.
        try {
            vehicleConfig.getMps().putToQueue(data2PublishedMsg(data));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private IMsg data2PublishedMsg(ControlResData data) {
        MyMsg myMsg = new MyMsg();
        String guid = data.getGuid();
        // Splits the guid at index 5 into type and ID, so "qrstu42" becomes "qrstu" and "42". A
        // guid with fewer than five characters throws StringIndexOutOfBoundsException.
        myMsg.setSourceDeviceType(guid.substring(0, 5));
        myMsg.setSourceDeviceId(guid.substring(5));
        myMsg.setTag(BusinessDataEnum.VEHICLE_CONTROL_RES);
        myMsg.setParams(Utils.transBean2Map(data));
        return myMsg;
    }
}
