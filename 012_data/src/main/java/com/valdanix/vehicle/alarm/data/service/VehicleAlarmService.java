/*
 * Stores vehicle alarm, evidence, collection-event and fault messages in MongoDB, republishes them
 * through the MPS API, and answers alarm queries. Kafka messages enter at handleMessage and are
 * unwrapped to an IMsg. onReceivedPublishedMsg then splits the message tag into business types and
 * routes each one to a handler. Each handler builds records from the message params, saves them
 * through the matching DAO, and queues a MyMsg per record tagged with the business type. getDatas
 * and findPage read AlarmData back.
 */
package com.valdanix.vehicle.alarm.data.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Lists;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.vehicle.alarm.data.dao.AlarmDataDao;
import com.valdanix.vehicle.alarm.data.dao.EventDataDao;
import com.valdanix.vehicle.alarm.data.dao.FaultDataDao;
import com.valdanix.vehicle.alarm.data.dto.EventDataDto;
import com.valdanix.vehicle.alarm.data.dto.VehicleAlarmDto;
import com.valdanix.vehicle.alarm.data.model.AlarmData;
import com.valdanix.vehicle.alarm.data.model.EventData;
import com.valdanix.vehicle.alarm.data.model.FaultData;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class VehicleAlarmService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleAlarmService.class);
    @Autowired
    private AlarmDataDao alarmDataDao;
    @Autowired
    private EventDataDao eventDataDao;
    @Autowired
    private FaultDataDao faultDataDao;
    @Autowired
    private IMpsApiService mpsApiService;

    /**
     * A message that parses to no wrapper, or a wrapper with no inner message, is logged and
     * dropped. Exceptions that the handlers do not catch still propagate out of this method.
     */
    public void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if(wrap == null) {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }
        onReceivedPublishedMsg(msg);
    }

    private void onReceivedPublishedMsg(IMsg iMsg) {
        Object tag = iMsg.getTag();
        if(tag == null) {
            return;
        }
        // One tag can name several business types, so the same message may pass through more than
        // one handler in turn.
        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
        for(BusinessDataEnum e : businessDataEnumSet) {
            switch (e) {
                // Alarms and evidence packages share one path; the enum value passed along keeps
                // them apart, both as businessType in storage and as the published tag.
                case VEHICLE_ALARM:
                case VEHICLE_EVIDENCE: {
                    processVehicleAlarm(iMsg, e);
                    break;
                }
                case VEHICLE_COLLECTION_EVENT: {
                    processVehicleCollectionEvent(iMsg, e);
                    break;
                }
                case VEHICLE_FAULT: {
                    processVehicleFault(iMsg, e);
                    break;
                }
                default:{
                    LOGGER.warn("no process for business data[{}]", e);
                }
            }
        }
    }

    /**
     * 处理 - 车辆故障信息
     * @param iMsg
     * @param e
     */
    private void processVehicleFault(IMsg iMsg, BusinessDataEnum e) {
        Map<String, Object> param = iMsg.getParams();
        // The device id is the device type followed by the device id, with no separator;
        // data2PublishedMsg later splits it back at character five.
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        List<FaultData> faultDatas = Lists.newArrayList();
        // Nothing here is guarded. A missing faultCodeList throws NullPointerException at the
        // loop, and missing coordinates or timestamp throw NumberFormatException, aborting the
        // message before anything is saved.
        List<Map<String, Object>> faultCodeList = (List)param.get("faultCodeList");
        double lng = Double.parseDouble(String.valueOf(param.get("gps_longitude")));
        double lat = Double.parseDouble(String.valueOf(param.get("gps_latitude")));
        for (Map<String, Object> map : faultCodeList) {
            FaultData faultData = new FaultData();
            faultData.setCreateTime(System.currentTimeMillis());
            faultData.setDeviceId(deviceId);
            faultData.setGpsLongtitude(lng);
            faultData.setGpsLatitude(lat);
            // Every fault entry gets the message-level timestamp and coordinates; only the code
            // and description come from the entry itself.
            faultData.setTime(Long.parseLong(String.valueOf(param.get("timestamp"))));
            faultData.setFaultCode(String.valueOf(map.get("faultCode")));
            faultData.setFaultDescibe(String.valueOf(map.get("faultDescribe")));
            faultDatas.add(faultData);
        }
        // All entries are saved first and then published as one batch; an exception from the batch
        // put is not caught here.
        faultDataDao.saveAll(faultDatas);
        List<MyMsg> msgs = Lists.newArrayList();
        faultDatas.forEach(data -> msgs.add(data2PublishedMsg(deviceId, data, e)));
        mpsApiService.putToQueueBatch(msgs);
    }

    /**
     * 处理 - 车辆采集事件
     * @param iMsg
     */
    private void processVehicleCollectionEvent(IMsg iMsg, BusinessDataEnum e) {
        Map<String, Object> param = iMsg.getParams();
        List<Map<String, Object>> alarmDataList = (List)param.get("alarmDataList");
        // Each event has its own try block, so a malformed entry is logged and skipped while the
        // rest are still stored. A missing alarmDataList throws before the loop starts.
        for (Map<String, Object> map : alarmDataList) {
            try {
                EventDataDto eventDataDto = new EventDataDto();
                BeanUtils.populate(eventDataDto, map);
                // The entry's time value becomes startTime; a missing time throws
                // NullPointerException and skips only this entry.
                eventDataDto.setStartTime(Long.parseLong(map.get("time").toString()));
                processEventData(eventDataDto, e);
            } catch (Exception exception) {
                LOGGER.error(exception.getMessage(), exception);
            }
        }
    }

    /**
     * 处理事件数据
     * @param eventDataDto
     */
    private void processEventData(EventDataDto eventDataDto, BusinessDataEnum e) throws Exception {
        // No id is set here, unlike alarms; the payload that gets published is the DTO rather than
        // the saved entity.
        EventData eventData = BeanUtil.copy(eventDataDto, EventData.class);
        eventData.setCreateTime(System.currentTimeMillis());
        eventDataDao.save(eventData);

        publish(eventDataDto.getDeviceId(), eventDataDto, e);
    }

    /**
     * 处理 - 车辆告警紧急报警、车辆告警证据包
     * @param iMsg
     * @param e
     */
    private void processVehicleAlarm(IMsg iMsg, BusinessDataEnum e) {
        try {
            // A missing list ends processing quietly. A value that is not a JSONArray throws
            // ClassCastException, which the catch below logs.
            JSONArray alarmDataList = (JSONArray) iMsg.get("alarmDataList");
            if(CollectionUtils.isEmpty(alarmDataList)) {
                return;
            }
            List<VehicleAlarmDto> alarmDtoList = alarmDataList.toJavaList(VehicleAlarmDto.class);
            if(CollectionUtils.isEmpty(alarmDtoList)) {
                return;
            }
            // The whole list shares one try block. A failure on one alarm stops the later ones,
            // while earlier alarms stay saved and published.
            for(VehicleAlarmDto dto : alarmDtoList) {
                processAlarmData(dto, e);
            }
        } catch (Exception exception) {
            LOGGER.error(exception.getMessage(), exception);
        }
    }

    private void processAlarmData(VehicleAlarmDto vehicleAlarmDto, BusinessDataEnum e) throws Exception {
        AlarmData alarmData = BeanUtil.copy(vehicleAlarmDto, AlarmData.class);
        // The id joins device, alarm type, status and time. For example, deviceId D1, type 3,
        // status 1 and time 1000 give D1_3_1_1000, so the same alarm state at the same time maps
        // to the same id.
        alarmData.setId(getId(alarmData));
        alarmData.setCreateTime(System.currentTimeMillis());
        alarmData.setBusinessType(e.name());
        alarmDataDao.save(alarmData);
        publish(vehicleAlarmDto.getDeviceId(), vehicleAlarmDto, e);
    }

    private String getId(AlarmData alarmData) {
        return alarmData.getDeviceId() + "_" + alarmData.getAlarmType() + "_" + alarmData.getStatus() + "_" + alarmData.getTime();
    }

    /**
     * Publishing errors are logged and swallowed, so a record already saved stays stored even if
     * it never reaches the queue.
     */
    private void publish(String deviceId, Object data, BusinessDataEnum e) {
        try {
            mpsApiService.putToQueue(data2PublishedMsg(deviceId, data, e));
        } catch (Exception exception) {
            LOGGER.error(exception.toString(), exception);
        }
    }

    private MyMsg data2PublishedMsg(String deviceId, Object data, BusinessDataEnum e) {
        MyMsg myMsg = new MyMsg();
        // Treats the first five characters as the device type, matching the concatenation used
        // when faults are stored. An id shorter than five characters throws
        // StringIndexOutOfBoundsException.
        myMsg.setSourceDeviceType(deviceId.substring(0, 5));
        myMsg.setSourceDeviceId(deviceId.substring(5));
        myMsg.setTag(e.name());
        myMsg.setParams(BeanUtil.transBean2Map(data));
        return myMsg;
    }

    /**
     * Builds a Mongo query from whichever filters are present. A blank deviceCode, null status and
     * null businessType add no criterion. A null end leaves the time range open above begin;
     * otherwise time must fall in [begin, end). Results are sorted by time ascending.
     */
    public List<AlarmData> getDatas(String deviceCode, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit, Integer status, String businessType) {
        beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        Query query = new Query();
        if (StringUtils.isNotBlank(deviceCode)) {
            query.addCriteria(Criteria.where("deviceId").is(deviceCode));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        if (status != null) {
            query = query.addCriteria(Criteria.where("status").is(status));
        }

        if(businessType != null) {
            query = query.addCriteria(Criteria.where("businessType").is(businessType));
        }
        query.with(Sort.by(Sort.Direction.ASC, "time"));
        Page<AlarmData> page = null;
        // Paging applies only when both start and limit are given. start is a page index, so start
        // 2 with limit 10 returns the 21st to 30th matches; otherwise every match is returned.
        if (start != null && limit != null) {
            Utils.checkPageParam(start, limit);
            page = alarmDataDao.find(query, PageRequest.of(start, limit));
        } else {
            page = alarmDataDao.find(query);
        }
        return page.getContent();
    }

    /**
     * Filters and sort order come entirely from the condition maps. The result pairs the current
     * page, copied to DTOs, with the total match count across all pages.
     */
    public QueryResult findPage(QueryCondition condition) throws Exception {
        Utils.checkPageParam(condition.getPageIndex(), condition.getPageSize());
        Query query = QueryUtil.getQueryByCondition(condition.getFilterPropertyMap());
        QueryUtil.withSort(condition.getSortValueMap(), query);
        Page<AlarmData> page = alarmDataDao.find(query, PageRequest.of(condition.getPageIndex(), condition.getPageSize()));
        List<VehicleAlarmDto> dtoList = BeanUtil.copy(page.getContent(), VehicleAlarmDto.class);
        return new QueryResult(dtoList, page.getTotalElements());
    }
}
