/*
 * Converts an incoming device message into RawData records and leaves storing, querying and
 * counting to subclasses. msg2Data hands the message to getFromAttributeMessage, which builds a
 * guid from the message source and passes it, with the occur time and the "dataContent" list, to
 * parseRawDataList. Each map there becomes a VehicleAttr, whose same-named properties are copied
 * into a new RawData. Subclasses also supply a per-device count over a list of ids.
 */
package com.valdanix.vehicle.data.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.service.IRawDataService;
import com.valdanix.vehicle.position.model.RawData;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

public abstract class AbstractRawDataService implements IRawDataService {

    private static Logger LOG = LoggerFactory.getLogger(AbstractRawDataService.class);

    private static final String GUID_SEPARATOR = "_";

    @Override
    public List<RawData> msg2Data(IMsg msg) {
        return getFromAttributeMessage(msg);
    }

    private static List<RawData> getFromAttributeMessage(IMsg msg) {
        LOG.info("the Method[getFromAttributeMessage] receive parameter is [msg[{}]]", msg);
        List<Map<String, Object>> paramMapList = (List<Map<String, Object>>) msg.get("dataContent");
        String guid;
        // Source type "BB809" gets a guid of type, id and vehicleNumber joined by "_", e.g.
        // "BB809_12_A1"; any other type is type and id run together, e.g. "X" and "42" give "X42".
        // A null source type throws NullPointerException here.
        if (msg.getSourceDeviceType().equals("BB809")) {
            guid = processGpsMsg(msg);
        } else {
            guid = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        }

        return parseRawDataList(guid, msg.getOccurTime(), paramMapList);
    }

    public static List<RawData> parseRawDataList(String guid,
                                                 long occurTime,
                                                 List<Map<String, Object>> paramMapList) {
        List<RawData> list = Lists.newArrayList();
        // One try covers the whole loop, so a failure on any map ends conversion and returns only
        // the records built before it; a null paramMapList fails the same way and yields an empty
        // list.
        try {
            for (Map<String, Object> paramMap : paramMapList) {
                VehicleAttr vehicleAttr = VehicleAttr.getFromMap(guid, paramMap);
                RawData foo = copy(vehicleAttr, RawData.class);
                // Every record gets the message occur time, replacing any value copied from the
                // VehicleAttr.
                foo.setOccurTime(new Date(occurTime).getTime());
                list.add(foo);
            }
        } catch (Exception e) {
            LOG.error("get vehicle attributes from device msg param map error:{}", e.getMessage());
        }
        return list;
    }

    /**
     * The target is built with its no-arg constructor even for a null source, which then returns
     * null; otherwise all same-named properties except createTime are copied.
     */
    public static <SOURCE, TARGET> TARGET copy(SOURCE source, Class<TARGET> targetClass) throws Exception {
        TARGET target = targetClass.newInstance();
        if (source != null) {
            BeanUtils.copyProperties(source, target, new String[]{"createTime"});

            return target;
        }

        return null;
    }

    /**
     * Returns null, after logging, when vehicleNumber is missing or empty, and the caller passes
     * that null guid on.
     */
    private static String processGpsMsg(IMsg msg) {

        StringBuilder deviceType = new StringBuilder(msg.getSourceDeviceType());
        String deviceCode = msg.getSourceDeviceId();
        String vehicleNo = (String) msg.getParams().get("vehicleNumber");
        if (vehicleNo == null || vehicleNo.equals("")) {
            LOG.error("vehicleNo is null, deviceType: " + deviceType + ", deviceCode: " + deviceCode);
            return null;
        }
        StringBuilder guid = deviceType.append(GUID_SEPARATOR)
                .append(deviceCode).append(GUID_SEPARATOR)
                .append(vehicleNo);

        return guid.toString();
    }

    public abstract Map<String, Integer> getCount(List<String> deviceIdList, long startTime, long endTime) throws Exception;
}
