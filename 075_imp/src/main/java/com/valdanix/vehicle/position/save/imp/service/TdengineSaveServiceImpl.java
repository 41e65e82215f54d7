/*
 * Passes position DTOs unchanged to the TDengine repository, skipping null or empty batches so the
 * repository is only called with data.
 */
package com.valdanix.vehicle.position.save.imp.service;

import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.tdengine.dao.TdengineSaveRepository;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TdengineSaveServiceImpl implements ISaveService {
    @Autowired
    private TdengineSaveRepository repository;

    @Override
    public void save(List<RawDataDto> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        repository.save(list);
    }
}
