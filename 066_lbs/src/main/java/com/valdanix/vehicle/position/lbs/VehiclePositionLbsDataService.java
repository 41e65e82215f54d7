/*
 * Parses cached device messages from JSON, computes a position for each message tagged for
 * LBS/Wi-Fi, and republishes it under the VEHICLE_GPS tag. Both consumers call handleMessage.
 * processMsg splits the tag, getBusinessParamMap fills a fresh map through the LBS/Wi-Fi process
 * service, and processBusinessData publishes it through MpsService. A message is published only if
 * valid finds a new position time for that device. The per-device time map is shared by every call
 * on this singleton service.
 */
package com.valdanix.vehicle.position.lbs;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.vehicle.position.lbs.process.LbsWifiProcessService;
import com.valdanix.vehicle.position.lbs.service.MpsService;
import com.valdanix.vehicle.position.service.IProcessService;
import com.valdanix.vehicle.position.utils.BusinessDataEnumSetSplitter;

import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehiclePositionLbsDataService {
	public static final Logger LOGGER = LoggerFactory.getLogger(VehiclePositionLbsDataService.class);

	@Resource(name=LbsWifiProcessService.BEAN_NAME)
	private IProcessService lbsWifiProcessService;
	@Autowired
	private MpsService mpsService;

	/**
	 * Logs an error and stops when the JSON yields no wrapper or the wrapper holds no message.
	 */
	public void handleMessage(String topic, String jsonMsg) {
		CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
		if (wrap == null) {
			LOGGER.error("received msg is not CacheMsgWrap type");
			return;
		}

		IMsg msg = wrap.getMsg();
		if (msg == null) {
			LOGGER.error("received DeviceMessage is null");
			return;
		}
		processMsg(msg);
	}

	private void processMsg(IMsg iMsg) {
		Object tag = iMsg.getTag();
		if (tag == null) {
			return;
		}

		Map<String, Object> businessParamMap = null;
		// A tag may name several business types. Only VEHICLE_LBS_WIFI does work here; other types
		// fall to default, and a message with no tag was already dropped above.
		Set<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumSetSplitter.getBusinessDataEnumSet(tag.toString());
		for (BusinessDataEnum en : businessDataEnumSet) {
			switch (en) {
			case VEHICLE_LBS_WIFI:
				businessParamMap = getBusinessParamMap(iMsg);
				// An empty map means the process service produced nothing, so nothing is
				// published.
				if(MapUtils.isEmpty(businessParamMap))
					break;
				processBusinessData(iMsg, businessParamMap);
				break;
			default:
				break;
			}
		}
	}

	private Map<String, Object> getBusinessParamMap(IMsg iMsg) {
		long time = System.currentTimeMillis();
		Map<String, Object> businessParamMap = Maps.newHashMap();
		lbsWifiProcessService.process(iMsg, businessParamMap);
		LOGGER.info("lbs, get position cost[{}]", (System.currentTimeMillis()-time));
		return businessParamMap;
	}

	private void processBusinessData(IMsg iMsg, Map<String, Object> businessParamMap) {
		// The device key is the type and id joined together, so type "A" and id "7" give "A7". It
		// keys the map of times already seen.
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
		boolean valid = valid(deviceId, businessParamMap);
		if(!valid)
			return;
		
		long time = System.currentTimeMillis();
		this.mpsService.publish(iMsg, BusinessDataEnum.VEHICLE_GPS, businessParamMap);
		LOGGER.debug("lbs, publish cost[{}]", (System.currentTimeMillis()-time));
	}
	
	// last position time per device, used to skip repeated positions
	private Map<String, Long> deviceTimeMap = Maps.newHashMap();
	private boolean valid(String deviceId, Map<String, Object> data) {
		// The new time is stored before the comparison, so the map always holds the latest time.
		// For one device, times 1000, 1000 and 2000 return true, false and true. The parse throws
		// if gps_datetime is missing or not numeric.
		Long preTime = deviceTimeMap.get(deviceId);
		long time = Long.parseLong(data.get("gps_datetime").toString());
		deviceTimeMap.put(deviceId, time);
		if(preTime == null)
			return true;
		if(time != preTime.longValue())
			return true;
		return false;
	}
}
