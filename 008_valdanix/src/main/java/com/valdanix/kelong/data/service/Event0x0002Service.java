package com.valdanix.kelong.data.service;

import com.google.common.base.Joiner;
import com.valdanix.device.config.api.dto.DeviceRelationDto;
import com.valdanix.device.config.api.service.IDeviceRelationApiService;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.Result;
import com.valdanix.kelong.data.cache.DeviceTenantCache;
import com.valdanix.kelong.data.config.TenantInfo;
import com.valdanix.kelong.data.constant.DeviceAlarmCodeEnum;
import com.valdanix.kelong.data.dto.DeviceAlarmDto;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.util.redis.ICentralCacheService;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Event0x0002Service {

	private static final Logger LOGGER = LoggerFactory.getLogger(Event0x0002Service.class);
	@Autowired
	private ICentralCacheService ccs;
	@Autowired
	private IMpsApiService mpsApiService;
	@Autowired
	private TenantInfo tenantInfo;
	@Autowired
	private DeviceTenantCache deviceTenantCache;
	@Autowired
	private IDeviceRelationApiService deviceRelationApiService;
	
	public void proc(String deviceId, Map<String, Object> paramMap){
		String alarmCode = DeviceAlarmCodeEnum.TERMINAL_PULLED.name();
		String ccsKey = getAlarmedFlagCcsKey(deviceId, alarmCode);
		if(isAlarmed(ccsKey)){
			LOGGER.warn("0x0002 has been alarmed, deviceId[{}]", deviceId);
			return;
		}
		
		DeviceAlarmDto alarmDto = new DeviceAlarmDto();
		
		Long time = Long.parseLong(paramMap.get("time").toString());
		alarmDto.setOccurTime(time);
		
		setTenantInfo(deviceId, alarmDto);

		alarmDto.setDeviceType(deviceId.substring(0, 5));
		alarmDto.setDeviceCode(deviceId.substring(5));
		
		alarmDto.setAlarmType("alarm");
		alarmDto.setAlarmCode(alarmCode);
		alarmDto.setAlarmDesc(DeviceAlarmCodeEnum.TERMINAL_PULLED.getText());
		
		publish(deviceId, alarmDto);
		
		putToAlarmed(ccsKey);
	}
	
	private String getAlarmedFlagCcsKey(String deviceId, String alarmCode){
		return Joiner.on(":").join("ddms", "alarmed", alarmCode, deviceId);
	}
	
	private boolean isAlarmed(String key){
		if(!ccs.containsKey(key)){
			return false;
		}
		return ccs.getObject(key, Boolean.class);
	}
	
	private void putToAlarmed(String key){
		ccs.putObject(key, true);
	}
	
	// 发送给平台时的租户信息，是主板的租户
	private void setTenantInfo(String deviceId, DeviceAlarmDto alarmDto){
		String masterDeviceId = getMasterDeviceId(deviceId);
		if(StringUtils.isBlank(masterDeviceId)){
			masterDeviceId = deviceId;
		}
		
		TenantInfo tenant = deviceTenantCache.getTenant(masterDeviceId);
		if(tenant == null){
			tenant = tenantInfo;
		}
		
		alarmDto.setTenantCode(tenant.getCode());
		alarmDto.setTenantName(tenant.getName());
	}
	
	private String getMasterDeviceId(String deviceId){
		try {
			Result<DeviceRelationDto> result = deviceRelationApiService.getByExtendDeviceId(deviceId);
			if(result == null || result.getRc() != 0){
				LOGGER.warn("getMasterDeviceId, invoke device-config error");
				return null;
			}
			
			DeviceRelationDto dto = result.getRet();
			if(dto == null){
				LOGGER.warn("getMasterDeviceId, no relation record. deviceId[{}]", deviceId);
				return null;
			}
			
			return dto.getDeviceId();
		} catch (Exception e) {
			LOGGER.error("getMasterDeviceId, " + e.toString(), e);
			return null;
		}
	}
	
	private void publish(String deviceId, DeviceAlarmDto data){
		try {
			mpsApiService.putToQueue(data2PublishedMsg(deviceId, "DEVICE_ALARM", data));
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
	}
	
	private MyMsg data2PublishedMsg(String deviceId, Object tag, Object data){
		MyMsg myMsg = new MyMsg();
		myMsg.setSourceDeviceType(deviceId.substring(0, 5));
		myMsg.setSourceDeviceId(deviceId.substring(5));
		myMsg.setTag(tag);
		myMsg.setParams(BeanUtil.transBean2Map(data));
		return myMsg;
	}
}
