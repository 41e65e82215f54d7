/*
 * Declares a single operation that publishes one MultimediaEventData object and returns nothing.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.MultimediaEventData;

public interface IVehicleMultimediaEventService {

	public void publish(MultimediaEventData multimediaEventData);
}
