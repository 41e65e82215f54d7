/*
 * Turns cached latest-position maps into RawDataDto objects. getData fetches one device's field
 * map through the DAO and copies it onto a new DTO. getRealtimeData repeats this for each id and
 * keeps only the devices that have cached data.
 */
package com.valdanix.vehicle.position.latest.read.imp.service;

import com.google.common.collect.Lists;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.latest.read.imp.dao.LatestPositionReadDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LatestPositionReadService {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(LatestPositionReadService.class);

    @Autowired
    private LatestPositionReadDao dao;

    public RawDataDto getData(String deviceId) throws Exception {
        Map<String, String> map = dao.get(deviceId);

        // A missing or empty cache entry yields null, which getRealtimeData uses to skip that
        // device.
        if (MapUtils.isEmpty(map)) {
            return null;
        }
        RawDataDto dto = new RawDataDto();
        // Map keys are matched to DTO property names and string values are converted to the
        // property types.
        BeanUtils.populate(dto, map);
        return dto;
    }

    public List<RawDataDto> getRealtimeData(List<String> deviceIdList) throws Exception{

        List<RawDataDto> list = Lists.newArrayList();
        // A null or empty id list returns an empty list, never null.
        if (CollectionUtils.isNotEmpty(deviceIdList)) {
            for (String deviceId : deviceIdList) {
                RawDataDto realtimeData = getData(deviceId);
                if (realtimeData == null) {
                    continue;
                }
                list.add(realtimeData);

            }
        }

        return list;
    }

}
