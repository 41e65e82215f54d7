/*
 * Declares one operation, publish, which takes an EventData object and returns nothing.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.EventData;

public interface IVehicleEventService {
	void publish(EventData eventData);

}
