/*
 * Declares a single operation that publishes one UpgradeResultData object and returns nothing.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.UpgradeResultData;

public interface IUpgradeResultService {
	public void publish(UpgradeResultData oobdData);
}
