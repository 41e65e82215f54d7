/*
 * Stand-in for the maker's device data library: sends the past-data notice. The past-data service
 * cannot be had here, so the notice is written as JSON to the Kafka topic "past_data", where it can be read back.
 */
package com.valdanix.device.data.past;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.past.data.api.service.IPastDataApiService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class ProcessPastDataHandler implements IPastDataApiService {

    public static final String TOPIC = "past_data";

    @Resource(name = "kafkaSPS")
    private ISubscribePublishService kafkaSps;

    public void asyncHandle(BusinessData data) {
        kafkaSps.publishMessage(TOPIC, data.getDeviceType() + data.getDeviceCode(), data);
    }

    @Override
    public void process(BusinessData data) {
        asyncHandle(data);
    }

    @Override
    public void process(List<BusinessData> dataList) {
        for (BusinessData data : dataList) {
            asyncHandle(data);
        }
    }
}
