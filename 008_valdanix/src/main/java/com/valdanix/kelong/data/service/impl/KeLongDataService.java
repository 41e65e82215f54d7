/*
 * Entry point for decoded device messages: handleMessage parses the JSON wrapper, and
 * onReceivedPublishedMsg routes by message code to local handlers, to the upgrade service or to
 * the event service. Code 0012 turns each packet into an OBD record that is saved and then
 * converted into oil readings sent in one batch. Code 0002 answers with four 82F0 data requests,
 * and code 0007 answers with an 8007 configuration message. Replies are built as cloud-originated
 * DeviceMsg objects addressed back to the sending device and sent through the DMS client.
 */
package com.valdanix.kelong.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.kelong.common.protocol.ObdAdaptorItem;
import com.valdanix.kelong.data.dto.ObdDataDto;
import com.valdanix.kelong.data.service.IObdDataService;
import com.valdanix.vehicle.oil.data.common.dto.OilDto;
import com.valdanix.vehicle.oil.data.ui.service.IVehicleOilProcessFeignClient;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KeLongDataService {

    private static Logger LOG = LoggerFactory.getLogger(KeLongDataService.class);
    
    @Autowired
    private IObdDataService obdDataService;
    @Autowired
    private KeLongUpgradeService upgradeService;
    @Autowired
    private IDmsFeignClient dmsFeignClient;
    @Autowired
    private IVehicleOilProcessFeignClient vehicleOilProcessFeignClient;
    @Autowired
    private EventService eventService;

    /**
     * 收到设备消息
     *
     * @param topic
     * @param jsonMsg 消息体，json格式
     */
    public void handleMessage(String topic, String jsonMsg) {
        LOG.info("received published msg.  topic:{}\n{}", topic, jsonMsg);

        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        // A null wrapper, or a wrapper without an inner message, is logged and dropped before any
        // routing.
        if (wrap == null) {
            LOG.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOG.error("received DeviceMessage is null");
            return;
        }

        onReceivedPublishedMsg(msg);
    }

    /**
     * 收到已发布的设备消息
     */
    private void onReceivedPublishedMsg(IMsg iMsg) {
        String msgCode = iMsg.getMsgCode();

        // Unlisted codes fall through to default and are ignored; codes 0301 to 0303 belong to the
        // firmware upgrade exchange and 0021 to device events.
        switch (msgCode) {
            case "0012":
                process0x0012(iMsg);
                break;
            case "0007":
                process0x0007(iMsg);
                break;
            case "0002":
                process0x0002(iMsg);
                break;
            case "0301":// 升级
            	upgradeService.process0x0301(iMsg);
            	break;
            case "0302":
            	upgradeService.process0x0302(iMsg);
            	break;
            case "0303":
            	upgradeService.process0x0303(iMsg);
            	break;
            case "0021":
            	eventService.proc(iMsg);
            	break;
            default:
                break;
        }
    }
    
    /**
     * 请求设备上传数据
     * 发送4种数据类型的请求
     */
    private void process0x0002(IMsg iMsg) {
        // One 82F0 request goes out per listed data type, so each 0002 message triggers four
        // downlink messages, in the order 1, 3, 4, 5.
        int[] dataTypes = new int[]{1, 3, 4, 5};
        for (int dataType : dataTypes) {
        	send0x82F0(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(), iMsg.getParams(), dataType);
		}

    }
    
    /**
     * OBD 开机
     * 发送配置参数
     */
    private void process0x0007(IMsg iMsg) {
    	send0x8007(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(), iMsg.getParams());
    }

    /**
     * Saving comes before the oil step; a failure in the oil step is caught there and does not
     * undo the save.
     */
    private void process0x0012(IMsg iMsg) {
        // OBD最新数据
        List<ObdDataDto> dataList = msg2DataList(iMsg);

        // 保存OBD最新数据
        obdDataService.save(dataList);

        // 处理油量和水位信息
        processOilWater(dataList);

    }

    /**
     * 从CAN数据消息IMsg对象中获取ObdData集合
     *
     * @param msg
     * @return
     */
    public List<ObdDataDto> msg2DataList(IMsg msg) {
        // 数据包列表在packetList参数中
        List<Map<String, Object>> paramMapList = (List<Map<String, Object>>) msg.get("packetList");

        // A null packet list makes the loop below fail inside its try block, so the result is an
        // empty list rather than an exception.
        List<ObdDataDto> dataList = parseDataList(msg, paramMapList);

        return dataList;
    }

    private List<ObdDataDto> parseDataList(IMsg msg, List<Map<String, Object>> paramMapList) {
        List<ObdDataDto> list = Lists.newArrayList();

        try {
            ObdDataDto obdData = null;

            // Any exception stops the loop and keeps the records built so far, e.g. a failure on
            // the third of five packets would return the first two.
            for (Map<String, Object> paramMap : paramMapList) {
                obdData = getDataDtoFromMap(paramMap);
                // Create time is the local receive time; deviceId is the type-plus-id key also
                // used by the event service.
                obdData.setCreateTime(new Date());
                obdData.setDeviceId(msg.getSourceDeviceType() + msg.getSourceDeviceId());

                list.add(obdData);
            }
        } catch (Exception e) {
            LOG.error("get obd data from CAN msg error:{}", e.getMessage());
        }

        return list;
    }

    /**
     * 从key value集合中获取dataDto
     */
    private ObdDataDto getDataDtoFromMap(Map<String, Object> map) {
        ObdDataDto dataDto = null;

        try {
            dataDto = new ObdDataDto();
            // Copies map entries onto same-named bean properties; if population throws, the error
            // is logged and the partly filled object is still returned, never null.
            BeanUtils.populate(dataDto, map);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }

        return dataDto;
    }

    // 处理油量和水位信息
    private void processOilWater(List<ObdDataDto> obdDataDtoList) {
        try{
    	List<OilDto> oilDtoList = Lists.newArrayList();
    	
    	OilDto oilDto = null;
        // Used and remaining values are copied only when their flags are set, so an OilDto can
        // carry neither, one or both; every entry is marked as a new value.
        for(ObdDataDto obdDataDto : obdDataDtoList){
        	oilDto = new OilDto();
        	
        	oilDto.setDeviceId(obdDataDto.getDeviceId());
        	oilDto.setTime(obdDataDto.getTime());
        	if(obdDataDto.isTotalCostOilFlag()){
        		oilDto.setUsedVal(obdDataDto.getTotalCostOilValue());
        		oilDto.setUsedUnit(obdDataDto.getTotalCostOilUnit());
        	}
        	if(obdDataDto.isRemainOilFlag()){
        		oilDto.setRemainVal(obdDataDto.getRemainOilValue());
        		oilDto.setRemainUnit(obdDataDto.getRemainOilUnit());
        	}
        	oilDto.setNewVal(true);
        	
        	oilDtoList.add(oilDto);
        }
        
        // All readings go in one batch call, even when the list is empty; any failure, including
        // the remote call, is logged and swallowed.
        vehicleOilProcessFeignClient.processBatch(oilDtoList);
        } catch (Exception e) {
			LOG.error(e.toString(), e);
		}
    }
    
    private void send0x82F0(String deviceType, String deviceCode, Map<String, Object> paramMap, int dataType) {
    	// 发送参数到设备
        DeviceMsg downMsg = DeviceMsg.newMsgFromCloud();
        downMsg.setMsgCode("82F0");
        downMsg.setTargetDeviceType(deviceType);
        downMsg.setTargetDeviceId(deviceCode);

        Map<String, Object> downParamMap = Maps.newHashMap();
        // Only deviceCode from the incoming params is echoed, plus the requested data type.
        downParamMap.put("deviceCode", paramMap.get("deviceCode"));
        downParamMap.put("dataType", dataType);

        downMsg.setParams(downParamMap);

        dmsFeignClient.sendMsg(downMsg);
    }
    
    private void send0x8007(String deviceType, String deviceCode, Map<String, Object> paramMap) {
    	// 发送参数到设备
        DeviceMsg downMsg = DeviceMsg.newMsgFromCloud();
        downMsg.setMsgCode("8007");
        downMsg.setTargetDeviceType(deviceType);
        downMsg.setTargetDeviceId(deviceCode);

        Map<String, Object> downParamMap = Maps.newHashMap();
        // runningNum and deviceCode are echoed from the device's 0007 params; the adaptor items
        // are a fixed list.
        downParamMap.put("runningNum", paramMap.get("runningNum"));
        downParamMap.put("deviceCode", paramMap.get("deviceCode"));
        downParamMap.put("obdAdaptorItemList", getObdAdaptorItemList(deviceType, deviceCode));

        downMsg.setParams(downParamMap);

        dmsFeignClient.sendMsg(downMsg);
    }
    
    /**
     * 下发给设备的OBD适配项
     */
    private List<ObdAdaptorItem> getObdAdaptorItemList(String deviceType, String deviceCode){
    	// Returns the same two items whatever device type or code is passed.
    	List<ObdAdaptorItem> itemList = Lists.newArrayList();
    	
    	itemList.add(new ObdAdaptorItem(0x4, "0000ff01"));
    	itemList.add(new ObdAdaptorItem(0x9, "1C"));
		
		return itemList;
    }
}
