/*
 * Converts RFID messages into RfidData records, stores them with de-duplication by time, and
 * reads, counts or republishes them by device code and time range. A record's device code is the
 * message's source device type followed by its source device id, and publishing splits it back
 * apart at position five. De-duplication compares each new record with the latest stored record
 * for the same device code and espId, using the configured vehicle.rfid.duration as the minimum
 * gap. Republishing pages through the matches 500 at a time in ascending time order and puts each
 * record on the message queue.
 */
package com.valdanix.vehicle.data.service.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dao.RfidDataDao;
import com.valdanix.vehicle.data.model.RfidData;
import com.valdanix.vehicle.data.service.IPublishDataService;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class RfidDataService implements IPublishDataService {
    private final static Logger LOGGER = LoggerFactory.getLogger(RfidDataService.class);
    @Autowired
    RfidDataDao dao;
    /**
     * Kept as a string and parsed on every single-record save, so a non-numeric value makes each
     * such save throw.
     */
    @Value("${vehicle.rfid.duration}")
    String rfidDuration;

    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private VehicleConfig vehicleConfig;

    public RfidData msg2Data(IMsg msg) {
        RfidData foo = getFromMap(msg.getParams());
        foo.setDeviceId(msg.getSourceDeviceId());
        foo.setDeviceType(msg.getSourceDeviceType());
        foo.setDeviceCode(msg.getSourceDeviceType() + msg.getSourceDeviceId());
        return foo;
    }


    public void save(RfidData foo) {
        Long maxTime = getLeastTimeRecord(foo.getDeviceCode(), foo.getEspId());
        LOGGER.info("rfid test save:{}", maxTime);
        LOGGER.info("rfid test save foo:{}", foo);
        // rfid的去重, 保存RFID的时候, 先check, 在配置文件中配置一个duration(两次记录的时间间隔), 如果duration内已经记录过了, 则不再记录
        if (maxTime == null || Math.abs(foo.getTime() - maxTime) > Long.parseLong(rfidDuration)) {
            LOGGER.info("rfid test save in:{}", foo);
            dao.save(foo);
        }
    }

    /**
     * This batch save skips the de-duplication check.
     */
    public void save(List<RfidData> datas) {
        dao.save(datas);
    }

    public List<RfidData> getRfidDatas(String deviceCode, String espId, Long beginTimestamp, Long endTimestamp,
                                       Integer start, Integer limit) {
        Utils.checkDeviceId(deviceCode);
        // Only the begin time goes through Utils.adjustTimeLessThanNow. Without an end time the
        // range has no upper bound, and the span check runs only when an end time is given.
        beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        Query query = Query.query(Criteria.where("deviceCode").is(deviceCode));
        if (!Strings.isNullOrEmpty(espId)) {
            query = query.addCriteria(Criteria.where("espId").is(espId));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        query.with(new Sort(Sort.Direction.ASC, "time"));
        Page<RfidData> page = null;
        // Paging applies only when both start and limit are given; otherwise every match is read.
        if (start != null && limit != null) {
            Utils.checkPageParam(start, limit);
            page = dao.find(query, new PageRequest(start, limit));
        } else {
            page = dao.find(query);
        }
        return page.getContent();
    }

    /**
     * 拿到相同设备码以及rfid中最近的时间戳的记录
     *
     * @param deviceCode
     * @param espId
     * @return
     */
    private Long getLeastTimeRecord(String deviceCode, String espId) {
        Utils.checkDeviceId(deviceCode);
        // A record parsed without any epsIdList entry has a null espId and fails here, so save
        // rejects it.
        Preconditions.checkNotNull(espId, "espId can not be null");
        Query query = Query.query(Criteria.where("deviceCode").is(deviceCode).and("espId").is(espId));
        query.with(new Sort(Sort.Direction.DESC, "time")).limit(1);
        RfidData foo = dao.findOne(query);
        if (foo == null) {
            return null;
        }
        return foo.getTime();
    }

    /**
     * An empty or null map gives a new record with none of these fields set.
     */
    static RfidData getFromMap(Map<String, Object> rfidMap) {
        RfidData rfid = new RfidData();
        if (MapUtils.isEmpty(rfidMap)) {
            return rfid;
        }
        rfid.setDataPacketCode(rfidMap.get("subProtocolCode") == null ? null : String.valueOf(rfidMap.get("subProtocolCode")));
        rfid.setNum(rfidMap.get("num") == null ? null : Integer.valueOf(rfidMap.get("num").toString()));
        rfid.setTime(rfidMap.get("subProtocolTime") == null ? null : Long.valueOf(rfidMap.get("subProtocolTime").toString()));
        List<String> rfids = (List<String>) rfidMap.get("epsIdList");
        // Only the first id in epsIdList is kept; any further ids in the same message are dropped.
        if (rfids != null && rfids.size() >= 1) {
            rfid.setEspId(rfids.get(0));
        } else {
            rfid.setEspId(null);
        }
        return rfid;
    }

    /**
     * Unlike getRfidDatas, this count neither checks the device code nor adjusts the begin time.
     */
    public Long getRfidDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp) {
        Query query = Query.query(Criteria.where("deviceCode").is(deviceId));
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        return mongoTemplate.count(query, RfidData.class);
    }

    @Override
    public void publish(String deviceId, Long startTime, Long endTime) {
        Query q = Query.query(Criteria.where("deviceCode").is(deviceId)
                .and("time").gte(startTime).lt(endTime));
        q.with(new Sort(Sort.Direction.ASC, "time"));

        long total = mongoTemplate.count(q, RfidData.class);

        int pageSize = 500;
        int index = 0;

        while (index < total) {
            //分页读取
            long limitNum = total - index > pageSize ? pageSize : total - index;

            Query q2 = q.skip(index).limit((int)limitNum);
            List<RfidData> pageList = mongoTemplate.find(q2, RfidData.class);

            // The offset grows by the number of records actually returned, and each page is
            // published before the next one is read.
            index += pageList.size();

            publish(pageList);
        }
    }

    private void publish(List<RfidData> dataList){
        try {
            for (RfidData data : dataList) {
                vehicleConfig.getMps().putToQueue(data2PublishedMsg(data));
            }
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private IMsg data2PublishedMsg(RfidData data){
        String guid = data.getDeviceCode();
        String deviceType = guid.substring(0, 5);
        String deviceCode = guid.substring(5);

        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(deviceType);
        myMsg.setSourceDeviceId(deviceCode);
        myMsg.setTag(BusinessDataEnum.VEHICLE_RFID.name());
        myMsg.setParams(Utils.transBean2Map(data));

        return myMsg;
    }


}
