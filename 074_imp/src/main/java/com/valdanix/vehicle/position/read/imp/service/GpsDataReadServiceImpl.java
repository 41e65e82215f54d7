/*
 * Reads a device's raw position records from a remote gpsdata HTTP service and converts each
 * returned FullDto into a RawDataDto. findByCondition either sends one paged request or, when
 * pageIndex is -1, walks the time range one day-slice at a time and fetches 500-row pages until a
 * short page arrives. getCount pages through the same day-slices but only adds up item counts, and
 * countMultiDevice calls getCount once per device. Every request goes through
 * RestTemplateUtils.getFromAcs and is treated as failed unless rc is 0.
 */
package com.valdanix.vehicle.position.read.imp.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.rest.RestTemplateUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.platform.gpsdata.dto.FullDto;
import com.valdanix.platform.gpsdata.util.DateUtil;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * 调用 gpsdata 接口
 **/
public class GpsDataReadServiceImpl implements IReadService {
    private static Logger LOGGER = LoggerFactory.getLogger(GpsDataReadServiceImpl.class);

    /**
     * Filled from configuration. Every request URL in this class is this base followed by the
     * /original/gps/findPage path and its query string.
     */
    @Value(value = "${vehicle.position.read.gpsdataUrl}")
    private String gpsdataUrl;

    /**
     * Copies each field by hand. A null or empty input returns an immutable empty list. Direction,
     * altitude, speed and mileage are narrowed to float, and a null source stays null. Any
     * exception during the copy is rethrown wrapped in a RuntimeException.
     */
    private List<RawDataDto> model2Dto(List<FullDto> modelList) {
        if (CollectionUtils.isEmpty(modelList)) {
            return Collections.emptyList();
        }
        try {
            List<RawDataDto> rawDataDtoList = Lists.newArrayList();
            for (FullDto fullDto : modelList) {
                RawDataDto dto = new RawDataDto();
                dto.setId(fullDto.getId());
                dto.setGuid(fullDto.getGuid());
                dto.setGpsTime(fullDto.getGpsTime());
                dto.setGpsValid(fullDto.getGpsValid());
                dto.setGpsCount(fullDto.getGpsCount());
                dto.setGpsDirection(fullDto.getGpsDirection() != null ? fullDto.getGpsDirection().floatValue() : null);
                dto.setGpsLatitude(fullDto.getLatitude());
                dto.setGpsLongitude(fullDto.getLongitude());
                Double altitude = fullDto.getAltitude();
                dto.setGpsAltitude(altitude != null ? altitude.floatValue() : null);
                dto.setGpsSpeed(fullDto.getGpsSpeed() != null ? fullDto.getGpsSpeed().floatValue() : null);
                dto.setGpsMileage(fullDto.getGpsMileage() != null ? fullDto.getGpsMileage().floatValue() : null);
                // speed and vehicleMileage are filled from the same GPS speed and GPS mileage
                // values as gpsSpeed and gpsMileage above.
                dto.setSpeed(fullDto.getGpsSpeed() != null ? fullDto.getGpsSpeed().floatValue() : null);
                dto.setVehicleMileage(fullDto.getGpsMileage() != null ? fullDto.getGpsMileage().floatValue() : null);
                dto.setIgnitionStatus(fullDto.getIgnitionStatus());
                dto.setSwitching0(fullDto.getSwitching0());
                dto.setSwitching1(fullDto.getSwitching1());
                dto.setSwitching2(fullDto.getSwitching2());
                dto.setSwitching3(fullDto.getSwitching3());
                dto.setSwitching4(fullDto.getSwitching4());
                dto.setSwitching5(fullDto.getSwitching5());
                dto.setSwitching6(fullDto.getSwitching6());
                dto.setSwitching7(fullDto.getSwitching7());
                dto.setSwitching8(fullDto.getSwitching8());
                dto.setSwitching9(fullDto.getSwitching9());
                dto.setSwitching10(fullDto.getSwitching10());
                dto.setSwitching11(fullDto.getSwitching11());
                dto.setSwitching12(fullDto.getSwitching12());
                dto.setSwitching13(fullDto.getSwitching13());
                dto.setSwitching14(fullDto.getSwitching14());
                dto.setAnalog0(fullDto.getAnalog0());
                dto.setAnalog1(fullDto.getAnalog1());
                dto.setAnalog2(fullDto.getAnalog2());
                dto.setAnalog3(fullDto.getAnalog3());
                dto.setExtendJson(fullDto.getExtendJson());
                rawDataDtoList.add(dto);
            }
            return rawDataDtoList;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The device id and time span are checked before anything else. A pageIndex of -1 skips the
     * page-parameter check and returns every record in the range instead of a single page.
     */
    @Override
    public QueryResult<RawDataDto> findByCondition(String deviceId, long startTime, long endTime, Boolean gpsValid, String sort, int pageIndex, int pageSize) {
        Utils.checkDeviceId(deviceId);
        Utils.checkDateSpanParams(startTime, endTime);
        //这里是为了区分新旧版本，如果不分页，就是旧版本，需要逐天查询
        if (pageIndex == -1) {
            return findForOldVersion(deviceId, gpsValid, startTime, endTime, sort);
        }

        Utils.checkPageParam(pageIndex, pageSize);
        // The placeholders are filled in this order: deviceId, startTime, endTime, pageNum,
        // pageSize, order. The optional statusBinary is appended last, so it takes the seventh
        // format argument.
        String url = gpsdataUrl + "/original/gps/findPage?deviceId=%s&startTime=%s&endTime=%s&pageNum=%s&pageSize=%s&order=%s";
        if (gpsValid == null) {
            url = String.format(url, deviceId, startTime, endTime, pageIndex, pageSize, sort);
        } else {
            url += "&statusBinary=%s";
            // gpsValid true sends "1" and false sends "0". When gpsValid is null the parameter is
            // left off, so records are not filtered on it.
            url = String.format(url, deviceId, startTime, endTime, pageIndex, pageSize, sort, gpsValid ? "1" : "0");
        }
        Result<?> result = RestTemplateUtils.getFromAcs(url);
        if (0 == result.getRc()) {
            // ret is serialized back to JSON and parsed again, so the payload, whatever its
            // runtime type, becomes a JSONObject from which items and rowCount can be read.
            JSONObject ret = JSONObject.parseObject(JSON.toJSONString(result.getRet()));
            JSONArray items = ret.getJSONArray("items");
            Long count = ret.getLong("rowCount");
            List<FullDto> fullDto = items.toJavaList(FullDto.class);
            // rowCount is the server's total for the whole query, not the size of this page.
            return new QueryResult<>(model2Dto(fullDto), count);
        } else {
            LOGGER.error("[findByCondition] - exception: {}", JSON.toJSONString(result));
        }
        // When rc is not 0 the method logs the response and returns null, so callers must handle a
        // null result.
        return null;
    }

    /**
     * DateUtil.splitBetweenDay maps each slice start to its slice end. Every slice is paged from 0
     * with 500 rows per request. For example, a slice holding 1200 rows takes pages 0 (500 rows),
     * 1 (500) and 2 (200). The short page ends that slice. A slice with exactly 500 rows needs a
     * second request that returns 0 items. If any request fails, the method returns null and drops
     * the rows already collected.
     */
    private QueryResult<RawDataDto> findForOldVersion(String deviceId, Boolean gpsValid, long startTime, long endTime, String sort) {
        List<RawDataDto> list = Lists.newArrayList();
        Integer pageIndex = 0;
        Integer pageSize = 500;
        String url = gpsdataUrl + "/original/gps/findPage?deviceId=%s&startTime=%s&endTime=%s&pageNum=%s&pageSize=%s&order=%s";
        if (gpsValid != null) {
            url += "&statusBinary=%s";
        }
        Map<Long, Long> splitTime = DateUtil.splitBetweenDay(startTime, endTime);
        for (Map.Entry<Long, Long> entry : splitTime.entrySet()) {
            // The page number restarts for each day-slice, because every slice is a separate query
            // on the server.
            pageIndex = 0;
            while (true) {
                String queryUrl = null;
                if (gpsValid != null) {
                    queryUrl = String.format(url, deviceId, entry.getKey(), entry.getValue(), pageIndex, pageSize, sort, gpsValid ? "1" : "0");
                } else {
                    queryUrl = String.format(url, deviceId, entry.getKey(), entry.getValue(), pageIndex, pageSize, sort);
                }
                Result<?> result = RestTemplateUtils.getFromAcs(queryUrl);
                if (0 == result.getRc()) {
                    JSONObject ret = JSONObject.parseObject(JSON.toJSONString(result.getRet()));
                    JSONArray items = ret.getJSONArray("items");
                    List<FullDto> fullDto = items.toJavaList(FullDto.class);
                    list.addAll(model2Dto(fullDto));
                    if (items.size() < pageSize) {
                        break;
                    }
                    pageIndex++;
                } else {
                    LOGGER.error("findByCondition error, url: {}, result: {}", url, result);
                    return null;
                }
            }
        }
        // The reported total is just the number of rows collected across all slices.
        return new QueryResult<>(list, Long.valueOf(list.size()));
    }

    /**
     * Runs no parameter checks and always asks for ascending order, since only the number of items
     * matters. The count is the sum of page sizes across all day-slices. For example, slices of
     * 700 and 300 rows give 500 + 200 + 300 = 1000. A failed request throws IllegalStateException,
     * whereas findByCondition returns null on failure.
     */
    @Override
    public long getCount(String deviceId, long startTime, long endTime, Boolean gpsValid) {
        String url = gpsdataUrl +  "/original/gps/findPage?deviceId=%s&startTime=%s&endTime=%s&pageNum=%s&pageSize=%s&order=%s";
        if (gpsValid != null) {
            url += "&statusBinary=%s";
        }
        Integer pageIndex = 0;
        Integer pageSize = 500;
        Long count = 0L;
        Map<Long, Long> splitTime = DateUtil.splitBetweenDay(startTime, endTime);
        for (Map.Entry<Long, Long> entry : splitTime.entrySet()) {
            pageIndex = 0;
            while (true) {
                String queryUrl = null;
                if (gpsValid != null) {
                    queryUrl = String.format(url, deviceId, entry.getKey(), entry.getValue(), pageIndex, pageSize, "asc", gpsValid ? "1" : "0");
                } else {
                    queryUrl = String.format(url, deviceId, entry.getKey(), entry.getValue(), pageIndex, pageSize, "asc");
                }
                Result<?> result = RestTemplateUtils.getFromAcs(queryUrl);
                if (0 == result.getRc()) {
                    JSONObject ret = JSONObject.parseObject(JSON.toJSONString(result.getRet()));
                    JSONArray items = ret.getJSONArray("items");
                    Integer resultSize = items.size();
                    count += resultSize;
                    if (resultSize < pageSize) {
                        break;
                    }
                    pageIndex++;
                } else {
                    LOGGER.error("findByCondition error, url: {}, result: {}", url, result);
                    throw new IllegalStateException("getCount error, url: " + queryUrl + ", rc: " + result.getRc());
                }
            }
        }
        return count;
    }

    /**
     * Calls getCount once per device, one after another, with no gpsValid filter. A repeated
     * device id overwrites its own entry. If any call throws, the exception propagates and no
     * partial map is returned.
     */
    @Override
    public Map<String, Long> countMultiDevice(List<String> deviceIdList, long startTime, long endTime) {
        Map<String, Long> resultMap = Maps.newHashMap();
        for (String deviceId : deviceIdList) {
            Long count = this.getCount(deviceId, startTime, endTime, null);
            resultMap.put(deviceId, count);
        }
        return resultMap;
    }
}
