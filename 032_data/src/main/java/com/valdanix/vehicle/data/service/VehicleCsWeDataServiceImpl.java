/*
 * Builds one device message per device id, each carrying the upload interval and the serial
 * settings from CsParamDto, and sends them through the device manage service taken from
 * VehicleConfig. Every message is built before any is sent, so an exception while building, such
 * as from a null csParamDto, stops the call before anything goes out.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.IDeviceManageService;
import com.valdanix.vehicle.data.IVehicleCsWeDataService;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.CsParamDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class VehicleCsWeDataServiceImpl implements IVehicleCsWeDataService {
	private static Logger logger=LoggerFactory.getLogger(VehicleCsWeDataServiceImpl.class);
	@Autowired
	private VehicleConfig vehicleConfig;
	IDeviceManageService dms;
	/**
	 * Runs after injection, so dms is set before setUploadInterval can use it.
	 */
	@PostConstruct
	private void init() {
		dms=vehicleConfig.getDms();
	}
	
	@Override
	public void setUploadInterval(List<String> deviceIdList,CsParamDto csParamDto, Integer uploadInterval) {
		// A null or empty list is only logged; no message is built or sent.
		if(CollectionUtils.isEmpty(deviceIdList)) {
			logger.error("device id list is empty");
			return;
		}
		String msgCode=String.valueOf(35);
		List<DeviceMsg> resMsgList=new ArrayList<>();
		for(String deviceId:deviceIdList) {
			DeviceMsg res=DeviceMsg.newMsgFromCloud(msgCode, "vehic", deviceId);
			res.put("interval", uploadInterval);
			res.put("head", "FE55A55A");
			res.put("msg_length", 7);
			res.put("msg_code", 3);
			res.put("status_code", 0);
			// Each message gets its own timestamp, taken when it is built.
			res.put("date_time", new Date());
			res.put("inter_type", csParamDto.getInterType());
			res.put("addr", csParamDto.getAddr());
			res.put("baud_rate", csParamDto.getBaudRate());
			res.put("data_packet_code", "WaterAndElectricity");
			resMsgList.add(res);
		}
		for(DeviceMsg res:resMsgList) {
			dms.sendMsg(res);
		}
		
	}
}
