/*
 * Stand-in for the maker's past-data SDK: the older client, handing each notice to ProcessPastDataHandler.
 */
package com.valdanix.past.data.service.impl;

import com.valdanix.device.data.past.ProcessPastDataHandler;
import com.valdanix.past.data.PastSdk;
import com.valdanix.past.data.dto.BusinessData;
import com.valdanix.past.data.service.IPastDataService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PastDataServiceImpl implements IPastDataService {

    @Autowired
    private ProcessPastDataHandler processPastDataHandler;

    @PostConstruct
    private void register() {
        PastSdk.register(this);
    }

    @Override
    public void process(BusinessData data) {
        processPastDataHandler.asyncHandle(data);
    }
}
