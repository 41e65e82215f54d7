/*
 * Subscribes to device message topics, unwraps each incoming message, and sends it to one handler
 * for each business data kind named in its tag. GPS records may first get the oil/water reading
 * closest in time, but only when the device has an OIL interface parameter. They are then cached,
 * republished, passed to past-data processing, and saved. Oil/water, RFID and weight records
 * follow a similar sequence of convert, publish, past-data processing and save. Weight sensor data
 * is only saved. Most steps catch and log their own exceptions, so a failing step does not skip
 * the steps after it.
 */
package com.valdanix.vehicle.data.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.device.data.util.Utils;
import com.valdanix.dms.DmsTopics;
import com.valdanix.mps.MyMsg;
import com.valdanix.past.data.dto.BusinessData;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.InterfaceParamDto;
import com.valdanix.vehicle.data.dto.VehicleOilWaterDto;
import com.valdanix.vehicle.data.dto.WeightSensorDataDto;
import com.valdanix.vehicle.data.dubbo.impl.OilWaterDataServiceImpl;
import com.valdanix.vehicle.data.model.RawData;
import com.valdanix.vehicle.data.model.RfidData;
import com.valdanix.vehicle.data.model.WeightData;
import com.valdanix.vehicle.data.service.impl.RawDataService;
import com.valdanix.vehicle.data.service.impl.RfidDataService;
import com.valdanix.vehicle.data.service.impl.WeightDataService;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class VehicleDataService extends AbstractMessageListener {

    private static Logger LOG = LoggerFactory.getLogger(VehicleDataService.class);

    /**
     * Equals 600 * 1000 = 600,000 ms. It is passed to setOil as the range, so a GPS time t is
     * matched against readings from t - 600000 to t + 600000.
     */
    private static final long TIME_OF_GPS_MATCH_OTHER_DATA = 600L * 1000; //根据GPS匹配其他数据, 范围是GPS时间前后10分钟

    @Autowired
    private VehicleConfig vehicleConfig;

    @Autowired
    private ISubscribePublishService sps;

    @Autowired
    private OilWaterDataServiceImpl oilWaterDataService;
    @Autowired
    private RfidDataService rfidDataService;
    @Autowired
    private WeightDataService weightDataService;
    @Autowired
    private RawDataService rawDataService;
    @Autowired
    private InterfaceParamService interfaceParamService;
    @Autowired
    private IWeightSensorDataService weightSensorDataService;

    /**
     * A colon-separated list of device types, read from the device.type property. The default is
     * empty.
     */
    @Value("${device.type:}")
    private String type;

    @PostConstruct
    private void init() {
        // When the property is absent or empty, no topics are subscribed and handleMessage is
        // never called.
        if (StringUtils.isEmpty(type)) {
            return;
        }
        //1. 订阅程序关注的设备的原始数据
        List<String> topics = Lists.newArrayList();
        // For example, "A:B" gives two topics, one per type. Repeated types are not removed, so
        // "A:A" adds the same topic twice.
        String[] types = type.split(":");
        for (String t : types) {
            topics.add(DmsTopics.getTopicByDeviceType(t));
        }
        sps.subscribeMessage(this, topics);

        LOG.info("subscribe DeviceMessage.  topics: {}", topics);
    }

    @PreDestroy
    private void onDestroy() {
        // Runs at shutdown whether or not init subscribed anything.
        sps.unsubscribeMessage(this, null);
    }

    @Override
    protected void handleMessage(String topic, String jsonMsg) {
        LOG.info("received published msg.  topic:{}\n{}", topic, jsonMsg);

        // A null wrap or a null inner message is logged and the message is dropped.
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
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

    private void onReceivedPublishedMsg(IMsg iMsg) {
        Object tag = iMsg.getTag();
        // A message with no tag has no business kinds, so it is ignored without logging.
        if (tag == null) {
            return;
        }

        // One tag can name several kinds, and each is handled in turn. A single message can
        // therefore run several handlers, all on the same IMsg.
        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
        for (BusinessDataEnum e : businessDataEnumSet) {
            switch (e) {
                case VEHICLE_GPS:
                    processGps(iMsg);
                    break;
                case VEHICLE_OIL_WATER:
                    processOilWater(iMsg);
                    break;
                case VEHICLE_RFID:
                    processRfid(iMsg);
                    break;
                case VEHICLE_WEIGHT:
                    processWeight(iMsg);
                    break;
                case VEHICLE_WEIGHT_HZ_SENSOR_DATA:
                    processWeightHzSensorData(iMsg);
                    break;
                default:
                    LOG.warn("no process for business data[{}]", e);
                    break;
            }
        }
    }

    private void processGps(IMsg iMsg) {
        // The device key is type followed by id, so type X with id 7 gives "X7".
        // processWeightHzSensorData builds its device id the same way.
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        List<RawData> dataList = rawDataService.msg2Data(iMsg);

        //2.0 处理posinfo数据
        processGps(deviceId, dataList, iMsg);
    }

    /**
     * Oil enrichment runs before caching, publishing and saving, so every later copy carries the
     * oil fields. Each step is guarded on its own, or catches internally like publish and
     * processPastData, so a failure in one step does not skip the rest.
     */
    public void processGps(String deviceId, List<RawData> dataList, IMsg iMsg) {
        try {
            setOtherData(deviceId, dataList);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }

        try {
            rawDataService.cache2Ccs(dataList);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }

        //处理完posinfo之后,把数据通过mq Publish
        for (RawData data : dataList) {
            publish(iMsg, data);
        }

        //2.1 处理过车数据
        processPastDataOfGps(iMsg, dataList);

        try {
            rawDataService.save(dataList);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    private  void setOtherData(String deviceId, List<RawData> dataList) {
        boolean needSetOil = false;
        String oilExtendDeviceId = null;

        List<InterfaceParamDto> interfaceParamList = getInterfaceParamList(deviceId);

        String extendDeviceType = null;
        // A string switch on a null extend device type throws NullPointerException. processGps
        // catches and logs it, and oil enrichment is then skipped for the whole batch.
        for (InterfaceParamDto paramDto : interfaceParamList) {
            extendDeviceType = paramDto.getExtendDeviceType();
            // 重点注意: 目前直接用switch,后面增加了要回来添加
            switch (extendDeviceType) {
                case "OIL":
                    needSetOil = true;
                    // The oil reading is looked up under the GPS device's own id, not under a
                    // separate extended device id.
                    oilExtendDeviceId = deviceId;
                    break;
            }
        }
        if (needSetOil) {
            setOil(deviceId, oilExtendDeviceId, dataList, TIME_OF_GPS_MATCH_OTHER_DATA);
        }
    }

    private void setOil(String deviceId, String extendDeviceId, List<RawData> dataList, long range) {
        // An empty extend id falls back to the GPS device id.
        if (StringUtils.isEmpty(extendDeviceId)) {
            extendDeviceId = deviceId;
        }
        // The try wraps the whole loop, so an exception on one record leaves every later record in
        // the list without oil data.
        try {
            for (RawData rawData : dataList) {
                setOil(extendDeviceId, rawData, rawData.getGpsTime(), range);
            }
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    private void setOil(String extendDeviceId, RawData rawData, long gpsTime,
                        long range) {
        // The search runs backward from the GPS time for the latest reading and forward from it
        // for the earliest reading.
        VehicleOilWaterDto latest = oilWaterDataService.getLatest(extendDeviceId, gpsTime - range, gpsTime);
        VehicleOilWaterDto earliest = oilWaterDataService.getEarliest(extendDeviceId, gpsTime, gpsTime + range);
        VehicleOilWaterDto matched = null;
        // If only one side has a reading, that reading is used. If both do, the nearer one wins
        // and a tie goes to latest. For example, with gpsTime 1,000,000, latest at 940,000 is
        // 60,000 ms away and earliest at 1,030,000 is 30,000 ms away, so earliest is chosen.
        if (latest == null) {
            matched = earliest;
        } else if (earliest == null) {
            matched = latest;
        } else {
            long range1 = Math.abs(latest.getTime().getTime() - gpsTime);
            long range2 = Math.abs(gpsTime - earliest.getTime().getTime());
            matched = range1 <= range2 ? latest : earliest;
        }

        // With no reading on either side, the record's oil fields stay as they were.
        if (matched == null) {
            LOG.warn("no matched oil for device[{}] gpsTime[{}] range[{}]", extendDeviceId, gpsTime, range);
            return;
        }
        // Unit and level are always copied. The four optional fields below are only overwritten
        // when the reading has a non-null value.
        rawData.setOilLevelUnit(matched.getRemainUnit());
        rawData.setOilLevel(matched.getActualVal());
        if (matched.getTemperature() != null) {
            rawData.setOilTemperature(matched.getTemperature());
        }
        if (matched.getCount() != null) {
            rawData.setOilCalcCount(matched.getCount());
        }
        if (matched.getTempVal() != null) {
            rawData.setOilTempValue(matched.getTempVal());
        }
        if (matched.getNewVal() != null) {
            rawData.setOilNewValue(matched.getNewVal());
        }
    }

    private void processOilWater(IMsg iMsg) {
        VehicleOilWaterDto data = oilWaterDataService.msg2Data(iMsg);

        // Save, publish and past-data processing are guarded separately, so a failed save still
        // publishes. A null time on the reading throws inside the third try, where it is caught
        // and logged.
        try {
            oilWaterDataService.save(data);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }

        //2. 处理posinfo之后,把数据通过mq Publish
        try {
            publish(iMsg, data);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }

        //3. 处理过车数据
        try {
            processPastData(iMsg.getSourceDeviceType(),
                    iMsg.getSourceDeviceId(), BusinessDataEnum.VEHICLE_OIL_WATER,
                    data.getTime().getTime());
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }

    }

    private void processRfid(IMsg iMsg) {
        RfidData data = rfidDataService.msg2Data(iMsg);

        // The order is publish, then past data, then save. Only save has no local catch, so its
        // exception leaves this method and any kinds still left in the tag loop are not processed.
        publish(iMsg, data);
        processPastData(iMsg.getSourceDeviceType(),
                iMsg.getSourceDeviceId(), BusinessDataEnum.VEHICLE_RFID,
                data.getTime());

        rfidDataService.save(data);
    }

    private void processWeight(IMsg iMsg) {
        WeightData data = weightDataService.msg2Data(iMsg);

        // The same order and exception behavior as processRfid.
        publish(iMsg, data);

        processPastData(iMsg.getSourceDeviceType(),
                iMsg.getSourceDeviceId(), BusinessDataEnum.VEHICLE_WEIGHT,
                data.getTime());

        weightDataService.save(data);
    }

    /**
     * Build and enqueue failures are only logged. Callers cannot tell whether the message was
     * queued.
     */
    private void publish(IMsg iMsg, Object data) {
        IMsg msg = null;
        try {
            msg = data2PublishedMsg(iMsg, iMsg.getTag(), data);
            vehicleConfig.getMps().putToQueue(msg);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    /**
     * Copies the routing fields and msgCode from the incoming message and keeps its full tag,
     * which may name more than one kind. The params come from Utils.transBean2Map applied to the
     * data object.
     */
    private IMsg data2PublishedMsg(IMsg iMsg, Object tag, Object data) {
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(iMsg.getSourceDeviceType());
        myMsg.setSourceDeviceId(iMsg.getSourceDeviceId());
        myMsg.setTargetDeviceType(iMsg.getTargetDeviceType());
        myMsg.setTargetDeviceId(iMsg.getTargetDeviceId());
        myMsg.setMsgCode(iMsg.getMsgCode());
        myMsg.setTag(tag);

        myMsg.setParams(Utils.transBean2Map(data));
        return myMsg;
    }

    private void processPastDataOfGps(IMsg iMsg, List<RawData> dataList) {
        // Sends one past-data record per GPS point, each with that point's own GPS time.
        for (RawData rawData : dataList) {
            processPastData(iMsg.getSourceDeviceType(),
                    iMsg.getSourceDeviceId(), BusinessDataEnum.VEHICLE_GPS,
                    rawData.getGpsTime());
        }
    }

    /**
     * The type is the enum's name, for example "VEHICLE_GPS". Failures are logged per call, so one
     * failed record does not stop the loop in processPastDataOfGps.
     */
    private void processPastData(String deviceType, String deviceCode,
                                 BusinessDataEnum dataEnum, Long timestamp) {
        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            data.setTimestamp(timestamp);
            vehicleConfig.getPastDataService().process(data);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    private List<InterfaceParamDto> getInterfaceParamList(String deviceId) {
        return interfaceParamService.getByDeviceId(deviceId);
    }

    private void processWeightHzSensorData(IMsg iMsg) {
        // The sensorData value is serialized to JSON and parsed back as a list of Float. This
        // converts whatever numeric form the message holds into Floats.
        List<Float> sensorData = JSONObject.parseArray(JSONObject.toJSONString(iMsg.get("sensorData")), Float.class);
        WeightSensorDataDto dto = new WeightSensorDataDto();
        // createTime is when this service handled the message. The time field comes from the
        // message's subProtocolTime.
        dto.setCreateTime(new Date());
        // subProtocolTime is read as epoch milliseconds through its string form. A missing value
        // throws NullPointerException and a non-numeric one throws NumberFormatException; neither
        // is caught here.
        Long time = Long.valueOf(iMsg.get("subProtocolTime").toString());
        dto.setTime(new Date(time));
        dto.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
        dto.setSensorData(sensorData);
        weightSensorDataService.save(dto);
    }
}
