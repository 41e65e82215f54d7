/*
 * Writes one info log line per call with the class, method name, transaction id, request
 * parameters and elapsed milliseconds; getLoggerParamMap turns an argument array into the
 * parameter map.
 */
package com.valdanix.vehicle.data.utils;

import com.google.common.collect.Maps;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerUtil {

	/** 日志. */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(LoggerUtil.class);
	
	
	public static void logger(Class clazz, String method, String transId,
			long begin, Map<String, Object> reqParam) {
		StringBuffer sb = new StringBuffer();
		// A null map logs an empty parameter list.
		if (reqParam != null) {
			for (Map.Entry<String, Object> entry : reqParam.entrySet()) {
				sb.append(entry.getKey() + ":" + entry.getValue() + " ");
			}
		}
		
		// Elapsed time is now minus begin, so begin must be a System.currentTimeMillis value.
		LOGGER.info("class [{}] method [{}] tran[{}] reqParam[{}]  time[{}]", clazz, method, transId, sb.toString(), System.currentTimeMillis() - begin);
	}

	/**
	 * 把数组对象转换为map
	 */
	public static Map<String, Object> getLoggerParamMap(Object[] args) {
		Map<String, Object> paramMap = Maps.newHashMap();
		for (int i = 0; i < args.length; i++) {
			// Keys start at one, e.g. {a, b} gives param1=a, param2=b.
			paramMap.put("param" + (i + 1), args[i]);
		}
		
		return paramMap;
	}
}
