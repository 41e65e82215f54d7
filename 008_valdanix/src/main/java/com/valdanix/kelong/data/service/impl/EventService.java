/*
 * Splits an event message (msg code 0021) into its packets and hands each packet of event type
 * 0002 to the 0x0002 event handler, skipping every other type.
 */
package com.valdanix.kelong.data.service.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.kelong.data.service.Event0x0002Service;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class EventService {

	private static final Logger LOGGER = LoggerFactory.getLogger(EventService.class);
	
	@Autowired
	private Event0x0002Service event0x0002Service;

	public void proc(IMsg iMsg) {
		// The device key is type followed by id with no separator, e.g. type "KLONG" and id "123"
		// give "KLONG123".
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
		List<Map<String, Object>> packetMapList = (List<Map<String, Object>>)iMsg.get("packetList");
		// A null or empty packet list is logged and ends processing.
		if (CollectionUtils.isEmpty(packetMapList)) {
			LOGGER.warn("event packet list is empty: deviceCode[{}]", deviceId);
			return;
		}
		
		for(Map<String, Object> map : packetMapList){
			switch (map.get("eventType").toString()) {
			case "0002":
				event0x0002Service.proc(deviceId, (Map<String, Object>)map.get("packet"));
				break;

			default:
				break;
			}
		}
	}

}
