/*
 * Declares the legacy RFID queries. Three return record lists chosen by device, card and time
 * window, with start, limit and either sort or timeType, and three return counts.
 */
package com.valdanix.vehicle.rfid.read.service;

import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;

import java.util.List;

@Deprecated
public interface IOldRfidReadService {

    /**
     * The multi-device variants take device codes already split into a List, while
     * getByDeviceAndCard and getCountByDevice take single strings.
     */
    List<YeWuCustomVehicleRfidDto> getByDeviceListAndCardCode(List<String> deviceCodes, String cardCode, Long timestamp, Long endTimestamp, Integer start, Integer limit, Integer sort) throws Exception;

    List<YeWuCustomVehicleRfidDto> getByDeviceListAndCardList(List<String> deviceCodes, List<String> cardCodes, Long timestamp, Long endTimestamp, Integer start, Integer limit, Integer sort) throws Exception;

    List<YeWuCustomVehicleRfidDto> getByDeviceAndCard(String deviceCode, String cardCode, Long timestamp, Long endTimestamp, Integer start, Integer limit, String timeType) throws Exception;

    /**
     * The count methods declare no checked exception, unlike the list methods above.
     */
    Long getCountByDevice(String deviceCodes, Long beginTimestamp, Long endTimestamp, String timeType);

    Long getCountByDeviceListAndCard(List<String> deviceIds, String cardCode, Long beginTimestamp, Long endTimestamp);

    Long getCountByDeviceListAndCardList(List<String> deviceIds, List<String> cardCodes, Long beginTimestamp, Long endTimestamp);
}
