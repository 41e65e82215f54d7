/*
 * Declares one operation that takes a list of oil records and returns nothing.
 */
package com.valdanix.vehicle.oil.data.service;

import com.valdanix.vehicle.oil.data.dto.OilDto;

import java.util.List;

public interface IOilDataProcessService {

    public void process(List<OilDto> oilDtos);
}
