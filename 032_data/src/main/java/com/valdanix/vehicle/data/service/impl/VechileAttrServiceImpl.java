/*
 * Publishes vehicle attribute data by turning an AttrData into a MyMsg tagged VEHICLE_ATTR and
 * putting it on the queue from the injected VehicleConfig's getMps().
 */
package com.valdanix.vehicle.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.AttrData;
import com.valdanix.vehicle.data.service.IVehicleAttrService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service(value = VechileAttrServiceImpl.BEAN_NAME)
public class VechileAttrServiceImpl implements IVehicleAttrService {
    public static final String BEAN_NAME = "VechileAttrServiceImpl";
    private static final Logger LOGGER = LoggerFactory.getLogger(VechileAttrServiceImpl.class);

    @Autowired
    private VehicleConfig vehicleConfig;
    @Override
    public void publish(AttrData event) {
        // Errors from building or queuing the message, such as a null or short device ID, are
        // logged and not rethrown, so the caller sees no failure.
        try {
            vehicleConfig.getMps().putToQueue(data2PublishedMsg(event));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private IMsg data2PublishedMsg(AttrData event) {
        MyMsg myMsg = new MyMsg();
        String deviceId = event.getDeviceId();
        // The first five characters of the device ID become the source device type and the rest
        // the source device ID, so "abcde123" gives "abcde" and "123". An ID shorter than five
        // characters throws here.
        myMsg.setSourceDeviceType(deviceId.substring(0, 5));
        myMsg.setSourceDeviceId(deviceId.substring(5));
        myMsg.setTag(BusinessDataEnum.VEHICLE_ATTR);
        myMsg.setParams(Utils.transBean2Map(event));
        return myMsg;
    }
}
