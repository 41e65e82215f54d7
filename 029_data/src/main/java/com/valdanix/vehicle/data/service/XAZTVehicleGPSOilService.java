/*
 * Decodes comma-separated fixed-width position strings pushed for each terminal into one location
 * message per string and sends them to the queue. For each terminal, a map holding the time of the
 * last accepted position is shared across its strings, so a position less than 10 seconds after
 * the last accepted one is dropped. A string that fails to decode is logged and skipped without
 * affecting the rest.
 */
package com.valdanix.vehicle.data.service;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.util.StringUtils;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.data.dto.CqData;
import com.valdanix.data.dto.CqGpsOilDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XAZTVehicleGPSOilService {

    private static final Logger LOGGER = LoggerFactory.getLogger(XAZTVehicleGPSOilService.class);

    @Autowired
    private MsgThrower msgThrower;


    public void addBatch(CqGpsOilDto cqGpsOilDto) {


        List<CqData> dataList = cqGpsOilDto.getData();

        for (CqData cqData : dataList) {
            String deviceId = "XACGZ_" + cqData.getTerminalId();
            List<String> gpsInfos = Splitter.on(",").splitToList(cqData.getGpsInfo());
            Map<String, Long> map = Maps.newHashMap();
            // Starting at 0 lets the first string through, since any time more than 10 seconds
            // after the epoch passes the check.
            map.put("lastGpsTime", 0L);
            for (String gpsInfo : gpsInfos) {
                try {
                    DeviceMsg gpsDeviceMsg = getGpsDeviceMsg(deviceId, gpsInfo, map);
                    if (gpsDeviceMsg != null) {
                        LOGGER.info("gpsDeviceMsg ;{}", gpsDeviceMsg);
                        msgThrower.sendToQueue(gpsDeviceMsg);
                    }
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }
        }
    }


    private DeviceMsg getGpsDeviceMsg(String deviceId, String gpsInfo, Map<String, Long> map) throws ParseException {

        // Blank pieces, such as one left by a trailing comma, are skipped.
        if (StringUtils.isBlank(gpsInfo)) {
            return null;
        }

        Long lastGpsTime = map.get("lastGpsTime");


        // 封装上行消息
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
        // 设置设备信息
        String deviceType = deviceId.substring(0, 5);
        String deviceCode = deviceId.substring(5);
        deviceMsg.setSourceDevice(deviceType, deviceCode);

        Map<String, Object> paramMap = Maps.newHashMap();

        Map<String, Object> gpsParamMap = Maps.newHashMap();


        int index = 0;
        // Layout by offset: 0-13 time, 14-22 longitude, 23-30 latitude, 31-34 speed, 35-41
        // skipped, 42-49 status, 50-53 analog0; a string under 54 characters throws.
        String gpsTimeStr = gpsInfo.substring(index, index + 14);

        // Parsed in the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = sdf.parse(gpsTimeStr);
        // After accepting 12:00:00, a string at 12:00:05 is dropped (5000 ms) and one at 12:00:12
        // kept (12000 ms); dropped strings do not move the window.
        if (date.getTime() - lastGpsTime < 1000 * 10) {
            return null;
        }

        // Stored before the remaining fields are parsed, so a string that fails later still sets
        // the window.
        map.put("lastGpsTime", date.getTime());

        gpsParamMap.put("gps_datetime", date.getTime());

        index += 14;

        // Scaled by one millionth, so 108945678 gives 108.945678.
        gpsParamMap.put("gps_longitude", Long.parseLong(gpsInfo.substring(index, index + 9)) * 0.000001);

        index += 9;

        gpsParamMap.put("gps_latitude", Long.parseLong(gpsInfo.substring(index, index + 8)) * 0.000001);

        index += 8;
        // Tenths, so 0352 gives 35.2.
        Double speed = Integer.parseInt(gpsInfo.substring(index, index + 4)) * 0.1;
        gpsParamMap.put("gps_speed", speed);
        gpsParamMap.put("ct_speed", speed);
        index += 4;
        index += 7;

        // Status character 1 sets switch0 when it is 1; status character 6 sets switch2 when it is
        // 0.
        if (gpsInfo.substring(index + 1, index + 2).equals("1")) {
            gpsParamMap.put("switch0", true);
        } else {
            gpsParamMap.put("switch0", false);
        }

        if (gpsInfo.substring(index + 6, index + 7).equals("0")) {
            gpsParamMap.put("switch2", true);
        } else {
            gpsParamMap.put("switch2", false);
        }

        index += 8;

        gpsParamMap.put("analog0", Integer.parseInt(gpsInfo.substring(index, index + 4)));

        index += 4;

        // gpsValid and ignition are always true and are not read from the string.
        gpsParamMap.put("gpsValid", true);
        gpsParamMap.put("ignition", true);


        List<Map<String, Object>> gpsParamMapList = Lists.newArrayList();
        gpsParamMapList.add(gpsParamMap);
        paramMap.put("dataContent", gpsParamMapList);
        deviceMsg.setOccurTime(System.currentTimeMillis());
        deviceMsg.setParams(paramMap);
        deviceMsg.setTag(BusinessDataEnum.VEHICLE_GPS);
        return deviceMsg;
    }
}
