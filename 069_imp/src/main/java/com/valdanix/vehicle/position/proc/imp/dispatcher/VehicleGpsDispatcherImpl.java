/*
 * Processes one message synchronously on the caller's thread. It parses the JSON into a
 * CacheMsgWrap and takes its inner message. For the VEHICLE_GPS business type, it converts that
 * message into raw position records, filters them, and passes the rest to the producer under a
 * device key. The bean is active when the disruptor property is false or absent.
 */
package com.valdanix.vehicle.position.proc.imp.dispatcher;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.vehicle.position.common.lib.util.MsgUtil;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.proc.imp.service.ProduceService;
import com.valdanix.vehicle.position.proc.imp.service.VehiclePositionFilterService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "vehicle.position.proc.disruptor.enabled", havingValue = "false", matchIfMissing = true)
public class VehicleGpsDispatcherImpl implements IVehicleGpsDispatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsDispatcherImpl.class);

    @Autowired
    private VehiclePositionFilterService filterService;
    @Autowired
    private ProduceService produceService;

    @Override
    public void process(String topic, String jsonMsg) {
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        // A null wrapper, a missing inner message or a missing tag ends processing without output.
        // Only the first two cases write an error log.
        if (wrap == null) {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg iMsg = wrap.getMsg();
        if (iMsg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }

        Object tag = iMsg.getTag();
        if (tag == null) {
            return;
        }

        // The tag string can name several business types. Only VEHICLE_GPS entries lead to
        // conversion, and every other type is skipped.
        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
        for (BusinessDataEnum e : businessDataEnumSet) {
            if (e != BusinessDataEnum.VEHICLE_GPS) {
                continue;
            }

            List<RawDataDto> dataList = MsgUtil.msg2Data(iMsg);
            if (CollectionUtils.isEmpty(dataList)) {
                continue;
            }

            // Filtering can drop every record, and then nothing is produced for this message.
            dataList = filterService.filter(dataList);
            if (CollectionUtils.isEmpty(dataList)) {
                continue;
            }

            // The device key joins the source type and id as text, so type "A" with id "12" gives
            // "A12".
            produceService.process(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId(), dataList);
        }

    }


}
