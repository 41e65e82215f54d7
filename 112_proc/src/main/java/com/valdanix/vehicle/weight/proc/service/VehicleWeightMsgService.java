/*
 * Builds a WeightDataDto from a weight message's parameter map. BeanUtil first copies fields by
 * name, and gaps are then filled from other keys. Device identity and occurTime come from the
 * message, and a missing net weight is derived from gross and tare.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @ClassName: VehicleWeightMsgService 
 * @Description: 处理称重
 */
@Service
public class VehicleWeightMsgService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightMsgService.class);

    /**
     * @Description: 处理称重
     * @Param: [iMsg]
     * @return: com.valdanix.vehicle.weight.dto.WeightDataDto
     */
    public WeightDataDto msg2Data(IMsg iMsg) {
    	Map<String, Object> paramMap = iMsg.getParams();
    	WeightDataDto dto = new WeightDataDto();
    	BeanUtil.populate(dto, paramMap);
        Object paramVal = null;

        // When the bean copy left time empty, it is filled from the subProtocolTime parameter
        // parsed as a Long, and a non-numeric value throws NumberFormatException.
        if(dto.getTime() == null) {
            paramVal = paramMap.get("subProtocolTime");
            if(paramVal != null) {
                dto.setTime(Long.valueOf(paramVal.toString()));
            }
        }

        if(dto.getWeighNo() == null) {
            // weighNo is filled from the weightNo key when the copy left it null.
            paramVal = paramMap.get("weightNo");
            if(paramVal != null) {
                dto.setWeighNo(paramVal.toString());
            }
        }

        dto.setOccurTime(iMsg.getOccurTime());
		dto.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
		resetNetWeight(dto);
		return dto;
	}

    /**
     * @Description: 净重为空时按毛重减皮重计算
     * @Param: [dto]
     * @return: void
     */
	private static void resetNetWeight(WeightDataDto dto) {
		if(dto.getNetWeight() != null) {
			return;
		}
		if(dto.getGrossWeight() == null || dto.getTareWeight() == null) {
			return;
		}
		// For example, gross 30.5 and tare 10.0 give a net of 20.5, and a tare above gross gives a
		// negative net.
		Double netWeight = dto.getGrossWeight() - dto.getTareWeight();
		dto.setNetWeight(netWeight);
	}
}
