/*
 * Declares a single operation that publishes one GzipData object and returns nothing.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.GzipData;

public interface IGzipDataService {

	public void publish(GzipData gzipData);
}
