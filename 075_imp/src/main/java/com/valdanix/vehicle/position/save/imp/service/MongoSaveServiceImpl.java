/*
 * Stores position DTOs in MongoDB by copying each into a MongoModel and saving the whole list
 * through the repository in one call. Null or empty input returns at once. A copy failure abandons
 * the batch without saving any of it.
 */
package com.valdanix.vehicle.position.save.imp.service;

import com.google.common.collect.Lists;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.mongo.dao.ISavePositionRepository;
import com.valdanix.vehicle.position.mongo.model.MongoModel;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanCopier;

public class MongoSaveServiceImpl implements ISaveService {
    private static Logger LOG = LoggerFactory.getLogger(MongoSaveServiceImpl.class);

    @Autowired
    private ISavePositionRepository repository;

    @Override
    public void save(List<RawDataDto> list) {
        long startTime = System.currentTimeMillis();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        List<MongoModel> modelList = Lists.newArrayList();
        try {
            for (RawDataDto dto : list) {
                // The copier matches properties by name and type, with no converter, and a new one
                // is built for each element.
                BeanCopier copier = BeanCopier.create(RawDataDto.class, MongoModel.class, false);
                MongoModel model = new MongoModel();

                copier.copy(dto, model, null);
                modelList.add(model);
            }
            LOG.info("bean copy - cost[{}] ", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
            // Models already copied before the failure are discarded as well.
            return;
        }

        repository.saveAll(modelList);
    }
}
