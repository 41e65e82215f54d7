/*
 * Stand-in for the maker's device data library: hands a message to MPS for its subscribers.
 */
package com.valdanix.device.data.publish;

import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class KafkaPublishHandler {

    @Autowired
    private IMpsApiService mpsApiService;

    public void asyncHandle(MyMsg msg) {
        mpsApiService.putToQueue(msg);
    }
}
