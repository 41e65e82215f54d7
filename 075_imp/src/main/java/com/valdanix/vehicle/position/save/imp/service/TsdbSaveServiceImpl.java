/*
 * Stores position DTOs through the TSDB repository by copying each into a BaiduModel and saving
 * the list in one call. It logs how long the copying and the saving each took. Any exception from
 * either step is caught and logged, so callers do not see a failed save as an exception.
 */
package com.valdanix.vehicle.position.save.imp.service;

import com.google.common.collect.Lists;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.tsdb.dao.TsdbPositionRepository;
import com.valdanix.vehicle.position.tsdb.model.BaiduModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanCopier;

public class TsdbSaveServiceImpl implements ISaveService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbSaveServiceImpl.class);

    @Autowired
    private TsdbPositionRepository repository;

    @Override
    public void save(List<RawDataDto> dtoList) {
        long startTime = System.currentTimeMillis();
        try {
            List<BaiduModel> modelList = Lists.newArrayList();
            // There is no empty check here, so an empty list still reaches the repository.
            for (RawDataDto dto : dtoList) {
                BeanCopier copier = BeanCopier.create(RawDataDto.class, BaiduModel.class, false);
                BaiduModel model = new BaiduModel();

                copier.copy(dto, model, null);
                modelList.add(model);
            }
            LOGGER.info("tsdb bean copy - cost:{}", System.currentTimeMillis() - startTime);

            // Resetting the clock makes the next log cover only the repository call.
            startTime = System.currentTimeMillis();
            repository.save(modelList);
            LOGGER.info("save - tsdb cost:{}", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            LOGGER.info("save exception, tsdb cost:{}", System.currentTimeMillis() - startTime, e);
        }
    }

}
