/*
 * Handles each incoming oil reading in three steps: save it, publish it as a message tagged
 * VEHICLE_OIL, then report its device and timestamp to the past-data service. The device id is
 * read as a five-character device type followed by the device code, split the same way for the
 * message and for the past-data record. Publish and past-data failures are logged and swallowed so
 * each step runs regardless of the other. The class is exported both as a Dubbo service and as a
 * Spring bean.
 */
package com.valdanix.vehicle.oil.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.past.data.dto.BusinessData;
import com.valdanix.vehicle.oil.data.config.VehicleOilConfig;
import com.valdanix.vehicle.oil.data.dto.OilDto;
import com.valdanix.vehicle.oil.data.service.IOilDataProcessService;
import com.valdanix.vehicle.oil.data.service.IOilDataSaveService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service
public class OilDataProcessServiceImpl implements IOilDataProcessService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OilDataProcessServiceImpl.class);

    @Autowired
    private IOilDataSaveService oilDataSaveService;

    @Autowired
    private VehicleOilConfig vehicleOilConfig;

    @Override
    public void process(List<OilDto> dataList) {
        for (OilDto oilDto : dataList) {
            process(oilDto);
        }
    }

    private void process(OilDto data) {
        oilDataSaveService.save(data);
        publish(data);

        String deviceId = data.getDeviceId();
        // Runs after saving and publishing, so if the id has fewer than five characters, substring
        // throws here after both have already happened. For example, "vehic12345" yields type
        // "vehic" and code "12345".
        processPastData(deviceId.substring(0, 5), deviceId.substring(5), BusinessDataEnum.VEHICLE_OIL,
                data.getTime().getTime());
    }

    private void publish(OilDto data) {
        try {
            vehicleOilConfig.getMps().putToQueue(data2PublishedMsg(data));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private IMsg data2PublishedMsg(OilDto data) {
        MyMsg myMsg = new MyMsg();
        String deviceId = data.getDeviceId();
        myMsg.setSourceDeviceType(deviceId.substring(0, 5));
        myMsg.setSourceDeviceId(deviceId.substring(5));
        myMsg.setTag(BusinessDataEnum.VEHICLE_OIL.name());
        // The message parameters are the DTO's properties turned into a map by the shared Utils
        // helper.
        myMsg.setParams(Utils.transBean2Map(data));
        return myMsg;
    }

    private void processPastData(String deviceType, String deviceCode, BusinessDataEnum dataEnum, Long timestamp) {
        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            data.setTimestamp(timestamp);
            vehicleOilConfig.getPastDataService().process(data);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

}
