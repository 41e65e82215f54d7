/*
 * Single-method contract for submitting an item; AbstractDropedAsyncHandler implements it by
 * queueing items for a worker pool.
 */
package com.valdanix.vehicle.data.service.handler;

public interface AsyncHandler<T> {
	void asyncHandle(T t);
}
