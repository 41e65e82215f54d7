/*
 * Declares one operation, publish, which takes an InfoSubData object and returns nothing.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.InfoSubData;

public interface IVehicleInfoService {

	void publish(InfoSubData infoData);

}
