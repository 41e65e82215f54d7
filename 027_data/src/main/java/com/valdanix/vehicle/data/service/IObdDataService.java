/*
 * Declares a single batch operation that saves a list of OBD data records.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.ObdDataDto;

import java.util.List;

public interface IObdDataService {


    void save(List<ObdDataDto> dataList);
}
