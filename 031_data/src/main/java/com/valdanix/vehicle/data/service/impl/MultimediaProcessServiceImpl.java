/*
 * Handles an incoming multimedia item in three steps: it uploads the item's bytes to the file
 * store taken from VehicleConfig, records the returned file id on the item, and publishes the
 * item's result data to the message queue. Failures are logged, not thrown, so the caller always
 * gets the same object back. If the upload fails, fileId is left unset.
 */
package com.valdanix.vehicle.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.dto.MultimediaData;
import com.valdanix.device.data.dto.MultimediaResultData;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.service.IMultimediaProcessService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service(MultimediaProcessServiceImpl.BEAN_NAME)
public class MultimediaProcessServiceImpl implements IMultimediaProcessService{
	
	public static final String BEAN_NAME = "MultimediaProcessServiceImpl";
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MultimediaProcessServiceImpl.class);
	
	@Autowired
	private VehicleConfig vehicleConfig;

	@Override
	public MultimediaData process(MultimediaData data) {
		LOGGER.info("process input: {}", data);
		
		try {
			// Publishing runs only after a successful upload, because an exception here skips the
			// rest of the try block.
			String fileId = vehicleConfig.getFileStoreService().upload(data.getFileName(), data.getData());
			data.setFileId(fileId);
			publish(data);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
		
		LOGGER.info("process output: {}", data);
		return data;
	}
	
	private void publish(MultimediaData event){
		LOGGER.info(" send to mps, data: {}", event);
		try {
			vehicleConfig.getMps().putToQueue(data2PublishedMsg(event));
		} catch (Exception e) {
			// Only the exception text is logged here, and the failure does not reach process.
			LOGGER.error(e.toString());
		}
		LOGGER.info(" end to mps, data: {}", event);
	}

	private IMsg data2PublishedMsg(MultimediaData event) {
		MyMsg myMsg = new MyMsg();
		String deviceId = event.getDeviceId();
		// The device id is split at position five: the first five characters become the source
		// device type and the rest the source device id, so "ABCDE0042" gives "ABCDE" and "0042".
		// An id shorter than five characters throws here, and publish catches it.
		myMsg.setSourceDeviceType(deviceId.substring(0, 5));
		myMsg.setSourceDeviceId(deviceId.substring(5));
		myMsg.setTag(BusinessDataEnum.VEHICLE_MULTIMEDIA);
		
		MultimediaResultData resultData = event.getResultData();
		
		// Only the result data is published, not the uploaded bytes or the file id set on the
		// item.
		myMsg.setParams(Utils.transBean2Map(resultData));
		
		return myMsg;
	}

}
