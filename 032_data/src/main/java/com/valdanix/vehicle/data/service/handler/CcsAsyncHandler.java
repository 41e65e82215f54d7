/*
 * Spring component that passes each list of RawData to RawDataService.cache2Ccs on its own worker
 * thread. Callers of asyncHandle do not wait for the write, and failures are only logged.
 */
package com.valdanix.vehicle.data.service.handler;

import com.valdanix.vehicle.data.model.RawData;
import com.valdanix.vehicle.data.service.impl.RawDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 缓存最新GPS到CCS
 */
@Component
public class CcsAsyncHandler extends AbstractAsyncHandler<List<RawData>> {

    @Autowired
    private RawDataService rawDataService;

    @Override
    protected void handle(List<RawData> dataList) throws Exception {
        rawDataService.cache2Ccs(dataList);
    }
}
