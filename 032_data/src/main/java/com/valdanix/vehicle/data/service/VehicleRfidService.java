/*
 * Stores RFID readings taken from device messages, and reads stored readings back as DTOs. A
 * reading is dropped when the last stored record for the same device code and tag id lies within
 * the configured duration.
 */
package com.valdanix.vehicle.data.service;

import com.google.common.collect.Lists;
import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.dao.VehicleRfidDao;
import com.valdanix.vehicle.data.dto.VehicleRfidDto;
import com.valdanix.vehicle.data.model.VehicleRfid;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidService {

	@Autowired
	VehicleRfidDao vehicleRfidDao;

	/**
	 * The duration is kept as text and parsed on every save; it is compared with differences of
	 * the time values, so it uses their unit.
	 */
	@Value("${vehicle.rfid.duration}")
	String rfidDuration;
	
    public  void saveVehicleRfid(IMsg msg) {
        VehicleRfid rfid = VehicleRfidService.getFromMap(msg.getParams());
        rfid.setDeviceId(msg.getSourceDeviceId());
        rfid.setDeviceType(msg.getSourceDeviceType());
        rfid.setDeviceCode(msg.getSourceDeviceType()+msg.getSourceDeviceId());
        Long time=vehicleRfidDao.getLeastTimeRecord(rfid.getDeviceCode(),rfid.getEspId());
        // Example: with a duration of 60000 and a last time of 1000000, a reading at 1050000
        // differs by 50000 and is dropped, while one at 1070000 is saved. A difference exactly
        // equal to the duration is also dropped.
        if (Math.abs(rfid.getTime()-time)>Long.parseLong(rfidDuration)) {
				vehicleRfidDao.save(rfid);	
		}
        
    }
    
    public  List<VehicleRfidDto> getVehicleRfids(Long time,String deviceCode,String espId) {
    	List<VehicleRfidDto> dtoList=Lists.newArrayList();
    	List<VehicleRfid> models=vehicleRfidDao.getRfidList(time, deviceCode,espId);
    	for (VehicleRfid rfid : models) {
    		dtoList.add(VehicleRfid.model2dto(rfid));
		}
    	return dtoList;
    }

    public static VehicleRfid getFromMap(Map<String,Object> rfidMap){
        VehicleRfid rfid=new VehicleRfid();
        if(MapUtils.isEmpty(rfidMap)){
            return rfid;
        }

        rfid.setDataPacketCode(rfidMap.get("subProtocolCode")==null?null:String.valueOf(rfidMap.get("subProtocolCode")));
        rfid.setNum(rfidMap.get("num")==null?null:Integer.valueOf(rfidMap.get("num").toString()));
        rfid.setTime(rfidMap.get("date_time")==null?null:Long.valueOf(rfidMap.get("date_time").toString()));

        // Only the first id in epsIdList is kept; a missing or empty list leaves espId null.
        List<String> rfids= (List<String>)rfidMap.get("epsIdList");
        if(rfids==null || rfids.size()<1){
            rfid.setEspId(null);
        }else {
            rfid.setEspId(rfids.get(0));
        }

        return rfid;
    }

}
