/*
 * Narrows the shared save-service contract to storing a batch of position DTOs.
 */
package com.valdanix.vehicle.position.save.imp.service;

import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.List;

public interface ISaveService extends com.valdanix.vehicle.position.service.ISaveService {
    void save(List<RawDataDto> list);
}
