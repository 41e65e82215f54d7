/*
 * Reads the IMsg stored under "message" in a shared parameter map and splits its tag into
 * BusinessDataEnum values. For VEHICLE_GPS it converts the message to RawData through
 * RawDataService and writes the list back into the same map under "dataList" for the caller to
 * read.
 */
package com.valdanix.vehicle.data.service.impl;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransferRawDataService {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransferRawDataService.class);

    @Autowired
    private RawDataService rawDataService;

    /**
     * 流程处理分类
     */
    public void getOtherDataService(Map<String, Object> paramMap) {
        IMsg iMsg = (IMsg) paramMap.get("message");

        //获取Tag
        Object tag = iMsg.getTag();
        // A message without a tag leaves the map unchanged.
        if (tag == null) {
            return;
        }
        LOGGER.info("the Method[getOtherDataService] receive parameter is [tag[{}]]", tag);


        long startTime = System.currentTimeMillis();

        Iterable<BusinessDataEnum> businessDataEnumSet =  BusinessDataEnumUtil.splitType(tag.toString() );

        for (BusinessDataEnum e : businessDataEnumSet) {//处理每条tag
            // Only VEHICLE_GPS leads to any work; every other value is ignored.
            switch (e) {
                case VEHICLE_GPS:
                    processGps(paramMap, iMsg);
                default:
                    //不支持
            }
        }
        LOGGER.info("the Method[processGps] is cost[{}] ", System.currentTimeMillis() - startTime);
    }


    private void processGps(Map<String, Object> paramMap, IMsg iMsg) {
        List<RawData> dataList ;
        // Uses msg2Data from AbstractRawDataService, which turns parse errors into a shorter or
        // empty list.
        dataList = rawDataService.msg2Data(iMsg);
        // Overwrites any earlier "dataList" entry in the caller's map.
        paramMap.put("dataList", dataList);
    }

}
