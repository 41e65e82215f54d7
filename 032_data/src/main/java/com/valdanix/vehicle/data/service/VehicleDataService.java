/*
 * Turns published vehicle device messages into stored, republished and cached business data.
 * handleMessage unwraps the JSON into an IMsg, splits its tag into business data types, and runs
 * the matching processor once per type. GPS records are filled with the nearest oil reading within
 * ten minutes either side. They are then passed to ccsAsyncHandler, published through
 * kafkaPublishHandler, reported to the past-data handler and saved. Oil-water, RFID and weight
 * data follow a shorter convert, publish, report, save path, and RFID repeats are suppressed using
 * the last-record store kept by rfidDataService. Many steps catch and log their own exceptions, so
 * one failing step does not stop the steps after it.
 */
package com.valdanix.vehicle.data.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.past.data.dto.BusinessData;
import com.valdanix.vehicle.data.dto.InterfaceParamDto;
import com.valdanix.vehicle.data.dto.VehicleOilWaterDto;
import com.valdanix.vehicle.data.dto.WeightSensorDataDto;
import com.valdanix.vehicle.data.dubbo.impl.OilWaterDataServiceImpl;
import com.valdanix.vehicle.data.model.RawData;
import com.valdanix.vehicle.data.model.RfidData;
import com.valdanix.vehicle.data.model.WeightData;
import com.valdanix.vehicle.data.service.handler.CcsAsyncHandler;
import com.valdanix.vehicle.data.service.handler.KafkaPublishHandler;
import com.valdanix.vehicle.data.service.handler.ProcessPastDataHandler;
import com.valdanix.vehicle.data.service.impl.RawDataService;
import com.valdanix.vehicle.data.service.impl.RfidDataService;
import com.valdanix.vehicle.data.service.impl.WeightDataService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 车辆相关数据的处理类
 */
@Service
public class VehicleDataService extends AbstractMessageListener {

    private static Logger LOG = LoggerFactory.getLogger(VehicleDataService.class);

    /**
     * 1000 * 60 * 10 = 600000 ms, so oil readings are searched up to ten minutes before and ten
     * minutes after each GPS time.
     */
    private static final long TIME_OF_GPS_MATCH_OTHER_DATA = 1000 * 60 * 10;    //GPS匹配其它数据的时间范围

    @Autowired
    private ProcessPastDataHandler processPastDataHandler;
    @Autowired
    private CcsAsyncHandler ccsAsyncHandler;
    @Autowired
    private KafkaPublishHandler kafkaPublishHandler;
    /**
     * Serves two roles here: the source of oil readings matched to GPS, and the converter and
     * store for oil-water messages.
     */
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
     * Parsed with Long.parseLong on every RFID message and compared with differences of RFID time
     * values, so it must be numeric and in the same unit as those times.
     */
    @Value("${vehicle.rfid.duration}")
    private String rfidDuration;

    @Override
    public void handleMessage(String topic, String jsonMsg) {
        long start = System.currentTimeMillis();
        LOG.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        //解析成CacheMsgWrap
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if (wrap == null) {
            LOG.error("received msg is not CacheMsgWrap type");
            return;
        }
        //获取IMsg
        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOG.error("received DeviceMessage is null");
            return;
        }
        //分类处理msg
        onReceivedPublishedMsg(msg);
        LOG.info("handle message total cost time:{} ms", System.currentTimeMillis() - start);
    }

    private void onReceivedPublishedMsg(IMsg iMsg) {
        Object tag = iMsg.getTag();
        // Messages without a tag are ignored without logging.
        if (tag == null) {
            return;
        }
        // One tag can name several business types, and each one runs its processor against the
        // same IMsg. For example, a tag naming GPS and RFID triggers both processGps and
        // processRfid.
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

    /**
     * 处理GPS信息
     *
     * @param iMsg 车辆一条GPS信息（协议解析后）
     */
    private void processGps(IMsg iMsg) {
        // The key is device type concatenated with device id, for example type "T1" and id "42"
        // give "T142". It is used for interface-param lookup and as the oil sensor id.
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        List<RawData> dataList = rawDataService.msg2Data(iMsg);
        processGps(deviceId, dataList, iMsg);
    }

    /**
     * Oil data is filled in first so that the CCS hand-off, the published messages and the saved
     * rows all carry it. The original order still decides what gets saved, and the save comes
     * last.
     */
    public void processGps(String deviceId, List<RawData> dataList, IMsg iMsg) {
        long start = System.currentTimeMillis();
        //设置油电状态等其它数据
        try {
            setOtherData(deviceId, dataList);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
        LOG.info("gps process setOtherData,cost:{}", System.currentTimeMillis() - start);
        //缓存相关数据到CCS服务
        try {
            ccsAsyncHandler.asyncHandle(dataList);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
        LOG.info("gps process setOtherData + cache2Ccs,cost:{}", System.currentTimeMillis() - start);
        //输出数据处理结果（推送到消息队列）
        for (RawData data : dataList) {
            publish(iMsg, data);
        }
        LOG.info("gps process setOtherData + cache2Ccs + publish,cost:{}", System.currentTimeMillis() - start);
        //处理过往数据
        processPastDataOfGps(iMsg, dataList);
        LOG.info("gps process setOtherData + cache2Ccs + publish + processPastData,cost:{}", System.currentTimeMillis() - start);
        //保存原始数据
        try {
            rawDataService.save(dataList);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
        LOG.info("gps process setOtherData + cache2Ccs + publish + processPastData + save,cost:{}", System.currentTimeMillis() - start);
    }

    //设置GPS的其它数据
    private void setOtherData(String deviceId, List<RawData> dataList) {
        //是否需要匹配油量传感器数据
        boolean needSetOil = false;
        //那个设备的油量传感器数据与该GPS相关联
        String oilExtendDeviceId = null;

        List<InterfaceParamDto> interfaceParamList = getInterfaceParamList(deviceId);
        String extendDeviceType = null;
        for (InterfaceParamDto paramDto : interfaceParamList) {
            extendDeviceType = paramDto.getExtendDeviceType();
            // Only "OIL" entries have an effect, and any number of them gives the same outcome
            // because the sensor id is always the GPS device id. A null extend type makes the
            // switch throw, which processGps catches and logs.
            switch (extendDeviceType) {
                case "OIL":
                    needSetOil = true;
                    oilExtendDeviceId = deviceId;
                    break;
            }
        }

        if (needSetOil) {
            setOil(deviceId, oilExtendDeviceId, dataList, TIME_OF_GPS_MATCH_OTHER_DATA);
        }
    }

    /**
     * 给每条GPS填充其对应的油耗数据
     *
     * @param deviceId         GPS设备编号
     * @param extendDeviceId   油量传感器的设备编号
     * @param dataList         所有GPS
     * @param timeToMatchOther 匹配其它数据的时间范围（若油量传感器数据与GPS的时间超出该范围，则不作为匹配数据）
     */
    private void setOil(String deviceId, String extendDeviceId, List<RawData> dataList, long timeToMatchOther) {
        // An empty sensor id falls back to the GPS device id.
        extendDeviceId = StringUtils.isEmpty(extendDeviceId) ? deviceId : extendDeviceId;
        // The try wraps the whole loop, so an exception on one record leaves every later record in
        // the list without oil data.
        try {
            for (RawData data : dataList) {
                setOil(extendDeviceId, data, data.getGpsTime(), timeToMatchOther);
            }
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    /**
     * 给一条GPS填充其对应的油耗数据
     *
     * @param extendDeviceId   油量传感器的设备编号
     * @param data             GPS数据
     * @param gpsTime          GPS时间（毫秒）
     * @param timeToMatchOther 匹配其它数据的时间范围
     */
    private void setOil(String extendDeviceId, RawData data, long gpsTime, long timeToMatchOther) {
        //匹配的油耗数据
        VehicleOilWaterDto minData = oilWaterDataService.getLatest(extendDeviceId,
                gpsTime - timeToMatchOther, gpsTime);
        // minData is the latest reading in the window ending at the GPS time, and maxData is the
        // earliest reading in the window starting there. Each window spans timeToMatchOther.
        VehicleOilWaterDto maxData = oilWaterDataService.getEarliest(extendDeviceId,
                gpsTime, gpsTime + timeToMatchOther);
        VehicleOilWaterDto match = null;
        if (minData == null) {
            match = maxData;
        } else if (maxData == null) {
            match = minData;
        } else {
            long offsetMin = Math.abs(minData.getTime().getTime() - gpsTime);
            long offsetMax = Math.abs(gpsTime - maxData.getTime().getTime());
            // The closer reading wins, and ties go to the earlier one. Example: gpsTime 1000000,
            // minData at 940000 (offset 60000), maxData at 1030000 (offset 30000), so maxData is
            // chosen.
            match = offsetMin <= offsetMax ? minData : maxData;
        }

        // With no reading on either side, the GPS record is left unchanged.
        if (match == null) {
            LOG.warn("no matched oil for device[{}] gpsTime[{}] range[{}]",
                    extendDeviceId, gpsTime, timeToMatchOther);
            return;
        }

        // Level and unit are always copied. The four optional fields below are copied only when
        // present, so existing values are not overwritten with null.
        data.setOilLevelUnit(match.getRemainUnit());
        data.setOilLevel(match.getActualVal());

        if (match.getTemperature() != null) {
            data.setOilTemperature(match.getTemperature());
        }
        if (match.getCount() != null) {
            data.setOilCalcCount(match.getCount());
        }
        if (match.getTempVal() != null) {
            data.setOilTempValue(match.getTempVal());
        }
        if (match.getNewVal() != null) {
            data.setOilNewValue(match.getNewVal());
        }
    }

    /**
     * 处理油耗水位数据
     */
    private void processOilWater(IMsg iMsg) {
        VehicleOilWaterDto data = oilWaterDataService.msg2Data(iMsg);
        //保存到数据库
        try {
            oilWaterDataService.save(data);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
        //推送到消息队列
        try {
            publish(iMsg, data);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
        //推送到过往数据处理类
        try {
            // A null time on the data throws here and is logged, so nothing is reported to the
            // past-data handler.
            processPastData(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(), BusinessDataEnum.VEHICLE_OIL_WATER, data.getTime().getTime());
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    /**
     * 处理RFID数据
     */
    private synchronized void processRfid(IMsg iMsg) {
        // synchronized makes the read and update of the last RFID record for a device and card
        // happen as one step between concurrent calls on this instance.
        RfidData data = rfidDataService.msg2Data(iMsg);

        Long lastTime = rfidDataService.getLastRecord(data.getDeviceCode(), data.getEspId());
        // The last record is updated before the interval check, so suppressed readings also move
        // the reference time. Example with duration 60000: reads at 0, 50000 and 100000 publish
        // only the first, because each later read is within 50000 of the one before it.
        rfidDataService.saveLastRecord(data);
        LOG.info("save last record done: device[{}] card[{}] time[{}] lastTime[{}]",
                data.getDeviceCode(), data.getEspId(), data.getTime(), lastTime);

        //与上次记录的时间间隔不超过rfidDuration，则不做处理
        if (lastTime != null && Math.abs(data.getTime() - lastTime) <= Long.parseLong(rfidDuration)) {
            return;
        }

        publish(iMsg, data);

        processPastData(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(),
                BusinessDataEnum.VEHICLE_RFID, data.getTime());

        // Only readings that pass the interval check are saved, after being published and
        // reported.
        rfidDataService.save(data);
        LOG.info("save current record done: device[{}] card[{}] time[{}] lastTime[{}]",
                data.getDeviceCode(), data.getEspId(), data.getTime(), lastTime);
    }

    /**
     * 处理称重数据
     */
    private void processWeight(IMsg iMsg) {
        WeightData data = weightDataService.msg2Data(iMsg);

        publish(iMsg, data);

        processPastData(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(),
                BusinessDataEnum.VEHICLE_WEIGHT, data.getTime());

        // Unlike the oil-water path, conversion and save failures are not caught here and
        // propagate up through handleMessage.
        weightDataService.save(data);
    }

    /**
     * 推送到消息队列
     */
    private void publish(IMsg iMsg, Object data) {
        try {
            // The published tag is the message's whole tag, not the single business type being
            // processed, so a tag naming several types is republished unchanged with each one's
            // data.
            kafkaPublishHandler.asyncHandle(data2PublishedMsg(iMsg, iMsg.getTag(), data));
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    /**
     * Source, target and message code are copied from the incoming message, so consumers can route
     * by the original device.
     */
    private IMsg data2PublishedMsg(IMsg iMsg, Object tag, Object data) {
        MyMsg result = new MyMsg();
        result.setSourceDeviceType(iMsg.getSourceDeviceType());
        result.setSourceDeviceId(iMsg.getSourceDeviceId());
        result.setTargetDeviceType(iMsg.getTargetDeviceType());
        result.setTargetDeviceId(iMsg.getTargetDeviceId());
        result.setMsgCode(iMsg.getMsgCode());
        //设置tag为业务数据类型
        result.setTag(tag);
        //设置params为业务数据
        result.setParams(Utils.transBean2Map(data));
        return result;
    }

    //维护过往数据
    private void processPastDataOfGps(IMsg iMsg, List<RawData> dataList) {
        // Each GPS record produces its own past-data entry stamped with its GPS time.
        for (RawData data : dataList) {
            processPastData(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(),
                    BusinessDataEnum.VEHICLE_GPS, data.getGpsTime());
        }
    }

    /**
     * The type is stored as the enum constant's name. Any exception while building or handing off
     * the entry is logged.
     */
    private void processPastData(String deviceType, String deviceCode, BusinessDataEnum dataEnum, Long timestamp) {
        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            data.setTimestamp(timestamp);
            processPastDataHandler.asyncHandle(data);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
        }
    }

    private List<InterfaceParamDto> getInterfaceParamList(final String deviceId) {
        return interfaceParamService.getByDeviceId(deviceId);
    }

    private void processWeightHzSensorData(IMsg iMsg) {
        // The value is serialized back to JSON and parsed as a Float list, so any JSON array form
        // in the message yields floats.
        List<Float> sensorData = JSONObject.parseArray(JSONObject.toJSONString(iMsg.get("sensorData")), Float.class);
        WeightSensorDataDto dto = new WeightSensorDataDto();
        // createTime records when this service processed the data, while time holds the
        // device-reported time.
        dto.setCreateTime(new Date());

        // subProtocolTime must be present and numeric, otherwise toString or valueOf throws, and
        // nothing here catches it. It is read as epoch milliseconds.
        Long time = Long.valueOf(iMsg.get("subProtocolTime").toString());
        dto.setTime(new Date(time));
        dto.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
        dto.setSensorData(sensorData);
        weightSensorDataService.save(dto);
    }
}
