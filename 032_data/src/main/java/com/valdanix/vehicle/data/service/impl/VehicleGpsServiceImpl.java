/*
 * Handles a GPS message by turning its dataContent list into RawData records and passing them,
 * with the original message, to VehicleDataService.processGps. It is registered both as a Dubbo
 * service and as a Spring bean named VehicleGpsServiceImpl.
 */
package com.valdanix.vehicle.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.model.RawData;
import com.valdanix.vehicle.data.service.IVehicleGpsService;
import com.valdanix.vehicle.data.service.VehicleDataService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 处理数据服务
 */
@Service // 配合dubbo框架
@org.springframework.stereotype.Service(value = "VehicleGpsServiceImpl")
public class VehicleGpsServiceImpl implements IVehicleGpsService {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsServiceImpl.class);

	@Autowired
    VehicleDataService vehicleDataService;

    @Autowired
    private VehicleConfig vehicleConfig;

    public void processGpsData(String guid, IMsg iMsg) {
        List<RawData> rawDataList = getFromAttributeMessage(guid, iMsg);
        vehicleDataService.processGps(guid, rawDataList, iMsg);
    }

	/**
	 * The cast expects dataContent to hold a list of maps; RawDataService parses each map together
	 * with the message's occur time.
	 */
	private static List<RawData> getFromAttributeMessage(String guid, IMsg iMsg) {
		List<Map<String, Object>> paramMapList = (List<Map<String, Object>>) iMsg.get("dataContent");
		List<RawData> list = RawDataService.parseRawDataList(guid, iMsg.getOccurTime(), paramMapList);
		return list;
	}

}
