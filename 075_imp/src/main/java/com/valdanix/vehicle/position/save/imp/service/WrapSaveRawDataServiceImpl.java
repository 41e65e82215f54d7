/*
 * Wraps the injected ISaveService so that each batch save is timed and logged. Any exception it
 * throws is logged with the elapsed time instead of being passed back to the caller.
 */
package com.valdanix.vehicle.position.save.imp.service;

import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.service.ISaveService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 包装web项目,提供的原始数据保存接口
 *
 */
@Service
public class WrapSaveRawDataServiceImpl {
    private static Logger LOG = LoggerFactory.getLogger(WrapSaveRawDataServiceImpl.class);


    @Autowired
    private ISaveService saveService;

    public void save(List<RawDataDto> list) {
        long time = System.currentTimeMillis();
        try {
            // The batch size is logged only after a successful save, so a failure log shows the
            // cost but not the count.
            saveService.save(list);
            LOG.info("save - saved[{}] cost[{}]", list.size(), System.currentTimeMillis() - time);
        } catch (Exception e) {
            LOG.error("save - exception cost[{}]", System.currentTimeMillis() - time, e);
        }
    }
}
