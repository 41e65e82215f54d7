/*
 * Receives device messages published on three device-type topics and routes each one by its
 * integer tag. GPS messages are forwarded to the publishing queue and then stored, while RFID and
 * weight messages go to their own services. Stored GPS points are queued on the save worker and
 * offered to the central cache, which keeps one attribute map per vehicle guid and replaces it
 * only with a later gps_datetime. Real-time queries read that cache first and fall back to the
 * newest database table, writing back to the cache when the database row is newer. History queries
 * wrap the repository and reshape its rows into oil or GPS views.
 */
package com.valdanix.vehicle.data.service;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;
import com.valdanix.dto.QueryResult;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.usual.CacheKeys;
import com.valdanix.vehicle.data.IVehicleDataService;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dao.VehicleRepository;
import com.valdanix.vehicle.data.dto.GpsData;
import com.valdanix.vehicle.data.dto.OilData;
import com.valdanix.vehicle.data.dto.OilDataNew;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.dto.VehicleAttrNew;
import com.valdanix.vehicle.data.dto.VehicleMiniAttr;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 车辆属性服务类
 */
@Service
public class VehicleAttributeService extends AbstractMessageListener implements IVehicleDataService {
    private static Logger LOG = LoggerFactory.getLogger(VehicleAttributeService.class);
    @Autowired
    private VehicleAttributeSaveWorker vehicleAttributeSaveWorker;
    @Autowired
    private DeviceAttributeService deviceAttributeService;
    @Autowired
    private VehicleRepository vehicleRepository;
    @Autowired
    private VehicleConfig vehicleConfig;
    @Autowired
    private VehicleRfidService vehicleRfidService;
    @Autowired
    private VehicleWeightService vehicleWeightService;

    @Autowired
    ISubscribePublishService sps;
    @Autowired
    ICentralCacheService ccs;
    /**
     * Publishing service taken from VehicleConfig in init rather than injected; it stays null
     * until init has run.
     */
    private IMsgPubService mps;

    @PostConstruct
    private void init() {
        // mps is assigned before subscribing, because publishMsg uses it as soon as a GPS message
        // reaches this listener.
        mps = vehicleConfig.getMps();
        //订阅设备
        List<String> topics = Lists.newArrayList();
        // One topic per device type; handleMessage treats messages from all three topics alike and
        // only logs which topic they came on.
        topics.add(DmsTopics.getTopicByDeviceType("vehic"));
        topics.add(DmsTopics.getTopicByDeviceType("ET100"));
        topics.add(DmsTopics.getTopicByDeviceType("BB808"));
        sps.subscribeMessage(this, topics);
        LOG.info("subscribe DeviceMessage.  topics: {}", topics);
    }

    @PreDestroy
    private void onDestroy() {
        // Detaches this listener from the subscribe service when the bean is destroyed.
        sps.unsubscribeMessage(this, null);
    }

    @Override
    public VehicleAttr getLastDataFromDB(String guid, Boolean gpsValid) {
        //获取表名
        String tableName = vehicleRepository.getLastTableName("vehicle_data_");
        // Reads from the latest table whose name starts with vehicle_data_; with no such table,
        // null is returned without querying.
        if (Strings.isNullOrEmpty(tableName)) {
            return null;
        }

        //根据表名查找数据
        return vehicleRepository.getLastData(guid, tableName, gpsValid);
    }

    /**
     * Handles one GPS message. Each point that passes the time window is queued for storage and
     * offered to the cache. A failure on any point stops the remaining points of the same message,
     * while points already queued stay queued. The error is logged with only its message text.
     */
    private void save(IMsg msg) {
        try {
            List<VehicleAttr> list = getFromAttributeMessage(msg);
            for (VehicleAttr vehicleAttr : list) {
                if (vehicleAttr == null) {
                    continue;
                }

                /*
                * 只处理 gps 时间在 2016-1-1 (1451577600000L) 之后、
                * 2040-1-1 (2208960000000L) 及之前的数据, 其余视为异常数据
                * */
                Long timeStamp = vehicleAttr.getGpsTime().getTime();
                // At the bounds, a time of exactly 1451577600000 is dropped because the test is
                // strictly greater-than, while exactly 2208960000000 is kept. Dropped points are
                // neither stored nor cached.
                if (timeStamp <= 2208960000000L && timeStamp > 1451577600000L) {
                    //存储到缓冲队列中
                    vehicleAttributeSaveWorker.putToQueue(vehicleAttr);

                    //刷新缓存
                    refreshCache(vehicleAttr.getGuid(), vehicleAttr.toMap());
                }
            }
        } catch (Exception e) {
            LOG.error("get vehicle attrbute from deviceAttributeMessage error:{}", e.getMessage());
        }
    }

    /**
     * Turns the message's dataContent list of maps into one VehicleAttr per map, in list order.
     */
    private static List<VehicleAttr> getFromAttributeMessage(IMsg msg){
        // The guid is device type and id joined with no separator; for example, type BB808 and id
        // 123 give BB808123.
        String guid = msg.getSourceDeviceType() + msg.getSourceDeviceId();
        List<VehicleAttr> list = Lists.newArrayList();

        List<Map<String, Object>>  paramMapList = (List<Map<String, Object>>)msg.get("dataContent");
        for (Map<String, Object> paramMap : paramMapList){
            VehicleAttr vehicleAttr = VehicleAttr.getFromMap(guid, paramMap);
            vehicleAttr.setOccurTime(vehicleAttr.getGpsTime());//设置插入时间值 = gps 时间值

            list.add(vehicleAttr);
        }

        return list;
    }

    /**
     * 刷新缓存
     *
     * @param guid
     * @param attributes
     */
    @Override
    public void refreshCache(String guid, Map<String, Object> attributes) {
        // The map is written when nothing is cached, or when its gps_datetime is strictly later
        // than the cached one; equal or older times leave the cache unchanged. Example: with 1000
        // cached, an incoming 1000 is ignored and 1001 replaces it. Both maps must hold
        // gps_datetime as a Long.
        String deviceAttributeKey = CacheKeys.getCcsKey(guid);
        // The current cached map is read through DeviceAttributeService, while writes go to ccs
        // directly.
        Map<String, Object> cacheAttributes = deviceAttributeService.getDeviceAttribute(guid);
        if (cacheAttributes == null) {
            ccs.putObject(deviceAttributeKey, attributes);
            return;
        }
        Long cacheGpsTime = (Long) cacheAttributes.get("gps_datetime");
        Long gpsTime = (Long) attributes.get("gps_datetime");
        //新数据的时间大于缓存的时间, 则重新设置缓存的数据
        if (gpsTime > cacheGpsTime) {
            ccs.putObject(deviceAttributeKey, attributes);
        }
    }

    /**
     * 获取车辆实时属性
     *
     * @param guid     车辆id
     * @param gpsValid gps是否有效
     * @return
     */
    @Override
    public VehicleAttr getRealtimeData(String guid, Boolean gpsValid) {
        //1. 获取缓存数据
        Map<String, Object> attributes = deviceAttributeService.getDeviceAttribute(guid);
        //2. 有缓存数据
        if (MapUtils.isNotEmpty(attributes)) {
            //gpsValid为null或者缓存数据的gpsValid和传入的gpsValid相等。 直接返回.
            if (gpsValid == null) {
                // With no gpsValid preference, the cached map is returned as it is, whatever its
                // GPS validity.
                return VehicleAttr.getFromMap(guid,attributes);
            }

            // A cached map is served only when its gpsValid matches the request; otherwise the
            // newest database row for that validity is looked up.
            if (attributes.get("gpsValid") == gpsValid) {
                return VehicleAttr.getFromMap(guid,attributes);
            }
        }

        //3. 查找数据库
        VehicleAttr vehicleAttr = getLastDataFromDB(guid, gpsValid);
        // No database row means null, even when a cached map exists with the other gpsValid value.
        if (vehicleAttr == null) {
            return null;
        }

        //4. 刷新缓存
        if(MapUtils.isEmpty(attributes)) {
            // An empty cache is filled from the database row.
            refreshCache(guid, vehicleAttr.toMap());
            return vehicleAttr;
        }

        //5. 数据库数据和缓存数据比较 , 如果数据库数据比缓存数据新 , 刷新缓存数据
        if (MapUtils.isNotEmpty(attributes) && (Long) attributes.get("gps_datetime") < vehicleAttr.getGpsTime().getTime()) {
            refreshCache(guid, vehicleAttr.toMap());
        }

        return vehicleAttr;
    }


    /**
     * 获取车辆历史属性
     *
     * @param guid      车辆id
     * @param gpsValid  gps是否有效
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param start     偏移值
     * @param limit     限制条数
     */
    @Override
    public QueryResult<VehicleAttr> getHistoryVehicle(String guid, Boolean gpsValid, Date startTime, Date endTime, int start, int limit) {

        QueryResult<VehicleAttr> queryResult = null;
        // Repository errors become an empty result with row count zero, so on failure callers get
        // an empty list instead of an exception.
        try {
            queryResult = vehicleRepository.findByCondition(guid, gpsValid, startTime, endTime, start, limit);
        } catch (Exception e) {
            queryResult =  new QueryResult(new ArrayList(), 0L);
            LOG.error("getHistoryVehicle:{},guid:{},gpsValid:{},startTime:{},endTime:{},start{},limit{}", e.getMessage(), guid, gpsValid,startTime.toLocaleString(),endTime.toLocaleString(),start,limit);
        }

        return queryResult;
    }

    /**
     * 获取车辆历史属性
     *
     * @param guid      车辆id
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @Override
    public QueryResult<VehicleAttrNew> getHistoryVehicleNew(String guid, Date startTime, Date endTime) {
        QueryResult<VehicleAttrNew> queryResult = null;
        try {
            // Same fallback as getHistoryVehicle: an error yields an empty result with zero rows.
            queryResult = vehicleRepository.findByConditionNew(guid, startTime, endTime);
        } catch (Exception e) {
            queryResult =  new QueryResult(new ArrayList(), 0L);
            LOG.error("getHistoryVehicleNew:{},guid:{},startTime:{},endTime:{}", e.getMessage(), guid ,startTime.toLocaleString(),endTime.toLocaleString());
        }

        return queryResult;
    }

    /**
     * 获取车辆简要历史属性
     *
     * @param guid      车辆id
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param start     偏移值
     * @param limit     限制条数
     */
    @Override
    public QueryResult<VehicleMiniAttr> getHistoryVehicleMini(String guid, Date startTime, Date endTime, int start, int limit) {
        QueryResult<VehicleMiniAttr> queryResult = null;
        try {
            // Same fallback as getHistoryVehicle: an error yields an empty result with zero rows.
            queryResult = vehicleRepository.findByConditionMini(guid, startTime, endTime, start, limit);
        } catch (Exception e) {
            queryResult =  new QueryResult(new ArrayList(), 0L);
            LOG.error("getHistoryVehicleMini:{},guid:{},startTime:{},endTime:{},start{},limit{}", e.getMessage(), guid ,startTime.toLocaleString(),endTime.toLocaleString(),start,limit);
        }

        return queryResult;
    }


    /**
     * 获取车辆历史油量
     *
     * @param guid      车辆id
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param start     偏移值
     * @param limit     限制条数
     */
    @Override
    public QueryResult<OilData> getHistoryOil(String guid, Date startTime, Date endTime, int start, int limit) {
        // Oil history reuses the vehicle history query with a null gpsValid, so start and limit
        // page the same rows, and the row count is passed through unchanged.
        QueryResult<VehicleAttr> queryResult = getHistoryVehicle(guid, null, startTime, endTime, start, limit);
        List<OilData> oils = Lists.newArrayList() ;
        for (VehicleAttr vehicleAttr : queryResult.getItems()){
            oils.add(new OilData(guid, vehicleAttr.getOilLevel(), vehicleAttr.getOccurTime(), vehicleAttr.getGpsTime()));
        }
        return new QueryResult<OilData>(oils, queryResult.getRowCount());
    }

    /**
     * 获取车辆历史油量
     *
     * @param guid      车辆id
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @Override
    public QueryResult<OilDataNew> getHistoryOilNew(String guid, Date startTime, Date endTime) {
        // Each VehicleAttrNew row maps to one OilDataNew in the same order; the row count comes
        // from the underlying query.
        QueryResult<VehicleAttrNew> queryResult = getHistoryVehicleNew(guid, startTime, endTime);
        List<OilDataNew> oils = Lists.newArrayList() ;
        for (VehicleAttrNew vehicleAttrNew : queryResult.getItems()){
            oils.add(new OilDataNew(guid, vehicleAttrNew.getOilLevel(), vehicleAttrNew.getOccurTime(), vehicleAttrNew.getSpeed(), vehicleAttrNew.getIgnitionStatus(), vehicleAttrNew.getOilLevel(), vehicleAttrNew.getGpsLatitude(), vehicleAttrNew.getGpsLongitude(), vehicleAttrNew.getGpsDeviationLongitude(), vehicleAttrNew.getGpsDeviationLatitude(), vehicleAttrNew.isOilNewValue(), vehicleAttrNew.isSwitching0(), vehicleAttrNew.isSwitching1(), vehicleAttrNew.isSwitching2(), vehicleAttrNew.isSwitching3(), vehicleAttrNew.getGpsTime()));
        }
        return new QueryResult<OilDataNew>(oils, queryResult.getRowCount());
    }

    /**
     * 获取车辆历史gps数据
     *
     * @param guid      车辆id
     * @param gpsValid  gps是否有效
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param start     偏移值
     * @param limit     限制条数
     */
    @Override
    public QueryResult<GpsData> getHistoryGps(String guid, Boolean gpsValid, Date startTime, Date endTime, int start, int limit) {
        // One GpsData is built per vehicle row, and the vehicle query's row count is kept for
        // paging.
        QueryResult<VehicleAttr> queryResult = getHistoryVehicle(guid, gpsValid, startTime, endTime, start, limit);
        List<GpsData> gpsDatas = Lists.newArrayList() ;
        for (VehicleAttr vehicleAttr : queryResult.getItems()){
            gpsDatas.add(new GpsData(guid,
                    vehicleAttr.getGpsLatitude(),
                    vehicleAttr.getGpsLongitude(),
                    vehicleAttr.getGpsAltitude(),
                    vehicleAttr.getOccurTime(),
                    vehicleAttr.getGpsTime(),
                    vehicleAttr.getGpsCount(),
                    vehicleAttr.getGpsSpeed(),
                    vehicleAttr.getGpsDirection(),
                    vehicleAttr.isIgnitionStatus(),
                    vehicleAttr.isGpsValid(),
                    vehicleAttr.getOilLevel()
            ));
        }
        return new QueryResult<GpsData>(gpsDatas, queryResult.getRowCount());
    }

    /**
     * 获取车辆实时GPS
     *
     * @param guids    需要查询的guids
     * @param gpsValid gps是否有效
     * @return
     */
    @Override
    public List<GpsData> getRealtimeGps(List<String> guids, Boolean gpsValid) {
        VehicleAttr vehicleAttr = null;
        List<GpsData> gpsDatas = Lists.newArrayList();
        // Each guid goes through getRealtimeData, so each may hit the cache or the database and
        // may refresh the cache. Guids with no data are skipped, so the result can be shorter than
        // guids and its positions need not match the input.
        for (String guid : guids){
            vehicleAttr = getRealtimeData(guid, gpsValid);
            if (vehicleAttr == null){
                continue;
            }
            gpsDatas.add(new GpsData(guid,
                    vehicleAttr.getGpsLatitude(),
                    vehicleAttr.getGpsLongitude(),
                    vehicleAttr.getGpsAltitude(),
                    vehicleAttr.getOccurTime(),
                    vehicleAttr.getGpsTime(),
                    vehicleAttr.getGpsCount(),
                    vehicleAttr.getGpsSpeed(),
                    vehicleAttr.getGpsDirection(),
                    vehicleAttr.isIgnitionStatus(),
                    vehicleAttr.isGpsValid(),
                    vehicleAttr.getOilLevel()
            ));

        }
        return gpsDatas;
    }

    @Override
    protected void handleMessage(String topic, String jsonMsg) {
        LOG.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        // The payload must be JSON for a CacheMsgWrap; a null wrap, or a wrap without a message,
        // is logged and dropped.
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if(wrap == null) {
            LOG.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg msg = wrap.getMsg();
        if(msg == null) {
            LOG.error("received DeviceMessage is null");
            return;
        }
        onReceivedPublishedMsg(msg);
    }
    
    private void onReceivedPublishedMsg(IMsg msg) {
        // Messages without a tag are ignored entirely: they are neither published nor stored.
        Object tag = msg.getTag();
        if(tag == null) {
            return;
        }
        
        // Publishing comes before saving. publishMsg catches its own errors, so a failed publish
        // does not stop the save.
        publishMsg(msg);  //推送消息
        saveMsg(msg);   // 存入数据库
    }

    private void publishMsg(IMsg iMsg) {
        Integer tag =(Integer) iMsg.getTag();
        // Only VEHICLE_GPS tags are forwarded. The tag is compared with the enum ordinal, so
        // routing depends on the order of BusinessDataEnum's constants.
        if( tag !=  BusinessDataEnum.VEHICLE_GPS.ordinal()){
            return;
        }

        try {
            mps.putToQueue(iMsg);
        } catch(Exception e){
            LOG.error(e.toString(), e);
        }
    }
    
    private void saveMsg(IMsg msg) {
        Integer tag = (Integer)msg.getTag();
        // Routing is by ordinal: GPS goes to save, RFID to VehicleRfidService, and both weight
        // kinds to VehicleWeightService; any other tag is only logged.
        if(tag == BusinessDataEnum.VEHICLE_GPS.ordinal()){
            save(msg);
        }
        else if(BusinessDataEnum.VEHICLE_RFID.ordinal() == tag){
            vehicleRfidService.saveVehicleRfid(msg);
        }
        else if((BusinessDataEnum.VEHICLE_WEIGHT.ordinal() == tag)
                ||(BusinessDataEnum.VEHICLE_WEIGHT_HAND.ordinal() == tag)
                ) {
            vehicleWeightService.saveVehicleWeight(msg);
        }
        else {
            LOG.warn("no process for business data[{}]", tag);
        }
    }
}
