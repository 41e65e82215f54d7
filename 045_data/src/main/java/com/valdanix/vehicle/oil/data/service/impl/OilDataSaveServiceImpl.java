/*
 * Stores oil readings in Mongo. Each reading is first stamped with the current time as its
 * creation time and rejected if its timestamp falls outside a fixed window. Rejected readings are
 * logged as JSON and dropped, and storage errors are logged without being rethrown.
 */
package com.valdanix.vehicle.oil.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.device.data.util.Utils;
import com.valdanix.vehicle.oil.data.dao.OilDataDao;
import com.valdanix.vehicle.oil.data.dto.OilDto;
import com.valdanix.vehicle.oil.data.model.OilData;
import com.valdanix.vehicle.oil.data.service.IOilDataSaveService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OilDataSaveServiceImpl implements IOilDataSaveService {

    private static final Logger logger = LoggerFactory.getLogger(OilDataSaveServiceImpl.class);

    @Autowired
    private OilDataDao dao;

    public void save(List<OilDto> dataList) {
        for (OilDto data : dataList) {
            save(data);
        }
    }

    @Override
    public void save(OilDto data) {
        // Stamped before validation, so the creation time also appears in the logged record of a
        // rejected reading.
        data.setCreateTime(new Date());
        long time = data.getTime().getTime();
        // The lower bound is excluded and the upper bound included. A reading with a null time
        // throws before this check and is not caught here.
        if ((time <= 1451577600000L) || (time > 2208960000000L)) {
            logger.warn("invalid data. record:\n{}", JSON.toJSONString(data));
            return;
        }

        try {
            dao.save(Utils.copy(data, OilData.class));
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }
}
