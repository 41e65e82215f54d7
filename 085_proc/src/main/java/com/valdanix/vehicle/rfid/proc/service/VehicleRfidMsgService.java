/*
 * Builds an RfidDataDto from named entries in the message params, then fills device type and code
 * from the message's source fields.
 */
package com.valdanix.vehicle.rfid.proc.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidMsgService {
	
	public RfidDataDto msg2Data(IMsg msg) {
		RfidDataDto foo = getFromMap(msg.getParams());
		foo.setDeviceType(msg.getSourceDeviceType());
		foo.setDeviceCode(msg.getSourceDeviceId());
		return foo;
	}

	@SuppressWarnings("unchecked")
	private static RfidDataDto getFromMap(Map<String, Object> map) {
		RfidDataDto dto = new RfidDataDto();
		// A null or empty params map gives a DTO that has only the device type and code, which
		// msg2Data sets afterwards.
		if (MapUtils.isEmpty(map)) {
			return dto;
		}
		Object param = map.get("acsSource");
		dto.setAcsSource(param == null ? null : param.toString());
		param = map.get("subProtocolCode");
		dto.setDataPacketCode(param == null ? null : param.toString());
		param = map.get("subProtocolTime");
		// The value is parsed from its string form, so a non-numeric value throws
		// NumberFormatException.
		dto.setTime(param == null ? null : Long.valueOf(param.toString()));
		param = map.get("subDeviceId");
		dto.setSubDeviceId(param == null ? null : String.valueOf(param));

		param = map.get("epsIdList");
		List<String> cardIdList = (List<String>) param;
		// Only the first entry of epsIdList becomes the card number. An absent or empty list
		// leaves it null.
		if (CollectionUtils.isNotEmpty(cardIdList)) {
			dto.setCardNum(cardIdList.get(0));
		}

		return dto;
	}
}
