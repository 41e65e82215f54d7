/*
 * Declares a single operation that publishes one WayBillData object and returns nothing.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.WayBillData;

public interface IVehicleWayBillService {

	public void publish(WayBillData wayBillData);
}
