/*
 * Receives published device messages, unwraps them from a JSON CacheMsgWrap, and for each business
 * type named in the message tag turns the payload into OilDto records for the oil process service.
 * A GPS message carries a list of parameter maps, and each map yields one OilDto when its oil
 * level is above zero or its oil_new flag is true. An oil-water message carries a params map and
 * is kept only when the device has a VEHICLE_OIL data type configured for the message's interface.
 * Before processing, setNewVal marks each record as new or repeated, reading the latest stored
 * record when an ultrasonic reading has a count. Failures inside the process call are logged and
 * not rethrown.
 */
package com.valdanix.vehicle.oil.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.device.config.data.dto.DeviceDataTypeDto;
import com.valdanix.vehicle.oil.data.config.VehicleOilConfig;
import com.valdanix.vehicle.oil.data.dto.OilDto;
import com.valdanix.vehicle.oil.data.service.IOilDataProcessService;
import com.valdanix.vehicle.oil.data.service.IOilDataReadService;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息订阅服务
 */
@Service
public class OilDataSubServiceImpl extends AbstractMessageListener {
    private final static Logger LOGGER = LoggerFactory.getLogger(OilDataSubServiceImpl.class);

    @Autowired
    private VehicleOilConfig oilConfig;

    @Autowired
    private IOilDataProcessService oilDataProcessService;

    @Autowired
    private IOilDataReadService oilDataReadService;

    /**
     * Entry point for the raw topic and JSON text. A payload that parses to null, or a wrapper
     * with no message, is logged and dropped. Malformed JSON makes fastjson throw, and this method
     * does not catch that.
     */
    @Override
    protected void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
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
        onReceivedPublishedMsg(msg);
    }

    /**
     * A tag can name several business types at once; splitType breaks it into those types and each
     * is handled in turn on the same message, so one message can reach both the GPS and the
     * oil-water path.
     */
    private void onReceivedPublishedMsg(IMsg iMsg) {
        Object tag = iMsg.getTag();
        if (tag == null) {
            return;
        }

        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
        for (BusinessDataEnum e : businessDataEnumSet) {
            switch (e) {
                case VEHICLE_GPS:
                    processOilInGps(iMsg);
                    break;
                case VEHICLE_OIL_WATER://实时油量
                    processOilWater(iMsg);
                    break;
                default:
                    LOGGER.warn("no process for business data[{}]", e);
                    break;
            }
        }


    }

    private void processOilInGps(IMsg msg) {
        // The device key is the source type followed by the source id with no separator, so type
        // "V" and id "12" give "V12". The oil-water path builds the same key, so setNewVal looks
        // up the same latest record for one device from either path.
        String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        // This cast is unchecked, so dataContent must be a list of maps. A null list makes
        // getOilList throw when it iterates, and that call sits outside the try.
        List<Map<String, Object>> gpsParamMapList = (List<Map<String, Object>>) msg.get("dataContent");

        List<OilDto> oilDtoList = getOilList(deviceId, gpsParamMapList);
        if (CollectionUtils.isEmpty(oilDtoList)) {
            return;
        }

        //处理油量
        try {
            oilDataProcessService.process(oilDtoList);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    /**
     * Builds one OilDto for each parameter map that passes the level/new filter, keeping the input
     * order.
     */
    private List<OilDto> getOilList(String deviceId, List<Map<String, Object>> gpsParamMapList) {
        List<OilDto> oilDtoList = Lists.newArrayList();
        OilDto oilDto = null;
        float oilLevel = 0;
        boolean oilNew = false;

        for (Map<String, Object> gpsParamMap : gpsParamMapList) {
            oilLevel = getFloat(gpsParamMap, "oil");
            oilNew = getBoolean(gpsParamMap, "oil_new");

            //无油量且不是新值时跳过
            if (oilLevel <= 0 && (!oilNew)) {
                continue;
            }

            //设置油量
            oilDto = new OilDto();
            oilDto.setDeviceId(deviceId);
            //设置时间
            oilDto.setTime(new Date(getLong(gpsParamMap, "gps_datetime")));

            //设置油量类型
            oilDto.setMeasureType(getString(gpsParamMap, "oilType"));
            //设置油量
            oilDto.setRemainVal(oilLevel);
            //剩余油量单位（枚举）
            oilDto.setRemainUnit(getString(gpsParamMap, "oil_unit"));
            //计算次数
            oilDto.setCount(getInt(gpsParamMap, "oil_calc_time"));
            //设置这次是否是新值
            setNewVal(oilDto);
            oilDtoList.add(oilDto);
        }
        return oilDtoList;
    }

    /**
     * 设置OilDto的isNewVal
     * @param oilDto
     */
    private void setNewVal(OilDto oilDto) {
        // Type "0" is always new. Type "1" is new when it has no count, when the device has no
        // stored record, or when its count differs from the stored one: count 7 against a stored 7
        // is not new, but 8 against 7 is new. Any other type, including null, is logged and
        // treated as new.
        Boolean isNewVal;
        String measureType = oilDto.getMeasureType();
        if ("0".equalsIgnoreCase(measureType)) {//模拟值
            isNewVal = true;
        } else if ("1".equalsIgnoreCase(measureType)) {//超声波
            if (oilDto.getCount() == null) {//没计算次数
                isNewVal = true;
            } else {//计算次数
                // The lookup uses the combined type+id key, so a stored record must use the same
                // key form for this comparison to find it.
                OilDto latestRecord = oilDataReadService.getLatest(oilDto.getDeviceId());
                if(latestRecord == null){//没有数据库中没有记录，说明是新纪录
                    isNewVal = true;
                }else{
                    //判断计算次数
                    if (oilDto.getCount().equals(latestRecord.getCount())) {//和上次计算次数相同，不是新值
                        isNewVal = false;
                    } else {
                        isNewVal = true;
                    }
                }
            }
        } else {
            LOGGER.error("device[{}] unsupported measureType[{}]", oilDto.getDeviceId(), measureType);
            isNewVal = true;
        }

        oilDto.setNewVal(isNewVal);
    }

    /**
     * The map readers share one rule. A missing key gives null, false or zero, and a present value
     * is parsed from its toString, so a non-numeric string throws NumberFormatException.
     */
    private static String getString(Map<String, Object> paramMap, String paramName) {
        Object value = paramMap.get(paramName);
        return value == null ? null : value.toString();
    }

    /**
     * Boolean.parseBoolean accepts only "true", ignoring case; any other text, such as "1", gives
     * false.
     */
    private static boolean getBoolean(Map<String, Object> attributes, String paramName) {
        boolean valBool = false;
        Object value = attributes.get(paramName);
        if (value == null) {
            valBool = false;
        } else {
            valBool = Boolean.parseBoolean(value.toString());
        }

        return valBool;
    }

    /**
     * Returns Integer so that a missing count stays null, which setNewVal reads as "no count".
     */
    private static Integer getInt(Map<String, Object> attributes, String paramName) {
        Object value = attributes.get(paramName);
        return value == null ? null : Integer.parseInt(value.toString());
    }

    /**
     * A missing value gives 0L, which the GPS path turns into the epoch start.
     */
    private static long getLong(Map<String, Object> attributes, String paramName) {
        Object value = attributes.get(paramName);
        return value == null ? 0L : Long.parseLong(value.toString());
    }

    private static float getFloat(Map<String, Object> attributes, String paramName) {
        Object value = attributes.get(paramName);
        return value == null ? 0.0f : Float.parseFloat(value.toString());
    }

    private static double getDouble(Map<String, Object> attributes, String paramName) {
        Object value = attributes.get(paramName);
        return value == null ? 0.0d : Double.parseDouble(value.toString());
    }

    /**
     * Handles a single oil-water message. The message is dropped unless it has an interfaceId and
     * the device has a VEHICLE_OIL data-type config for that interface.
     */
    private void processOilWater(IMsg iMsg) {
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

        Object val = iMsg.get("interfaceId");
        if (val == null) {
            return;
        }

        // Integer.valueOf throws on a non-numeric interfaceId. This happens before the try, so the
        // exception leaves the method.
        Integer interfaceId = Integer.valueOf(val.toString());

        List<DeviceDataTypeDto> dtoList = oilConfig.getBusinessTypeService().getByInterfaceIdDataType(deviceId, interfaceId, BusinessDataEnum.VEHICLE_OIL.name());
        if (CollectionUtils.isEmpty(dtoList)) {
            LOGGER.warn("no oil config for device[{}] interface[{}], discard the data", deviceId, interfaceId);
            return;
        }

        // Conversion and setNewVal run outside the try, so a bad number in params or a
        // read-service failure propagates to the caller.
        OilDto data = msg2Data(iMsg);

        //处理油量
        try {
            oilDataProcessService.process(Collections.singletonList(data));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }

    }

    /**
     * Copies params into an OilDto field by field. A null or empty params map returns a DTO with
     * only the device id set; setNewVal is skipped in that case, so the new flag stays unset.
     */
    private OilDto msg2Data(IMsg msg) {
        OilDto data = new OilDto();
        data.setDeviceId(msg.getSourceDeviceType() + msg.getSourceDeviceId());
        Map<String, Object> map = msg.getParams();
        if (MapUtils.isEmpty(map)) {
            return data;
        }

        Object val = map.get("subProtocolTime");
        // subProtocolTime is epoch milliseconds held as text. A missing value leaves time null,
        // unlike the GPS path, which uses 0.
        data.setTime(val == null ? null : new Date(Long.parseLong(val.toString())));

        val = map.get("measureType");
        data.setMeasureType(val == null ? null : val.toString());

        val = map.get("actualVal");
        // A missing actualVal leaves the remaining value null, whereas the GPS path would give 0.
        data.setRemainVal(val == null ? null : Float.valueOf(val.toString()));

        val = map.get("remainUnit");
        data.setRemainUnit(val == null ? null : val.toString());

        val = map.get("count");
        data.setCount(val == null ? null : Integer.valueOf(val.toString()));

        setNewVal(data);
        return data;
    }
}    // OilDataSubServiceImpl class
