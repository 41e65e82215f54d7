/*
 * Declares one operation that publishes an attribute data object.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.AttrData;

public interface IVehicleAttrService {

    /**
     * 下发消息
     * @param data
     */
    void publish(AttrData data);
}
