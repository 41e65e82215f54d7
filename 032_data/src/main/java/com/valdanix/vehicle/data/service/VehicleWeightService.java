/*
 * Converts weight messages into VehicleWeight records and saves each one, and lists the stored
 * records for a device in a timestamp range as DTOs. Unlike the GPS and RFID paths, nothing is
 * filtered or deduplicated here, so every message is saved.
 */
package com.valdanix.vehicle.data.service;

import com.google.common.collect.Lists;
import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.dao.VehicleWeightDao;
import com.valdanix.vehicle.data.dto.VehicleWeightDto;
import com.valdanix.vehicle.data.model.VehicleWeight;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleWeightService {
    private Logger logger = LoggerFactory.getLogger(VehicleWeightService.class);
    @Autowired
    VehicleWeightDao vehicleWeightDao;

    public void saveVehicleWeight(IMsg msg) {
        VehicleWeight weight = VehicleWeightService.getFromMap(msg.getParams());
        // The device id is type and id concatenated, for example BB808 and 123 give BB808123, so
        // lookups through getList must use that joined form.
        weight.setDeviceId(msg.getSourceDeviceType() + msg.getSourceDeviceId());
        vehicleWeightDao.save(weight);
    }

    /**
     * A null or empty map yields a record with every weight field unset. Each present value is
     * parsed from its string form, so numbers arriving as numeric objects or as text both work.
     * Text that is not a number throws NumberFormatException out of saveVehicleWeight, and absent
     * keys stay null.
     */
    private static VehicleWeight getFromMap(Map<String, Object> weightMap) {
        VehicleWeight weight = new VehicleWeight();
        if (MapUtils.isEmpty(weightMap)) {
            return weight;
        }

        weight.setDataPacketCode(weightMap.get("subProtocolCode") == null ? null : String.valueOf(weightMap.get("subProtocolCode")));
        weight.setGrossWeight(weightMap.get("grossWeight") == null ? null : Double.valueOf(weightMap.get("grossWeight").toString()));
        weight.setTareWeight(weightMap.get("tareWeight") == null ? null : Double.valueOf(weightMap.get("tareWeight").toString()));
        weight.setTotalWeight(weightMap.get("totalWeight") == null ? null : Double.valueOf(weightMap.get("totalWeight").toString()));
        weight.setUpIntercept(weightMap.get("upIntercept") == null ? null : Double.valueOf(weightMap.get("upIntercept").toString()));
        weight.setUpSlope(weightMap.get("upSlope") == null ? null : Double.valueOf(weightMap.get("upSlope").toString()));
        weight.setDownIntercept(weightMap.get("downIntercept") == null ? null : Double.valueOf(weightMap.get("downIntercept").toString()));
        weight.setDownSlope(weightMap.get("downSlope") == null ? null : Double.valueOf(weightMap.get("downSlope").toString()));
        weight.setTime(weightMap.get("time") == null ? null : Long.valueOf(weightMap.get("time").toString()));
        weight.setTotalCount(weightMap.get("totalCount") == null ? null : Integer.valueOf(weightMap.get("totalCount").toString()));

        return weight;
    }


    public List<VehicleWeightDto> getList(String deviceId, Long beginTimestamp, Long endTimestamp) {
        List<VehicleWeightDto> dtoList=Lists.newArrayList();
        List<VehicleWeight> list=vehicleWeightDao.getList(deviceId,beginTimestamp,endTimestamp);
        VehicleWeightDto dto=null;
        for (VehicleWeight item:list){
            dto=new VehicleWeightDto();
            // Spring's BeanUtils copies properties whose names and types match; a property present
            // on only one side stays unset in the DTO.
            BeanUtils.copyProperties(item,dto);
            dtoList.add(dto);
        }
        return dtoList;
    }
}
