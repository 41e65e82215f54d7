/*
 * Contract for publishing one device's data between a start time and an end time.
 */
package com.valdanix.vehicle.data.service;

public interface IPublishDataService {

    void publish(String deviceId, Long startTime, Long endTime);
}
