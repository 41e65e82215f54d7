/*
 * Declares saving of oil records, either a whole list at once or a single record.
 */
package com.valdanix.vehicle.oil.data.service;

import com.valdanix.vehicle.oil.data.dto.OilDto;

import java.util.List;

public interface IOilDataSaveService {

    void save(List<OilDto> oilDtos);

    void save(OilDto oilDto);

}
