/*
 * Fixes the station type of the shared cell-and-Wi-Fi request to StationGsm.
 */
package com.valdanix.vehicle.position.dto.lbs.req;

public class StationWifiGsm extends StationWifiBase<StationGsm> {
}
