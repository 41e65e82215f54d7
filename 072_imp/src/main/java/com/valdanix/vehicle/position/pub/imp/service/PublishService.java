/*
 * Turns one raw position record into two downstream calls. It builds a VEHICLE_GPS message for the
 * MPS queue and a VEHICLE_GPS business-data entry for the past-data service. Both are keyed by
 * device type and code taken from the record's guid. Records come either as JSON from Kafka or as
 * objects read from the database.
 */
package com.valdanix.vehicle.position.pub.imp.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.past.data.api.service.IPastDataApiService;
import com.valdanix.vehicle.position.dto.RawDataDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PublishService {
	private final static Logger LOGGER = LoggerFactory.getLogger(PublishService.class);
	
	@Autowired
	private IMpsApiService mpsApiService;
	@Autowired
	private IPastDataApiService pastDataApiService;
	
	public void process(String topic, String jsonMsg) {
		RawDataDto dto = JSON.parseObject(jsonMsg, RawDataDto.class);
		this.process(dto);
	}
	
	public void process(RawDataDto dto) {
		// mps runs first. If it throws, pastData is never called for this record.
		mps(dto);
		pastData(dto);
	}
	
	private void mps(RawDataDto dto) {
		// The first five characters of the guid are the device type and the rest is the code. A
		// guid shorter than five characters throws StringIndexOutOfBoundsException, and a null
		// guid throws NullPointerException.
		String deviceType = dto.getGuid().substring(0, 5);
		String deviceCode = dto.getGuid().substring(5);
		
		MyMsg myMsg = new MyMsg();
		myMsg.setSourceDeviceType(deviceType);
		myMsg.setSourceDeviceId(deviceCode);
		myMsg.setTag(BusinessDataEnum.VEHICLE_GPS.name());
		// The whole record is sent along as a property map for the message params.
		myMsg.setParams(BeanUtil.transBean2Map(dto));
		
		mpsApiService.putToQueue(myMsg);
		
	}
	
	private void pastData(RawDataDto dto) {
		String deviceType = dto.getGuid().substring(0, 5);
		String deviceCode = dto.getGuid().substring(5);
		BusinessData data = new BusinessData();
		data.setDeviceType(deviceType);
		data.setDeviceCode(deviceCode);
		data.setType(BusinessDataEnum.VEHICLE_GPS.name());
		// Only the GPS time is forwarded here, not the position fields.
		data.setTimestamp(dto.getGpsTime());
		pastDataApiService.process(data);
	}
	
}
