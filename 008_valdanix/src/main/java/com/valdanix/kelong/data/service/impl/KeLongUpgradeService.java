/*
 * Drives the firmware upgrade exchange with devices. gotoUpgrade checks that firmware exists,
 * records one upgrade entry per device and sends each an 8301 with version and size. The device
 * then confirms with 0301, pulls slices of the file with 0302 requests that are answered by 8302,
 * and reports the outcome with 0303. Status changes from 0301 and 0303 are published to the
 * message queue tagged DEVICE_UPGRADE, while 0302 only updates the stored status.
 */
package com.valdanix.kelong.data.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.upgrade.data.constant.UpgradeStatusEnum;
import com.valdanix.device.upgrade.data.dto.DeviceFirmwareDto;
import com.valdanix.device.upgrade.data.dto.DeviceUpgradeDto;
import com.valdanix.device.upgrade.data.dto.MultiDeviceUpgradeDto;
import com.valdanix.device.upgrade.data.service.IDeviceUpgradeService;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.dto.Result;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KeLongUpgradeService {
	private static Logger LOG = LoggerFactory.getLogger(KeLongUpgradeService.class);

	@Autowired
	private IDmsFeignClient dmsFeignClient;
	@Autowired
	private IMpsApiService mpsApiService;
	@Autowired
	private IDeviceUpgradeService deviceUpgradeService;

	/**
	 * 升级：发送0x8301
	 */
	public void gotoUpgrade(MultiDeviceUpgradeDto multiDto) {
		String deviceType = multiDto.getDeviceType();
		String fwVersion = multiDto.getFwVersion();

		// The firmware check comes first, so a missing version throws IllegalStateException before
		// any upgrade records are added or messages sent.
		DeviceFirmwareDto fw = deviceUpgradeService.getByDeviceTypeAndFwVersion(deviceType, fwVersion).getRet();
		if (fw == null) {
			String msg = "no firmware for deviceType[%s], version[%s]";
			msg = String.format(msg, deviceType, fwVersion);
			LOG.error(msg);
			throw new IllegalStateException(msg);
		}

		List<DeviceUpgradeDto> upgradeList = getUpgradeList(multiDto);
		// All records are stored before the first 8301 goes out; each device code in the input
		// list gets one record and one message, duplicates included.
		deviceUpgradeService.add(upgradeList);

		for (DeviceUpgradeDto upgradeDto : upgradeList) {
			send0x8301(deviceType, upgradeDto.getDeviceCode(), fw);
		}
	}
	
	private List<DeviceUpgradeDto> getUpgradeList(MultiDeviceUpgradeDto multiDto){
		List<DeviceUpgradeDto> upgradeDtoList = Lists.newArrayList();
		
		List<String> deviceCodeList = multiDto.getDeviceCodeList();
		DeviceUpgradeDto upgradeDto = null;
		// Every entry shares the request's device type and firmware version; only the device code
		// differs.
		for(String deviceCode : deviceCodeList){
			upgradeDto = new DeviceUpgradeDto();
			
			upgradeDto.setDeviceType(multiDto.getDeviceType());
			upgradeDto.setDeviceCode(deviceCode);
			upgradeDto.setFwVersion(multiDto.getFwVersion());
			
			upgradeDtoList.add(upgradeDto);
		}
		
		return upgradeDtoList;
	}

	/**
	 * 发送固件信息
	 */
	private void send0x8301(String deviceType, String deviceCode, DeviceFirmwareDto fw) {
		// 发送参数到设备
		DeviceMsg downMsg = DeviceMsg.newMsgFromCloud();
		downMsg.setMsgCode("8301");
		downMsg.setTargetDeviceType(deviceType);
		downMsg.setTargetDeviceId(deviceCode);

		Map<String, Object> downParamMap = Maps.newHashMap();
		downParamMap.put("deviceCode", deviceCode);
		downParamMap.put("fwVersion", fw.getFwVersion());
		// The device gets version and file size only; file content is sent later in response to
		// 0302 requests.
		downParamMap.put("fwFileSize", fw.getSize());

		downMsg.setParams(downParamMap);

		dmsFeignClient.sendMsg(downMsg);
	}

	/**
	 * 设备回复固件信息， {"resultCode":0}
	 */
	public void process0x0301(IMsg iMsg) {
		Object o = iMsg.get("resultCode");
		// A reply without resultCode is logged and ignored; otherwise the parsed code is passed to
		// the same update call that elsewhere takes status values, and the updated record is
		// published.
		if (o == null) {
			LOG.error("device[{}], 0x0301 msg is invalid: no resultCode", iMsg.getSourceDeviceId());
			return;
		}

		int resultCode = Integer.parseInt(o.toString());
		DeviceUpgradeDto dto = deviceUpgradeService
				.update(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(), resultCode).getRet();
		
		publish(iMsg, dto);
	}
	
	/**
	 * 设备请求固件数据，{"dataOffset":0,"dataLength":2}
	 */
	public void process0x0302(IMsg iMsg){
		String deviceType = iMsg.getSourceDeviceType();
		String deviceCode = iMsg.getSourceDeviceId();

		// Example: {"dataOffset":0,"dataLength":2} asks for a slice of length 2 at offset 0, and
		// the 8302 reply echoes offset 0 with that slice.
		long dataOffset = Long.parseLong(iMsg.get("dataOffset").toString());
		int dataLength = Integer.parseInt(iMsg.get("dataLength").toString());
		
		Result<String> result = deviceUpgradeService.getBytes(deviceType, deviceCode, dataOffset, dataLength);
		String data = null;
		// The slice is used only when the result code is 0; a failed lookup or an empty slice is
		// logged and the device gets no reply.
		if(result.getRc() == 0){
			data = result.getRet();
		}
		if(data == null || data.length() == 0){
			LOG.error("no slice bytes for device[{}] dataOffset[{}] dataLength[{}]", deviceCode, dataOffset, dataLength);
			return;
		}
		
		
		DeviceMsg downMsg = DeviceMsg.newMsgFromCloud();
		downMsg.setMsgCode("8302");
		downMsg.setTargetDeviceType(deviceType);
		downMsg.setTargetDeviceId(deviceCode);

		Map<String, Object> downParamMap = Maps.newHashMap();
		downParamMap.put("runningNum", iMsg.get("runningNum"));
		downParamMap.put("deviceCode", iMsg.get("deviceCode"));
		downParamMap.put("dataOffset", dataOffset);
		downParamMap.put("data", data);

		downMsg.setParams(downParamMap);

		dmsFeignClient.sendMsg(downMsg);
		
		// Status moves to UPGRADING only after the slice has been sent, and is set again on each
		// request.
		deviceUpgradeService.update(deviceType, deviceCode, UpgradeStatusEnum.UPGRADING.getValue());
	}
	
	/**
	 * 设备上报升级结果，{"resultCode":1}
	 */
	public void process0x0303(IMsg iMsg){
		String deviceType = iMsg.getSourceDeviceType();
		String deviceCode = iMsg.getSourceDeviceId();

		Integer resultCode = Integer.valueOf(iMsg.get("resultCode").toString());
		LOG.info("process0x0303: device[{}] resultCode[{}]", deviceType + deviceCode, resultCode);
		
		UpgradeStatusEnum e = null;
		// Only 0 (success) and 1 (fail) change the status; any other code is logged above and then
		// ignored without publishing.
		switch (resultCode) {
		case 0:
			e = UpgradeStatusEnum.SUCCESS;
			break;
		case 1:
			e = UpgradeStatusEnum.FAIL;
			break;
		default:
			e = null;
			break;
		}
		if(e == null){
			return;
		}
		
		DeviceUpgradeDto dto = deviceUpgradeService.update(deviceType, deviceCode, e.getValue()).getRet();
		publish(iMsg, dto);
	}
	
	private void publish(IMsg iMsg, Object data){
		try {
			// Publishing failures are logged and swallowed, so they do not affect the status
			// update already made.
			mpsApiService.putToQueue(data2PublishedMsg(iMsg, BusinessDataEnum.DEVICE_UPGRADE.name(), data));
		} catch (Exception e) {
			LOG.error(e.toString(), e);
		}
	}
	
	private MyMsg data2PublishedMsg(IMsg iMsg, Object tag, Object data){
		MyMsg myMsg = new MyMsg();
		myMsg.setSourceDeviceType(iMsg.getSourceDeviceType());
		myMsg.setSourceDeviceId(iMsg.getSourceDeviceId());
		myMsg.setTargetDeviceType(iMsg.getTargetDeviceType());
		myMsg.setTargetDeviceId(iMsg.getTargetDeviceId());
		myMsg.setMsgCode(iMsg.getMsgCode());
		
		myMsg.setTag(tag);
		// Routing fields and msg code are copied from the incoming device message; params are the
		// record converted to a map, and the tag is the enum name.
		myMsg.setParams(BeanUtil.transBean2Map(data));
		return myMsg;
	}
}
