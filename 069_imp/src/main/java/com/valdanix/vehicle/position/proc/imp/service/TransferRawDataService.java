/*
 * Fills the shared parameter map with raw position records when the message's tag includes vehicle
 * GPS.
 */
package com.valdanix.vehicle.position.proc.imp.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.position.common.lib.util.MsgUtil;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TransferRawDataService {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransferRawDataService.class);

    public void getOtherDataService(Map<String, Object> paramMap) {
        IMsg iMsg = (IMsg) paramMap.get("message");

        Object tag = iMsg.getTag();
        //标签为空的话不处理
        if(tag == null) {
            // With no tag, "dataList" is left untouched and no timing is logged.
            return;
        }
        LOGGER.info("the Method[getOtherDataService] receive parameter is [tag[{}]]", tag);

        long startTime = System.currentTimeMillis();

        // The tag is split into business data types, and only VEHICLE_GPS triggers work. If the
        // split yields it more than once, the list is rebuilt each time and the last one stays
        // under "dataList".
        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());

        for(BusinessDataEnum e : businessDataEnumSet) {
            if(e != BusinessDataEnum.VEHICLE_GPS) {
                continue;
            }
            //position
            processGps(paramMap, iMsg);
        }

        // The cost covers splitting the tag and the whole loop.
        LOGGER.info("the Method[processGps] is cost[{}] ", (System.currentTimeMillis() - startTime));

    }


    private void processGps(Map<String, Object> paramMap, IMsg iMsg) {
        List<RawDataDto> dataList = MsgUtil.msg2Data(iMsg);
        paramMap.put("dataList", dataList);
    }
}
