/*
 * Turns incoming RFID messages into RfidData records, stores them through the DAO, reads them back
 * from MongoDB by device code, espId and time window, and republishes a time range of stored
 * records as messages. The queries share one pattern: match deviceCode, optionally narrow by
 * espId, bound time as begin inclusive to end exclusive (open-ended when end is null), sort by
 * time, then page through the DAO or count through MongoTemplate. msg2Data builds the device code
 * as type plus id, and publishing splits it back at the fifth character. A central cache keeps the
 * latest time for each device code and espId pair.
 */
package com.valdanix.vehicle.data.service.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dao.RfidDataDao;
import com.valdanix.vehicle.data.model.RfidData;
import com.valdanix.vehicle.data.service.IPublishDataService;

import java.util.Date;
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

/**
 * RFID数据服务
 */
@Service
public class RfidDataService implements IPublishDataService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RfidDataService.class);

    @Autowired
    RfidDataDao dao;

    @Value("${vehicle.rfid.duration}")
    String rfidDuration;
    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private VehicleConfig vehicleConfig;
    /**
     * Central cache holding, under a deviceCode_espId key, the time of a record; saveLastRecord
     * writes it and getLastRecord reads it.
     */
    @Autowired
    private ICentralCacheService ccs;

    // 消息转换
    public RfidData msg2Data(IMsg msg) {
        // The params map supplies the payload fields; the device fields are then filled from the
        // message source, not from the map.
        RfidData foo = getFromMap(msg.getParams());
        foo.setDeviceId(msg.getSourceDeviceId());
        foo.setDeviceType(msg.getSourceDeviceType());
        // Type and id are joined with no separator, e.g. type "ABCDE" and id "42" give "ABCDE42";
        // data2PublishedMsg splits this back at the fifth character.
        foo.setDeviceCode(msg.getSourceDeviceType() + msg.getSourceDeviceId());
        return foo;
    }


    // 保存
    public void save(RfidData foo) {
        // Failures are logged and swallowed, so the caller cannot tell whether the record was
        // stored; createTime is stamped just before the save.
        try {
            foo.setCreateTime(new Date());
            dao.save(foo);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
    /**
     * 批量保存数据
     * @param datas
     */
    public void save(List<RfidData> datas) {
        // Unlike the single save, this leaves createTime unset and lets exceptions reach the
        // caller.
        dao.saveAll(datas);
    }


    /**
     * Lists records for several device codes, optionally limited to one espId. A sort of null or 0
     * gives newest first and any other value gives oldest first. start is a page index, not an
     * offset: start 2 with limit 20 returns the 41st to 60th matches. Without both start and
     * limit, the DAO's unpaged find is used.
     */
    public List<RfidData> getMultiRfidDatas(List<String> deviceIds, String espId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit, Integer sort) {
        //设置最早时间,如果最早时间校验不通过，则设置为最新时间
        beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        Query query = Query.query(Criteria.where("deviceCode").in(deviceIds));
        if (!Strings.isNullOrEmpty(espId)) {
            query = query.addCriteria(Criteria.where("espId").is(espId));
        }

        // A null end leaves the window open-ended; otherwise Utils checks the span first and the
        // window is begin inclusive, end exclusive.
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        if (sort != null && !sort.equals(0)) { //默认降序
            query.with(Sort.by(Sort.Direction.ASC, "time"));
        } else {
            query.with(Sort.by(Sort.Direction.DESC, "time"));
        }
        Page<RfidData> page;
        if (start == null || limit == null) {
            page = dao.find(query);
        } else {
            Utils.checkPageParam(start, limit);
            page = dao.find(query, PageRequest.of(start, limit));
        }
        return page.getContent();
    }
    /**
     * 从mongodb中获取多个rfid上传的数据,search for multi rfids
     *
     * @param deviceIds
     * @param espIds
     * @param beginTimestamp
     * @param endTimestamp
     * @param start
     * @param limit
     * @return 默认按时间降序
     */
    public List<RfidData> getMultiRfidsDatas(List<String> deviceIds, List<String> espIds, Long beginTimestamp,
                                             Long endTimestamp, Integer start, Integer limit, Integer sort) {
        //设置最早时间,如果最早时间校验不通过，则设置为最新时间
        beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        // Same as getMultiRfidDatas except that espIds is a list; a null or empty list applies no
        // espId filter rather than matching nothing.
        Query query = Query.query(Criteria.where("deviceCode").in(deviceIds));
        if (espIds != null && espIds.size() > 0) {
            query = query.addCriteria(Criteria.where("espId").in(espIds));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        if (sort != null && !sort.equals(0)) {
            query.with(Sort.by(Sort.Direction.ASC, "time"));
        } else {
            query.with(Sort.by(Sort.Direction.DESC, "time"));
        }
        Page<RfidData> page;
        if (start == null || limit == null) {
            page = dao.find(query);
        } else {
            Utils.checkPageParam(start, limit);
            page = dao.find(query, PageRequest.of(start, limit));
        }
        return page.getContent();
    }
    /**
     * 从mongodb中获取rfid上传的数据,search for one rfid
     *
     * @param deviceCode     
     * @param espId
     * @param beginTimestamp
     * @param endTimestamp
     * @return 按时间顺序
     */
    public List<RfidData> getRfidDatas(String deviceCode, String espId, Long beginTimestamp, Long endTimestamp,
                                       Integer start, Integer limit) {
        // Single-device variant with a fixed oldest-first order; in() with one string matches just
        // that code.
        Utils.checkDeviceId(deviceCode);
        //设置最早时间,如果最早时间校验不通过，则设置为最新时间
        beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        Query query = Query.query(Criteria.where("deviceCode").in(deviceCode));
        if (!Strings.isNullOrEmpty(espId)) {
            query = query.addCriteria(Criteria.where("espId").is(espId));
        }

        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        query.with(Sort.by(Sort.Direction.ASC, "time"));
        Page<RfidData> page = null;
        if (start == null || limit == null) {
            page = dao.find(query);
        } else {
            Utils.checkPageParam(start, limit);
            page = dao.find(query, PageRequest.of(start, limit));
        }
        return page.getContent();
    }

    /**
     * Sorts the pair's records by descending time and takes one, so it returns the greatest time
     * stored for that deviceCode and espId, or null when there is none.
     */
    private Long getLeastTimeRecord(String deviceCode, String espId) {
        Utils.checkDeviceId(deviceCode);
        Preconditions.checkNotNull(espId, "espId can not be null");

        Query query = Query.query(Criteria.where("deviceCode").is(deviceCode).and("espId").is(espId));
        // 降序排序
        query.with(Sort.by(Sort.Direction.DESC, "time")).limit(1);
        RfidData foo = dao.findOne(query);
        if (foo == null)
            return null;

        return foo.getTime();
    }

    /**
     * A null or empty map yields a record with every field unset, and each missing key leaves its
     * own field null.
     */
    static RfidData getFromMap(Map<String, Object> rfidMap) {
        RfidData rfid = new RfidData();
        if (MapUtils.isEmpty(rfidMap)) {
            return rfid;
        }
        rfid.setDataPacketCode(rfidMap.get("subProtocolCode") == null ? null : String.valueOf(rfidMap
                .get("subProtocolCode")));// 数据包编码
        // Values are parsed from their string form, so num must read as an integer and
        // subProtocolTime as a long, or valueOf throws NumberFormatException.
        rfid.setNum(rfidMap.get("num") == null ? null : Integer.valueOf(rfidMap.get("num").toString()));// 识别到的RFID总数
        rfid.setTime(rfidMap.get("subProtocolTime") == null ? null : Long.valueOf(rfidMap.get("subProtocolTime")
                .toString()));// 时间戳
        // Only the first entry of epsIdList is kept as espId; a missing or empty list leaves espId
        // null.
        List<String> rfids = (List<String>) rfidMap.get("epsIdList");
        if (rfids == null || rfids.size() < 1) {
            rfid.setEspId(null);
        } else {
            rfid.setEspId(rfids.get(0));
        }

        return rfid;
    }

    /**
     * Counts one device's records in the window; unlike the list queries, begin is used as given,
     * without adjustTimeLessThanNow.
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
    /**
     * Count counterpart of getMultiRfidDatas, with the same espId and time filters but no sorting,
     * paging or begin adjustment.
     */
    public Long getMultiRfidDataCnt(List<String> deviceIds, String espId, Long beginTimestamp, Long endTimestamp) {
        Query query = Query.query(Criteria.where("deviceCode").in(deviceIds));
        if (!Strings.isNullOrEmpty(espId)) {
            query = query.addCriteria(Criteria.where("espId").is(espId));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        return mongoTemplate.count(query, RfidData.class);
    }
    /**
     * Count counterpart of getMultiRfidsDatas; a null or empty espIds list counts across all
     * espIds.
     */
    public Long getMultiRfidsDataCnt(List<String> deviceIds, List<String> espIds, Long beginTimestamp,
                                     Long endTimestamp) {
        Query query = Query.query(Criteria.where("deviceCode").in(deviceIds));
        if (espIds != null && espIds.size() > 0) {
            query = query.addCriteria(Criteria.where("espId").in(espIds));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        return mongoTemplate.count(query, RfidData.class);
    }

    /**
     * Republishes one device's records with time from startTime inclusive to endTime exclusive,
     * oldest first, in batches of up to 500. The total is counted once up front; for example, 1200
     * records are read as 500, 500 and 200 with readCount at 0, 500 and 1000.
     */
    @Override
    public void publish(String deviceId, Long startTime, Long endTime) {
        Query query = Query.query(Criteria.where("deviceCode").is(deviceId).and("time").gte(startTime).lt(endTime));
        query.with(Sort.by(Sort.Direction.ASC, "time"));
        long totalCount = mongoTemplate.count(query,  RfidData.class);

        int pageSize = 500;
        int readCount = 0;
        while (readCount < totalCount){
            long limit = (totalCount - readCount) > pageSize ? pageSize : (totalCount - readCount);
            // skip and limit are set on the same query object on each pass, so pageQuery is the
            // query itself with its window moved forward.
            Query pageQuery = query.skip(readCount).limit((int)limit);
            List<RfidData> pageList =  mongoTemplate.find(pageQuery, RfidData.class);
            // An empty page ends the loop early, which stops it from spinning if fewer records
            // exist now than were counted.
            if (pageList.isEmpty()) {
                break;
            }

            // Advancing by the rows actually returned keeps the next skip aligned with what was
            // really read.
            readCount += pageList.size();//实际读取的数量求和

            publish(pageList);
        }
    }

    /**
     * A failure while queuing abandons the rest of this batch only; it is logged, and the caller
     * goes on to read the next batch.
     */
    private void publish(List<RfidData> dataList) {
        try {
            for (RfidData data : dataList) {
                vehicleConfig.getMps().putToQueue(data2PublishedMsg(data));
            }
        }catch (Exception e){
            LOGGER.error(e.toString(), e);
        }
    }
    /**
     * 发布消息
     * @param data
     * @return
     */
    private IMsg data2PublishedMsg(RfidData data){
        // The first five characters become the source type and the rest becomes the id, which
        // undoes the concatenation in msg2Data. A code shorter than five characters makes
        // substring throw, and publish(List) catches and logs that.
        String guid = data.getDeviceCode();
        String deviceType = guid.substring(0,5);
        String deviceCode = guid.substring(5);

        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(deviceType);
        myMsg.setSourceDeviceId(deviceCode);
        myMsg.setTag(BusinessDataEnum.VEHICLE_RFID.name());

        // The whole record, converted to a map by Utils, becomes the message params under the
        // VEHICLE_RFID tag.
        myMsg.setParams(Utils.transBean2Map(data));

        return myMsg;
    }

    /**
     * 保存最新记录
     * @param data
     */
    public void saveLastRecord(RfidData data){
        // The key is deviceCode, an underscore, then espId; getLastRecord finds the entry only
        // when given the same deviceCode form.
        String key = data.getDeviceCode() + "_" + data.getEspId();
        ccs.putObject(key, data.getTime());
    }
    /*
    * 获取最新记录
    * */
    public Long getLastRecord(String deviceId, String espId){
        Utils.checkDeviceId(deviceId);
        Preconditions.checkNotNull(espId, "espId can not be null");

        return (Long) ccs.getObject(deviceId + "_" + espId, Long.class);
    }
}
