/*
 * Turns vehicle attribute messages into RawData GPS records, stores them in MongoDB, and keeps the
 * latest valid fix for each guid in the central cache. It also reads records back by time range
 * and republishes them to the message queue. A message's guid is built from its source device type
 * and id, with a vehicle number added for type "BB809", and each map in its dataContent list
 * becomes one record. The cache holds one hash per guid under the "vehicle:data:gps:" prefix,
 * written by cache2Ccs and read by getRealtimeData. Unpaged range reads and publish both count the
 * matches first and then fetch them in pages of 500, sorted by gpsTime.
 */
package com.valdanix.vehicle.data.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dao.RawDataDao;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.model.RawData;
import com.valdanix.vehicle.data.service.IPublishDataService;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections4.CollectionUtils;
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

@Service
public class RawDataService implements IPublishDataService {
    private static Logger LOG = LoggerFactory.getLogger(RawDataService.class);
    @Autowired
    RawDataDao dao;
    @Autowired
    ICentralCacheService ccs;

    private static final String GUID_SEPARATOR = "_";
    @Autowired
    MongoTemplate mongoTemplate;

    @Autowired
    private VehicleConfig vehicleConfig;

    private static final String CACHE_KEY = "vehicle:data:gps:";

    /**
     * 缓存到ccs
     *
     * @param dataList
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public void cache2Ccs(List<RawData> dataList) throws InvocationTargetException, IllegalAccessException {

        // Finds the record with the largest gpsTime among those flagged GPS-valid. Records with
        // invalid GPS are ignored, and on equal times the one earlier in the list is kept.
        RawData maxData = null;
        for (RawData data : dataList) {
            if (!data.isGpsValid()) {
                continue;
            }
            if (maxData == null) {
                maxData = data;
                continue;
            }
            //gps时间最大的
            if (maxData.getGpsTime() < data.getGpsTime()) {
                maxData = data;
            }
        }

        // Also reached when every record is invalid, not only when the list is empty.
        if (maxData == null) {
            LOG.error("List<RawData> is null !");
            return;
        }

        String key = new String((CACHE_KEY + maxData.getGuid()).getBytes(), Charset.forName("UTF-8"));

        // Each readable bean property becomes one field of the cached hash, so the hash mirrors
        // the RawData bean and getRealtimeData can rebuild a record from it.
        Map<Object, Object> tempMap = new BeanMap(maxData);
        for (Map.Entry<Object, Object> entry : tempMap.entrySet()) {
            ccs.putMapValue(key, (String) entry.getKey(), entry.getValue());
        }

        LOG.info("put object to ccs success:{}", key);
    }

    public List<RawData> msg2Data(IMsg msg) {
        return getFromAttributeMessage(msg);
    }

    public void save(List<RawData> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (RawData foo : list) {
            if (foo == null) {
                continue;
            }

            //非法时间过滤
            Long timeStamp = foo.getGpsTime();
            // Only records whose gpsTime is above 1451577600000 and at most 2208960000000 are
            // stored; the rest are logged and dropped, and null entries were already skipped.
            if (timeStamp <= 2208960000000L && timeStamp > 1451577600000L) {
                dao.save(foo);
            } else {
                LOG.warn("invaid gpsTime. record:\n{}", foo);
            }
        }
    }

    public RawData getRealtimeData(String guid, Boolean gpsValid) {
        System.currentTimeMillis();
        Utils.checkDeviceId(guid);

        String key = new String((CACHE_KEY + guid).getBytes(), Charset.forName("UTF-8"));

        // A guid that was never cached gives null rather than an empty record.
        if (!ccs.containsKey(key)) {
            return null;
        }

        Map<String, String> tempMap = ccs.getAll(key);

        RawData one = new RawData();

        try {
            // If populating fails partway, the error is logged and the partly filled record is
            // still returned.
            BeanUtils.populate(one, tempMap);
        } catch (Exception e) {
            LOG.error(e.toString(), e);

        }

        return one;
    }

    public List<RawData> getRealtimeData(List<String> guids, Boolean gpsValid) {
        List<RawData> list = Lists.newArrayList();
        if (guids != null) {
            // Each guid adds one entry in input order, so a guid with no cache entry leaves a null
            // in the list.
            guids.forEach(guid -> list.add(getRealtimeData(guid, gpsValid)));
        }
        return list;
    }

    public QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime, int start,
                                                int limit) {
        System.currentTimeMillis();
        Utils.checkDeviceId(guid);

        //不分页
        if (start == -1) {
            // A start of -1 returns every match with no paging. This branch skips the page check,
            // the date-span check and the time adjustment that the paged branch applies.
            Query q = Query.query(Criteria.where("guid").is(guid).and("gpsTime").gte(startTime).lt(endTime));
            if (gpsValid != null) {
                q = q.addCriteria(Criteria.where("gpsValid").is(gpsValid));
            }
            q.with(Sort.by(Sort.Direction.ASC, "gpsTime"));

            long total = mongoTemplate.count(q, RawData.class);

            int pageSize = 500;
            int index = 0;

            List<RawData> list = Lists.newArrayList();

            while (index < total) {
                // The offset is the number of records gathered so far. With a total of 1234, the
                // pages read are 500 at offset 0, 500 at offset 500 and 234 at offset 1000, and an
                // empty page ends the loop early.
                int skipNum = list.size();
                int limitNum = total - skipNum > pageSize ? pageSize : (int) total - skipNum;

                Query q2 = q.skip(skipNum).limit(limitNum);
                List<RawData> tmpList = mongoTemplate.find(q2, RawData.class);
                if (tmpList.isEmpty()) {
                    break;
                }

                list.addAll(tmpList);
                index += tmpList.size();
            }

            return new QueryResult<>(list, total);

        } else {
            // Here start goes to PageRequest.of as a zero-based page number, not a record offset,
            // so start 2 with limit 50 reads matches 100 to 149.
            Utils.checkPageParam(start, limit);

            Utils.checkDateSpanParams(startTime, endTime);
            startTime = Utils.adjustTimeLessThanNow(startTime);
            endTime = Utils.adjustTimeLessThanNow(endTime);

            Query q = Query.query(Criteria.where("guid").is(guid).and("gpsTime").gte(startTime).lt(endTime));
            if (gpsValid != null) {
                q = q.addCriteria(Criteria.where("gpsValid").is(gpsValid));
            }
            q.with(Sort.by(Sort.Direction.ASC, "gpsTime"));

            Page<RawData> page = dao.find(q, PageRequest.of(start, limit));

            return new QueryResult<>(page.getContent(), page.getTotalElements());
        }
    }

    private static List<RawData> getFromAttributeMessage(IMsg msg) {
        List<Map<String, Object>> paramMapList = (List) msg.get("dataContent");
        String guid;

        // Type "BB809" gets a guid of type, device code and vehicle number joined by underscores;
        // any other type gets type and device id joined with no separator.
        if (msg.getSourceDeviceType().equals("BB809")) {//处理GPS
            //GPS特殊处理，guid中加上了vehicle code
            guid = processGpsMsg(msg);
        } else {//生成guid
            guid = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        }

        List<RawData> list = parseRawDataList(guid, paramMapList);
        return list;
    }


    public static List<RawData> parseRawDataList(String guid, List<Map<String, Object>> paramMapList) {
        List<RawData> list = Lists.newArrayList();
        try {
            // One exception stops the loop, so the list holds only the records parsed before it; a
            // null map list fails at once and gives an empty list.
            for (Map<String, Object> paramMap : paramMapList) {
                VehicleAttr vehicleAttr = VehicleAttr.getFromMap(guid, paramMap);
                // occurTime is copied from gpsTime before conversion, so the two fields hold the
                // same value in every parsed record.
                vehicleAttr.setOccurTime(vehicleAttr.getGpsTime());
                RawData foo = Utils.copy(vehicleAttr, RawData.class);
                list.add(foo);
            }
        } catch (Exception e) {
            LOG.error("get vehicle attrbute from deviceAttributeMessage error:{}", e.getMessage());
        }

        return list;
    }

    private static String processGpsMsg(IMsg msg) {
        StringBuilder deviceType = new StringBuilder(msg.getSourceDeviceType());
        String deviceCode = msg.getSourceDeviceId();
        String vehicleNo = (String) msg.getParams().get("vehicleNumber");
        // Without a vehicle number the method returns null, and that null guid is passed on to
        // parseRawDataList.
        if (vehicleNo != null && !vehicleNo.equals("")) {
            StringBuilder guid = deviceType.append(GUID_SEPARATOR).append(deviceCode)
                    .append(GUID_SEPARATOR).append(vehicleNo);
            return guid.toString();
        }
        LOG.error("vehicleNo is null, deviceType: " + deviceType + ", deviceCode: " + deviceCode);
        return null;
    }

    @Override
    public void publish(String deviceId, Long startTime, Long endTime) {
        Query q = Query.query(Criteria.where("guid").is(deviceId)
                .and("gpsTime").gte(startTime).lt(endTime));
        q.with(Sort.by(Sort.Direction.ASC, "gpsTime"));

        long total = mongoTemplate.count(q, RawData.class);

        int pageSize = 500;
        int index = 0;

        // The offset advances by the size of each page actually returned, and each page is
        // published before the next one is read.
        while (index < total) {
            //分页读取
            long limitNum = total - index > pageSize ? pageSize : total - index;

            Query q2 = q.skip(index).limit((int)limitNum);
            List<RawData> pageList = mongoTemplate.find(q2, RawData.class);
            if (pageList.isEmpty()) {
                break;
            }

            index += pageList.size();

            publish(pageList);
        }

    }

    private void publish(List<RawData> dataList){
        // The try wraps the whole loop, so one failing message stops the rest of that page, while
        // the caller still goes on to the next page.
        try {
            for (RawData data : dataList) {
                vehicleConfig.getMps().putToQueue(data2PublishedMsg(data));
            }
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }


    private IMsg data2PublishedMsg(RawData data){
        String guid = data.getGuid();
        // The guid is split at position five into device type and code, so a "BB809" guid such as
        // "BB809_123_X" gives type "BB809" and code "_123_X".
        String deviceType = guid.substring(0, 5);
        String deviceCode = guid.substring(5);

        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(deviceType);
        myMsg.setSourceDeviceId(deviceCode);
        myMsg.setTag(BusinessDataEnum.VEHICLE_GPS.name());
        myMsg.setParams(Utils.transBean2Map(data));

        return myMsg;
    }

}
