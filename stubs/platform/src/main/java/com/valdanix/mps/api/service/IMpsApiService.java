/*
 * Stand-in for the maker's message publishing service (MPS) API: publishes messages to their subscribers.
 */
package com.valdanix.mps.api.service;

import com.valdanix.mps.api.dto.MyMsg;

import java.util.List;

public interface IMpsApiService {

    void putToQueue(MyMsg msg);

    void putToQueueBatch(List<MyMsg> msgs);
}
