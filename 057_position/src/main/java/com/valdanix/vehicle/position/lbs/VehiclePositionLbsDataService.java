/*
 * Turns incoming cached device messages into GPS messages whose position comes from a cell or
 * Wi-Fi lookup. handleMessage parses the JSON wrapper, and processMsg splits the message tag into
 * business types. For VEHICLE_LBS_WIFI, processMsg asks LbsWifiProcessServiceImpl to fill a fresh
 * parameter map. A non-empty map is wrapped in a DeviceMsg tagged VEHICLE_GPS and handed to Sender
 * for asynchronous Kafka delivery. Lookup and publish durations are logged.
 */
package com.valdanix.vehicle.position.lbs;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.lib.acs.Sender;
import com.valdanix.vehicle.position.lbs.process.LbsWifiProcessServiceImpl;
import com.valdanix.vehicle.position.utils.BusinessDataEnumSetSplitter;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehiclePositionLbsDataService {
    public static final Logger LOGGER = LoggerFactory.getLogger(VehiclePositionLbsDataService.class);

    @Autowired
    private LbsWifiProcessServiceImpl lbsWifiProcessService;

    @Autowired
    private Sender sender;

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

        this.processMsg(msg);
    }

    private void processMsg(IMsg iMsg) {
        Object tag = iMsg.getTag();
        // A message without a tag has no business type to split, so it is dropped without logging.
        if (tag == null) {
            return;
        }
        Map<String, Object> businessParamMap = null;
        Set<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumSetSplitter.getBusinessDataEnumSet(tag.toString());
        // Each business type in the tag is checked on its own; only VEHICLE_LBS_WIFI leads to any
        // work.
        for (BusinessDataEnum en : businessDataEnumSet) {
            switch (en) {
                case VEHICLE_LBS_WIFI:
                    businessParamMap = getBusinessParamMap(iMsg);
                    // An empty map means the lookup gave no position, because the process step
                    // clears the map in that case. Nothing is published then.
                    if (MapUtils.isEmpty(businessParamMap)) {
                        continue;
                    }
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
        LOGGER.info("lbs get position cost:{}", System.currentTimeMillis() - time);
        return businessParamMap;
    }

    private void processBusinessData(IMsg iMsg, Map<String, Object> businessParamMap) {
        // The type and id are joined with no separator. getGpsDeviceMsg later splits this string
        // on the assumption that the type is exactly five characters.
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        long time = System.currentTimeMillis();
        DeviceMsg gpsDeviceMsg = getGpsDeviceMsg(deviceId, businessParamMap);
        sender.kafkaAsync(gpsDeviceMsg);
        LOGGER.info("lbs published cost:{}. msg:{}", System.currentTimeMillis() - time, gpsDeviceMsg);
    }

    private DeviceMsg getGpsDeviceMsg(String deviceId, Map<String, Object> businessParamMap) {
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
        // vpc21,1013043941
        String deviceType = deviceId.substring(0, 5);
        String deviceCode = deviceId.substring(5);
        deviceMsg.setSourceDevice(deviceType, deviceCode);

        // The position map is placed in a one-element list under "dataContent".
        Map<String, Object> paramMap = Maps.newHashMap();
        List<Map<String, Object>> gpsParamMapList = Lists.newArrayList();
        gpsParamMapList.add(businessParamMap);
        paramMap.put("dataContent", gpsParamMapList);

        // occurTime is the moment of building the message, not the gps_datetime value inside the
        // map.
        deviceMsg.setOccurTime(System.currentTimeMillis());
        deviceMsg.setParams(paramMap);
        deviceMsg.setTag(BusinessDataEnum.VEHICLE_GPS);
        return deviceMsg;
    }
}
