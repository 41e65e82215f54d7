/*
 * Turns weighing-device messages into WeightData records, stores them, and lists and counts them
 * from MongoDB by device and time window. It also republishes a time range of stored records as
 * messages. Here the combined type-plus-id string is kept in deviceId, which the queries match on
 * and data2PublishedMsg splits at the fifth character. Publishing counts the matches once, reads
 * them oldest first in batches of up to 500, and queues each record on the message service from
 * VehicleConfig.
 */
package com.valdanix.vehicle.data.service.impl;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dao.WeightDataDao;
import com.valdanix.vehicle.data.model.WeightData;
import com.valdanix.vehicle.data.service.IPublishDataService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 称重数据服务
 */
@Service()
public class WeightDataService implements IPublishDataService{
    private static final Logger LOGGER = LoggerFactory.getLogger(WeightDataService.class);

    @Autowired
    WeightDataDao dao;
    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private VehicleConfig vehicleConfig;
    // 消息转换
    public WeightData msg2Data(IMsg iMsg) {
        // deviceId is the source type followed by the source id with no separator; the params map
        // supplies all other fields.
        WeightData foo = getFromMap(iMsg.getParams());
        foo.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());

        return foo;
    }

    // 保存
    public void save(WeightData foo) {
        // Exceptions from the DAO reach the caller; createTime is stamped just before the save.
        foo.setCreateTime(new Date());
        dao.save(foo);
    }
    /**
     * 批量保存数据
     * @param datas
     */
    public void save(List<WeightData> datas) {
        // The batch path leaves createTime unset on every record.
        dao.save(datas);
    }


    /**
     * Results come newest first. start is a page index, so start 1 with limit 50 returns the 51st
     * to 100th matches. begin always passes through adjustTimeLessThanNow; a given end is adjusted
     * too, but only after the span check on the unadjusted values.
     */
    public List<WeightData> getWeightDatas(String deviceId, Long begin, Long end, Integer start, Integer limit) {

    	Utils.checkDeviceId(deviceId);
		//设置最早时间,如果最早时间校验不通过，则设置为最新时间
		begin = Utils.adjustTimeLessThanNow(begin);

		Query query = Query.query(Criteria.where("deviceId").is(deviceId));

		if (end == null) {
			query = query.addCriteria(Criteria.where("time").gte(begin));
		} else {
			Utils.checkDateSpanParams(begin, end);
			end = Utils.adjustTimeLessThanNow(end);
			query = query.addCriteria(Criteria.where("time").gte(begin).lt(end));
		}

		query.with(new Sort(Sort.Direction.DESC, "time"));
		Page<WeightData> page = null;
		if (start == null || limit == null) {
			page = dao.find(query);
		} else {
			Utils.checkPageParam(start, limit);
			page = dao.find(query, new PageRequest(start, limit));
		}
		
        return page.getContent();
    }

    /**
     * A null or empty map gives a blank record. Each weight and calibration value is parsed from
     * its string form with Double.valueOf, subProtocolTime as a long and totalCount as an integer,
     * so malformed text throws NumberFormatException and a missing key leaves that field null.
     */
    private static WeightData getFromMap(Map<String, Object> weightMap) {
        WeightData weight = new WeightData();
        if (MapUtils.isEmpty(weightMap)) {
            return weight;
        }
        weight.setDataPacketCode(weightMap.get("subProtocolCode") == null ? null : String.valueOf(weightMap
                .get("subProtocolCode")));// 数据包编码
        weight.setGrossWeight(weightMap.get("grossWeight") == null ? null : Double.valueOf(weightMap
                .get("grossWeight").toString()));// 毛重
        weight.setTareWeight(weightMap.get("tareWeight") == null ? null : Double.valueOf(weightMap.get("tareWeight")
                .toString()));// 皮重
        weight.setTotalWeight(weightMap.get("totalWeight") == null ? null : Double.valueOf(weightMap
                .get("totalWeight").toString()));// 净重
        weight.setUpIntercept(weightMap.get("upIntercept") == null ? null : Double.valueOf(weightMap
                .get("upIntercept").toString()));// 上行线性截距
        weight.setUpSlope(weightMap.get("upSlope") == null ? null : Double.valueOf(weightMap.get("upSlope").toString()));// 上行线性斜率
        weight.setDownIntercept(weightMap.get("downIntercept") == null ? null : Double.valueOf(weightMap.get(
                "downIntercept").toString()));// 下行线性截距
        weight.setDownSlope(weightMap.get("downSlope") == null ? null : Double.valueOf(weightMap.get("downSlope")
                .toString()));// 下行斜率
        weight.setTime(weightMap.get("subProtocolTime") == null ? null : Long.valueOf(weightMap.get("subProtocolTime")
                .toString()));// 时间戳

        weight.setTotalCount(weightMap.get("totalCount") == null ? null : Integer.valueOf(weightMap
                .get("totalCount").toString()));

        return weight;
    }

    /**
     * Counts without adjusting begin or end, so it can cover a different window than
     * getWeightDatas given the same arguments.
     */
    public Long getWeightDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp) {
        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        return mongoTemplate.count(query, WeightData.class);
    }
    @Override
    public void publish(String deviceId, Long startTime, Long endTime) {
        // Uses the same batching as the RFID publish: the shared query's skip and limit move
        // forward on each pass, readCount grows by the rows actually read, and an empty page stops
        // the loop.
        Query query = Query.query(Criteria.where("deviceId").is(deviceId).and("time").gte(startTime).lt(endTime));
        query.with(new Sort(Sort.Direction.ASC, "time"));
        long totalCount = mongoTemplate.count(query,  WeightData.class);

        int pageSize = 500;
        int readCount = 0;
        while (readCount < totalCount){
            long limit = (totalCount - readCount) > pageSize ? pageSize : (totalCount - readCount);
            Query pageQuery = query.skip(readCount).limit((int)limit);
            List<WeightData> pageList =  mongoTemplate.find(pageQuery, WeightData.class);

            if (pageList.isEmpty()) {
                break;
            }
            readCount += pageList.size();//实际读取的数量求和

            publish(pageList);
        }
    }

    /**
     * A queuing failure abandons the rest of this batch; it is logged, and the next batch is still
     * read.
     */
    private void publish(List<WeightData> dataList) {
        try {
            for (WeightData data : dataList) {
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
    private IMsg data2PublishedMsg(WeightData data){
        // Splits deviceId at the fifth character back into type and id, reversing msg2Data; a
        // value shorter than five characters throws inside publish(List), where it is logged.
        String guid = data.getDeviceId();
        String deviceType = guid.substring(0,5);
        String deviceCode = guid.substring(5);

        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(deviceType);
        myMsg.setSourceDeviceId(deviceCode);
        myMsg.setTag(BusinessDataEnum.VEHICLE_WEIGHT.name());

        // The record's fields, mapped by Utils, become the params of a message tagged
        // VEHICLE_WEIGHT.
        myMsg.setParams(Utils.transBean2Map(data));

        return myMsg;
    }
}
