/*
 * Accepts batches of vehicle weighing records over HTTP and forwards each one as a device message
 * to a queue. receive walks the list in order and calls throwData for each record. throwData
 * copies the record's fields into a parameter map, tags the message with the vehicle-weight
 * business type and sends it through MsgThrower. A failure stops the loop, so records already sent
 * stay sent while the caller gets a failure result.
 */
package com.valdanix.vehicle.weight.http.server.controller;

import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.api.dto.WeightDataDto;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/acs/vehicle/weight")
public class VehicleWeightHttpAcsController {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightHttpAcsController.class);
	@Autowired
	private MsgThrower msgThrower;

	/**
	 * ②车辆通过，平台上传过衡车辆信息数据接口 ⭐
	 */
	@PostMapping("receive")
	public Result<?> receive(@RequestBody List<WeightDataDto> list) {
		// A null body counts as success with nothing sent, and so does an empty list.
		try {
			if (list != null) {
				for (WeightDataDto dto : list) {
					this.throwData(dto);
				}
			}
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * A null element throws NullPointerException on the first getter, which receive catches and
	 * reports as a failure; null field values go into the HashMap as null entries.
	 */
	private void throwData(WeightDataDto dto) {
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("subDeviceId", dto.getSubDeviceId());
		paramMap.put("subProtocolTime", dto.getTime());

		paramMap.put("grossWeight", dto.getGrossWeight());
		paramMap.put("tareWeight", dto.getTareWeight());
		paramMap.put("totalCount", dto.getTotalCount());
		paramMap.put("totalWeight", dto.getTotalWeight());
		paramMap.put("weightNo", dto.getWeighNo());

		// Kept in the map so that the tag set below carries exactly the same value.
		paramMap.put("businessDataType",
				BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_WEIGHT));

		// 透传到平台的消息
		DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
		deviceMsg.setSourceDevice(dto.getDeviceType(), dto.getDeviceCode());
		deviceMsg.setParams(paramMap);
		// tag 同协议的businessDataType
		deviceMsg.setTag(paramMap.get("businessDataType"));
		msgThrower.sendToQueue(deviceMsg);
		// Logged only after sendToQueue returns without throwing.
		LOGGER.info("throw data {}", deviceMsg);
	}

}
