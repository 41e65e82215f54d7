/*
 * Accepts an initialization request for one OBD device and runs it on a new thread, returning
 * success as soon as that thread starts. The worker sends four downlink commands in a fixed order:
 * device initialization, vehicle type, mileage and fuel totals, then a parameter query. It pauses
 * ten seconds after each command. sendCmd posts each command as JSON to the configured
 * command-send service, using a RestTemplate created at startup.
 */
package com.valdanix.kelong.data.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.dto.Result;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Obd初始化工作
 */
@RestController
@RequestMapping("/device/data/kelong")
public class ObdInitController {

	private static final Logger LOGGER = LoggerFactory.getLogger(ObdInitController.class);

	// 发送下行指令地址
	@Value("${address.cmdSend}")
	private String cmdSendAddr;

	private RestTemplate restTemplate;

	@PostConstruct
	void init() {
		restTemplate = new RestTemplate();
	}

	@PostMapping("init")
	public Result<?> init(@RequestBody Map<String, Object> paramMap) {
		LOGGER.info("init {}", paramMap);
		try {
			// Starts a new unpooled thread per request; failures inside it are only logged, so the
			// success returned here means only that the work was started.
			new Thread(new Worker(paramMap)).start();
			return Result.newSuccess();
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 异步执行工作线程
	 */
	private class Worker implements Runnable {

		private Map<String, Object> paramMap;

		Worker(Map<String, Object> paramMap) {
			this.paramMap = paramMap;
		}

		@Override
		public void run() {
			LOGGER.info("worker run:{}", paramMap);

			try {
				String deviceId = (String) paramMap.get("deviceId");
				String carTypeId = (String) paramMap.get("carTypeId");
				// Values are read through toString, so JSON numbers and numeric strings both
				// parse. A missing or non-integer value such as 12.5 throws and ends the sequence
				// before any command is sent.
				Long totalMillage = Long.valueOf(paramMap.get("totalMillage").toString());
				Long totalCostOilValue = Long.valueOf(paramMap.get("totalCostOilValue").toString());

				Map<String, Object> msgParamMap = Maps.newHashMap();

				// 0. 初始化设备
				msgParamMap.put("dataType", 0);
				sendCmd(deviceId, "82F0", msgParamMap);
				Thread.sleep(10000L);

				// 1. 车辆类别设置
				msgParamMap.clear();
				// msgParamMap was cleared just above so that the 82F0 dataType does not reach this
				// command. The same reuse is repeated before each later step.
				List<Map<String, Object>> obdAdaptorItemList = Lists.newArrayList();
				Map<String, Object> itemMap = Maps.newHashMap();
				itemMap.put("itemId", 4);
				itemMap.put("dataHexStr", carTypeId);
				obdAdaptorItemList.add(itemMap);

				msgParamMap.put("obdAdaptorItemList", obdAdaptorItemList);
				sendCmd(deviceId, "8206", msgParamMap);
				Thread.sleep(10000L);

				// 2. 设置里程
				msgParamMap.clear();

				msgParamMap.put("totalMillage", totalMillage);
				msgParamMap.put("totalCostOilValue", totalCostOilValue);
				sendCmd(deviceId, "8207", msgParamMap);
				Thread.sleep(10000L);

				// 3. 查询参数
				msgParamMap.clear();
				sendCmd(deviceId, "8201", msgParamMap);
				Thread.sleep(10000L);

			} catch (Exception e) {
				LOGGER.error(e.toString(), e);
			}
		}

	}

	private void sendCmd(String deviceId, String msgCode, Map<String, Object> msgParamMap) {
		String url = cmdSendAddr + "/device/cmd/send";
		LOGGER.info("sendCmd begin: url[{}]", url);

		Map<String, Object> paramMap = Maps.newHashMap();
		// Drops the first five characters of deviceId to form deviceCode, so a shorter id makes
		// substring throw. For example, "abcde1234567" yields "1234567".
		paramMap.put("deviceCode", deviceId.substring(5));
		paramMap.putAll(msgParamMap);

		Map<String, Object> map = Maps.newHashMap();
		map.put("deviceId", deviceId);
		map.put("msgCode", msgCode);
		map.put("paramMap", paramMap);

		JSONObject postData = new JSONObject();
		postData.putAll(map);

		JSONObject json = restTemplate.postForEntity(url, postData, JSONObject.class).getBody();
		LOGGER.info("sendCmd end, {}", json);
	}

}
