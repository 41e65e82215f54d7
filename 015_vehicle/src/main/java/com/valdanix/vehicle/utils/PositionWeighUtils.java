/*
 * Builds a cloud-bound device message from a position-weight DTO. The DTO's properties become the
 * message params, plus a business-data-type entry that is also used as the tag. The device id must
 * be non-null and at least five characters, or the substring split throws.
 */
package com.valdanix.vehicle.utils;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.vehicle.position.weight.dto.PositionWeightDto;

import java.util.Map;

public class PositionWeighUtils {

    public static DeviceMsg getMsg(PositionWeightDto dto) {
        Map<String, Object> paramMap = BeanUtil.transBean2Map(dto);
        paramMap.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_POSITION_WEIGHT));
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
        // The device id is split into its first five characters and the remainder
        deviceMsg.setSourceDevice(dto.getDeviceId().substring(0, 5), dto.getDeviceId().substring(5));
        deviceMsg.setParams(paramMap);
        // This reads the type put into the map above, so it must run after that put.
        deviceMsg.setTag(paramMap.get("businessDataType"));
        return deviceMsg;
    }
}
