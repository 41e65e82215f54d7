/*
 * Turns JSON alarm messages into stored TerminalAlarm documents and serves paged alarm queries. A
 * message is parsed into a CacheMsgWrap, and its IMsg is dispatched by tag. For VEHICLE_GPS
 * messages, each entry of the actionAlarmList parameter becomes a TerminalAlarm, and the whole
 * list is saved in one batch. findPage reads alarms back through the same DAO and copies them into
 * AlarmDto objects.
 */
package com.valdanix.vehicle.alarm.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.alarm.dao.ITerminalAlarmDao;
import com.valdanix.vehicle.alarm.model.TerminalAlarm;
import com.valdanix.vehicle.terminal.alarm.dto.AlarmDto;
import com.valdanix.vehicle.terminal.alarm.service.ITerminalAlarmService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class TerminalAlarmServiceImpl implements ITerminalAlarmService {
	
	private static final Logger log = LoggerFactory.getLogger(TerminalAlarmServiceImpl.class);
	
	@Autowired
	private ITerminalAlarmDao terminalAlarmDao;

	@Override
	public void process(String jsonMsg) {
		log.info("received published msg. {}", jsonMsg);
		CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
		
		// A null parse result is logged and the message is dropped without any processing.
		if(wrap == null) {
        	log.error("received msg is not CacheMsgWrap type");
            return;
        }
		
		IMsg msg = wrap.getMsg();
		if(msg == null) {
			log.error("received DeviceMessage is null");
			return;
		}

		// Exceptions from dispatch, conversion or saving, such as an unknown tag or a missing
		// time, are logged here and do not propagate to the Kafka receiver.
		try {
			long startTime = System.currentTimeMillis();
			this.process(msg);
			log.info("the Method[process] is cost[{}] ", System.currentTimeMillis() -startTime);
		} catch(Exception e) {
			log.error("process is error!!" + e.getMessage(), e);
		}
	}

	public QueryResult findPage(QueryCondition queryCondition) {
		Query query = QueryUtil.getQuery(queryCondition);
		QueryUtil.checkPageParam(queryCondition.getPageIndex(), queryCondition.getPageSize());
		// PageRequest.of takes a zero-based index, so pageIndex 0 with pageSize 20 returns the
		// first 20 matches, and getTotalElements counts matches on all pages.
		Page<TerminalAlarm> page = terminalAlarmDao.find(query,PageRequest.of(queryCondition.getPageIndex(), queryCondition.getPageSize()));
		List<AlarmDto> dtos = Lists.newArrayList();
		for(TerminalAlarm alarm : page.getContent()) {
			AlarmDto dto = new AlarmDto();
			BeanUtils.copyProperties(alarm, dto);
			dtos.add(dto);
		}
		return new QueryResult(dtos, page.getTotalElements());
	}
	
	private void process(IMsg msg) {
		Map<String, Object> paramMap = msg.getParams();
		
		String deviceType = msg.getSourceDeviceType();
		String deviceCode = msg.getSourceDeviceId();

		// 消息类型
		BusinessDataEnum e = BusinessDataEnum.valueOf(msg.getTag().toString());
		// Only VEHICLE_GPS is handled, and other enum tags are ignored. A tag with no matching
		// constant makes valueOf throw.
		switch(e) {
			case VEHICLE_GPS:
				processAlarm(deviceType, deviceCode, paramMap);
				break;
		}
	}
	
	private void processAlarm(String deviceType, String deviceCode, Map<String, Object> paramMap) {
		// A message without an actionAlarmList parameter stores nothing.
		if(!paramMap.containsKey("actionAlarmList")) {
			return;
		}
		long startTime = System.currentTimeMillis();
		// Type and code are joined with no separator, so type GPS and code 1001 give GPS1001.
		String deviceId = deviceType + deviceCode;
		@SuppressWarnings("unchecked")
		List<Map<String,Object>> terminalAlarmMapList = (List<Map<String,Object>>) paramMap.get("actionAlarmList");
		
		List<TerminalAlarm> terminalStatus = trans(terminalAlarmMapList, deviceId);
		// An empty list skips the save; otherwise all alarms go to MongoDB in a single saveAll
		// call.
		if(terminalStatus.size()>0) {
			terminalAlarmDao.saveAll(terminalStatus);
		}
		log.info("the Method[terminalAlarmDao.saveAll] is cost[{}] ", System.currentTimeMillis() -startTime);
	}
	
	/**
	 * Builds one TerminalAlarm per map. createTime is the conversion time, while time comes from
	 * the message.
	 */
	private List<TerminalAlarm> trans(List<Map<String,Object>> terminalAlarmMapList, String deviceId) {
		List<TerminalAlarm> terminalAlarms = Lists.newArrayList();
		for(Map<String,Object> map : terminalAlarmMapList) {
			TerminalAlarm terminalAlarm = new TerminalAlarm();
			terminalAlarm.setCreateTime(System.currentTimeMillis());
			// If a key is missing, String.valueOf stores the text null rather than leaving the
			// field null.
			terminalAlarm.setAlarmId(String.valueOf(map.get("alarmId")));
			terminalAlarm.setCode(String.valueOf(map.get("code")));
			terminalAlarm.setDeviceId(deviceId);
			terminalAlarm.setName(String.valueOf(map.get("name")));
			terminalAlarm.setState(String.valueOf(map.get("state")));
			// value, terminalId and orderId are set only when their key is present. A value that
			// is present but not numeric makes Double.valueOf throw.
			if(map.containsKey("value")){
				terminalAlarm.setValue(Double.valueOf(map.get("value").toString()));
			}
			if(map.containsKey("terminalId")){
				terminalAlarm.setTerminalId(String.valueOf(map.get("terminalId")));
			}
			if(map.containsKey("orderId")){
				terminalAlarm.setOrderId(String.valueOf(map.get("orderId")));
			}
			// time is required: a missing key throws, and the whole batch stays unsaved.
			Long time = Long.parseLong(map.get("time").toString());
			// 86400*1000L is one day, 86,400,000 ms. A time later than now plus one day only logs
			// a warning and is still stored.
			if(time > System.currentTimeMillis()+86400*1000L) {// 距离当前时间超过1天，打告警
				log.warn("数据超过当前时间一天");
			}
			terminalAlarm.setTime(time);
			terminalAlarms.add(terminalAlarm);
		}
		return terminalAlarms;
	}

}
