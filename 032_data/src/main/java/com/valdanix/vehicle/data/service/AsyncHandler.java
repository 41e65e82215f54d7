/*
 * Contract for handing off one value of type T to be processed.
 */
package com.valdanix.vehicle.data.service;

/**
 * 异步处理者
 */
public interface AsyncHandler<T> {

    void asyncHandle(T param);
}
