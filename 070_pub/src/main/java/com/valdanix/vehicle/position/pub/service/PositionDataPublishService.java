/*
 * Replays a device's stored GPS records within a time window. publishData checks the request map,
 * then publish(String, Long, Long) counts the matching RawData documents in MongoDB and reads them
 * page by page. Each record is sent to Kafka as a MyMsg and then passed as a BusinessData to the
 * past-data handler, both through asyncHandle. Errors in the request map or the MongoDB queries
 * become a failed Result, while errors while publishing a record are logged and the run goes on.
 */
package com.valdanix.vehicle.position.pub.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.past.ProcessPastDataHandler;
import com.valdanix.device.data.publish.KafkaPublishHandler;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.Result;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.vehicle.position.model.RawData;
import com.valdanix.vehicle.position.service.IVehiclePositionService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class PositionDataPublishService implements IVehiclePositionService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PositionDataPublishService.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private ProcessPastDataHandler processPastDataHandler;

    @Autowired
    private KafkaPublishHandler kafkaPublishHandler;

    @Override
    public Result<?> publishData(Map<String, Object> params) {
        LOGGER.info("publishData params: {}", params);
        try {
            // Each cast throws ClassCastException if the JSON value has another type, such as a
            // small number parsed as Integer, and the catch below turns that into a failed Result.
            String deviceId = (String)params.get("deviceId");
            String dataType = (String)params.get("dataType");
            Long startTime = (Long) params.get("startTime");
            Long endTime = (Long)params.get("endTime");

            // valueOf throws on a null or unknown name, so only an explicit VEHICLE_GPS request
            // reaches publish.
            BusinessDataEnum dataEnum = BusinessDataEnum.valueOf(dataType);
            if (BusinessDataEnum.VEHICLE_GPS != dataEnum) {
                throw new Exception("not VEHICLE_GPS data type");
            }
            publish(deviceId, startTime, endTime);
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error("publish is error!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    public void publish(String deviceId, Long startTime, Long endTime) {
        LOGGER.info("publish params: deviceId{},startTime{},endTime{}",deviceId,startTime,endTime);
        long beginTime = System.currentTimeMillis();
        //获取数据总量
        Query query = Query.query(Criteria.where("guid").is(deviceId).and("gpsTime").gte(startTime).lte(endTime));
        // A fixed gpsTime order keeps skip-based pages from overlapping or missing records while
        // the data does not change.
        query.with(Sort.by(Sort.Direction.ASC, "gpsTime"));
        long totalCount = mongoTemplate.count(query, RawData.class);

        //分批读取数据
        int pageSize = 500;
        int readCount = 0;
        while (readCount < totalCount) {

            // Each page asks for at most pageSize documents, and fewer for the last one; 1200
            // matches give limits of 500, 500, then 200.
            long limit = totalCount - readCount > pageSize  ? pageSize : totalCount - readCount;

            // skip and limit change and return the same query object, so each pass replaces the
            // previous offset with the number of records already read.
            Query pageQuery = query.skip(readCount).limit((int) limit);
            List<RawData> pageList = mongoTemplate.find(pageQuery, RawData.class);
            // If documents disappear after the count, an empty page stops the loop, because
            // readCount would otherwise never advance.
            if (pageList.isEmpty()) {
                break;
            }
            readCount = readCount + pageList.size();
            publish(pageList);
        }
        LOGGER.info("the Method[publish] is cost[{}] ", System.currentTimeMillis()-beginTime);
    }

    /**
     * An exception that escapes publish(RawData), such as from a guid shorter than five
     * characters, is logged here and skips the rest of this page, but the caller still reads the
     * next page.
     */
    private void publish(List<RawData> dataList) {
        long beginTime = System.currentTimeMillis();
        LOGGER.info("the Method[processMsg] receive parameter is [dataList[{}]]", dataList);
        try {
            for (RawData data : dataList) {
                publish(data);
            }
            LOGGER.info("the Method[publishss] is cost[{}] ", System.currentTimeMillis()-beginTime);
        } catch (Exception e) {
            LOGGER.error("publish is error!!!" + e.toString(), e);
        }
    }

    private void publish(RawData data) {
        //kafka发布
        try {
            // A Kafka failure is only logged, so the past-data step below still runs for this
            // record.
            kafkaPublishHandler.asyncHandle(data2PublishedMsg(data));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }

        //处理部分历史存储数据
        String deviceType = data.getGuid().substring(0, 5);
        String deviceCode = data.getGuid().substring(5);
        processPastData(deviceType, deviceCode, BusinessDataEnum.VEHICLE_GPS, data.getGpsTime());
    }

    private MyMsg data2PublishedMsg(RawData data) {
        String guid = data.getGuid();
        // The first five guid characters are the device type and the rest is the device code; for
        // example, ABCDE123 gives ABCDE and 123.
        String deviceType = guid.substring(0, 5);
        String deviceCode = guid.substring(5);

        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(deviceType);
        myMsg.setSourceDeviceId(deviceCode);
        myMsg.setTag(BusinessDataEnum.VEHICLE_GPS.name());
        myMsg.setParams(BeanUtil.transBean2Map(data));
        return myMsg;
    }

    /**
     * An exception here is logged and not rethrown, so it does not stop the replay.
     */
    private void processPastData(String deviceType, String deviceCode, BusinessDataEnum dataEnum, Long timestamp) {

        long beginTime = System.currentTimeMillis();

        LOGGER.info("the Method[processPastData] receive parameter is [deviceCode[{}]]", deviceCode);

        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            data.setTimestamp(timestamp);
            processPastDataHandler.asyncHandle(data);
            LOGGER.info("the Method[processPastDataHandler.asyncHandle] is cost[{}] ", System.currentTimeMillis()
                    - beginTime);
        } catch (Exception e) {
            LOGGER.error("processPastData is error!!" + e.toString(), e);
        }

    }

}
