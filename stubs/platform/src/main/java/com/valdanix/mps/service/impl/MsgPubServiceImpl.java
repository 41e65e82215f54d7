/*
 * Stand-in for the maker's message publishing service (MPS): the older client (IMsgPubService). It hands
 * each message to IMpsApiService, which writes it to the Kafka topic "mps_" + tag, and registers itself
 * with MPS.getService when the Spring context makes it.
 */
package com.valdanix.mps.service.impl;

import com.valdanix.das.msg.IMsg;
import com.valdanix.mps.MPS;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.mps.service.IMsgPubService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MsgPubServiceImpl implements IMsgPubService {

    @Autowired
    private IMpsApiService mpsApiService;

    @PostConstruct
    private void register() {
        MPS.register(this);
    }

    @Override
    public void putToQueue(IMsg msg) {
        if (msg instanceof MyMsg) {
            mpsApiService.putToQueue((MyMsg) msg);
            return;
        }
        MyMsg myMsg = new MyMsg();
        myMsg.setMsgCode(msg.getMsgCode());
        myMsg.setTag(msg.getTag());
        myMsg.setParams(msg.getParams());
        myMsg.setSourceDeviceType(msg.getSourceDeviceType());
        myMsg.setSourceDeviceId(msg.getSourceDeviceId());
        myMsg.setTargetDeviceType(msg.getTargetDeviceType());
        myMsg.setTargetDeviceId(msg.getTargetDeviceId());
        mpsApiService.putToQueue(myMsg);
    }
}
