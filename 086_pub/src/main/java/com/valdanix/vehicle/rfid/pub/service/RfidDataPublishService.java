/*
 * Replays stored RFID records of one device between two timestamps. Pages of up to 500 rows are
 * read from IVehicleRfidReadApiService, and each row is converted to a VehicleRfidDto. Each DTO is
 * pushed through VehicleRfidPubDispatcher, the same path that live Kafka messages take.
 */
package com.valdanix.vehicle.rfid.pub.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;
import com.valdanix.vehicle.rfid.pub.dispather.VehicleRfidPubDispatcher;
import com.valdanix.vehicle.rfid.read.service.IVehicleRfidReadApiService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RfidDataPublishService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RfidDataPublishService.class);


    @Autowired
    private IVehicleRfidReadApiService readApiService;
    @Autowired
    private VehicleRfidPubDispatcher dispatcher;

    public void publish(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("publish: deviceId[{}] startTime[{}] endTime[{}]", deviceId, startTime, endTime);
        int pageIndex = 0;
        int pageSize = 500;
        Result<List<YeWuCustomVehicleRfidDto>> result = null;
        List<YeWuCustomVehicleRfidDto> list = null;
        int recordCnt = 0;
        // Paging stops on a null result, an empty page or a short page. With 1200 matching rows
        // the pages return 500, 500 and 200, and the loop ends after the third; exactly 1000 rows
        // need a third call that comes back empty.
        do {
            try {
                result = readApiService.getVehicleRfidData(deviceId, null, startTime, endTime, pageIndex, pageSize, null);
            } catch (Exception e) {
                LOGGER.error(e.toString(), e);
                // A read failure is rethrown, so the controller reports it, and in a batch the
                // remaining devices are skipped; rows from earlier pages stay published.
                throw new IllegalStateException(e.toString(), e);
            }
            if (result == null) {
                return;
            }

            list = result.getRet();
            if (CollectionUtils.isEmpty(list)) {
                return;
            }

            //解析数据批量发送kafka
            publish(list);

            LOGGER.info("publish: deviceId[{}] startTime[{}] endTime[{}] list size[{}]", deviceId, startTime, endTime, list.size());

            recordCnt = list.size();

            pageIndex++;

        } while (recordCnt >= pageSize);

    }

    private void publish(List<YeWuCustomVehicleRfidDto> dataList) {
        try {
            VehicleRfidDto vehicleRfidDto = null;
            // One catch surrounds the whole loop, so a failing row skips the rest of its page, but
            // paging continues with the next page.
            for (YeWuCustomVehicleRfidDto data : dataList) {
                vehicleRfidDto = new VehicleRfidDto();
                // The stored device code is passed as the DTO's device id, which the dispatcher
                // splits back into type and code.
                vehicleRfidDto.setDeviceId(data.getDeviceCode());
                vehicleRfidDto.setSubDeviceId(data.getSubDeviceId());
                vehicleRfidDto.setTime(data.getTime());
                vehicleRfidDto.setCardNum(data.getEspId());
                vehicleRfidDto.setAcsSource(data.getAcsSource());
                dispatcher.onReceivedPublishedMsg(vehicleRfidDto);
            }

        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }


}
