/*
 * Defines how one consumed message and its source topic are handed to the configured processing
 * path.
 */
package com.valdanix.vehicle.position.proc.imp.dispatcher;

public interface IVehicleGpsDispatcher {

    void process(String topic, String msg);
}
