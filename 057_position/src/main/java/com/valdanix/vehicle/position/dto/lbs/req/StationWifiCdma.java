/*
 * Fixes the station type of the shared cell-and-Wi-Fi request to StationCdma.
 */
package com.valdanix.vehicle.position.dto.lbs.req;

public class StationWifiCdma extends StationWifiBase<StationCdma> {
}
