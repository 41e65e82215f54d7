/*
 * Handles vehicle GPS messages synchronously on the calling thread, as the alternative to the
 * Disruptor dispatcher, and is created only when vehicle.gps.disruptor.enabled is false. A JSON
 * message is unwrapped into an IMsg, its tag is split into business types, and for each
 * VEHICLE_GPS type the message is turned into RawData records. Those records pass a per-device
 * repeat filter backed by deviceTimeMap. They are then saved to history, saved as the current
 * position, published to MPS and sent to past-data processing, in that order.
 */
package com.valdanix.vehicle.data.dispatcher;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.past.data.api.service.IPastDataApiService;
import com.valdanix.vehicle.data.service.impl.RawDataService;
import com.valdanix.vehicle.data.service.impl.SaveRawDataServiceImpl;
import com.valdanix.vehicle.position.common.service.VehicleGpsRealTimeService;
import com.valdanix.vehicle.position.model.RawData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "vehicle.gps.disruptor.enabled", havingValue = "false")
public class VehicleGpsDispatcherImpl implements IVehicleGpsDispatcher
{
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsDispatcherImpl.class);
	
	@Autowired
	private RawDataService rawDataService;
	@Autowired
	private SaveRawDataServiceImpl saveService;
	@Autowired
	private VehicleGpsRealTimeService realTimeService;
	@Autowired
	private IMpsApiService mpsApiService;
	
	@Autowired
	private IPastDataApiService pastDataApiService;
	
	/**
	 * Last gpsTime seen per device guid; it is updated for every record filtered and never
	 * cleared, so it keeps one entry for each guid ever seen.
	 */
	private Map<String,Long> deviceTimeMap = Maps.newHashMap();
	
	public void process(String topic, String jsonMsg)
	{
		LOGGER.info("received published msg.  topic:{}\n{}", topic,jsonMsg);
		// Unparseable or empty messages stop here with an error log, while a missing tag ends
		// processing silently.
		CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
		if(wrap == null){
			LOGGER.error("received msg is not CacheMsgWrap type");
			return;
		}
		IMsg iMsg = wrap.getMsg();
		if(iMsg == null){
			LOGGER.error("received DeviceMessage is null");
			return;
		}
		
		Object tag = iMsg.getTag();
		if(tag == null){
			return;
		}
		// Each VEHICLE_GPS entry in the split tag converts the same message again and runs the
		// full pipeline; other types are skipped.
		Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
		for (BusinessDataEnum e : businessDataEnumSet)
		{
			if(e != BusinessDataEnum.VEHICLE_GPS){
				continue;
			}
			List<RawData> dataList = rawDataService.msg2Data(iMsg);
			if(CollectionUtils.isEmpty(dataList)){
				continue;
			}
			process(iMsg.getSourceDeviceType(),iMsg.getSourceDeviceId(),dataList);
		}
	}
	
	/**
	 * Can also be called directly with records already built; the device type and code are used
	 * only by publish and processPastData.
	 */
	public void process(String deviceType, String deviceCode, List<RawData> dataList)
	{
		//重复性过滤
		dataList = filter(dataList);
		// If every record was a repeat, nothing is saved or published.
		if(CollectionUtils.isEmpty(dataList)){
			return;
		}
		//保存
		saveHistory(dataList);
		//当前位置保存
		realTimeService.save(dataList);
		//发布到mps
		publish(deviceType,deviceCode,dataList);
		//发布到pastData
		processPastData(deviceType,deviceCode,dataList);
	}
	
	//前后两条消息时间重复性过滤
	private List<RawData> filter(List<RawData> dataList)
	{
		List<RawData> resultList = Lists.newArrayList();
		for (RawData data : dataList)
		{
			// A record is kept unless its gpsTime equals the last one stored for its guid. For a
			// guid with times 5, 5, 6 the second is dropped; with 5, 6, 5 all three are kept,
			// since only the latest time is compared.
			Long time = deviceTimeMap.get(data.getGuid());
			if(time == null){
				resultList.add(data);
			} else if(time.longValue() != data.getGpsTime()){
				resultList.add(data);
			}
			// Stored even for dropped records, so the next comparison is against this time.
			deviceTimeMap.put(data.getGuid(), data.getGpsTime());
		}
		return resultList;
	}
	private void saveHistory(List<RawData> dataList)
	{
		LOGGER.info("the Method[dataList] receive parameter is [dataList[{}]]", dataList);
		long startTime = System.currentTimeMillis();
		for (RawData rawData : dataList)
		{
			if (rawData == null)
			{
				continue;
			}
			Long timeStamp = rawData.getGpsTime();
			// Records outside the accepted time range are only logged and not saved here, but they
			// still reach the real-time save, publish and past-data steps.
			if (isValidTime(timeStamp))
			{
				//保存历史数据
				rawData.setCreateTime(System.currentTimeMillis());
				// Each record is saved on its own, with createTime set just before.
				saveService.save(Collections.singletonList(rawData));
				// The logged cost is counted from the start of the method, so it grows with each
				// record saved.
				LOGGER.info("the Method[ saveService.save] is cost[{}] ",
						System.currentTimeMillis() - startTime);
				continue;
			}
			LOGGER.warn("invalid gpsTime. deviceId[{}] gpsTime[{}]", rawData.getGuid(),
					rawData.getGpsTime());
		}
	}
	
	private boolean isValidTime(long time)
	{
		// Accepts only times above 1451577600000 and up to 2208960000000; 1451577600000 itself is
		// rejected, while 2208960000000 is accepted.
		if (time > 2208960000000l || time <= 1451577600000l)
		{
			return false;
		}
		return true;
	}
	
	//发布结构化数据
	private void publish(String deviceType, String deviceCode, List<RawData> dataList)
	{
		for (RawData item : dataList)
		{
			MyMsg myMsg = new MyMsg();
			myMsg.setSourceDeviceType(deviceType);
			myMsg.setSourceDeviceId(deviceCode);
			myMsg.setTag(BusinessDataEnum.VEHICLE_GPS.name());
			myMsg.setParams(BeanUtil.transBean2Map(item));
			// Queues one message per record, tagged VEHICLE_GPS, with the record's properties as
			// params.
			mpsApiService.putToQueue(myMsg);
		}
	}
	
	//发布过往数据
	private void processPastData(String deviceType, String deviceCode, List<RawData> dataList)
	{
		for (RawData item : dataList)
		{
			BusinessData data = new BusinessData();
			data.setDeviceType(deviceType);
			data.setDeviceCode(deviceCode);
			data.setType(BusinessDataEnum.VEHICLE_GPS.name());
			// Only the device, the type and the GPS time are sent, not the record's other fields.
			data.setTimestamp(item.getGpsTime());
			pastDataApiService.process(data);
		}
	}
	
	/**
	 * Kafka entry point that passes the record's topic and value to process.
	 */
	public void handleMessage(ConsumerRecord<String, String> record)
	{
		process(record.topic(),record.value());
	}
}
