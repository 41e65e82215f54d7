/*
 * Republishes processed messages to the message push service. publish copies the source and target
 * device fields and the message code into a MyMsg, tags it with the given business type name and
 * sets its parameters. It then puts the message on the queue through IMpsApiService.
 */
package com.valdanix.vehicle.position.lbs.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MpsService {
	public static final Logger LOGGER = LoggerFactory.getLogger(MpsService.class);

	@Autowired
	private IMpsApiService mpsApiService;

	public void publish(IMsg iMsg, BusinessDataEnum en, Map<String, Object> publishedParamMap) {
		MyMsg myMsg = getMyMsg(iMsg, en);
		
		Map<String, Object> paramMap = iMsg.getParams();
		// The computed parameter map is used when present. If it is null or empty, the incoming
		// message's own parameters are used instead.
		if(MapUtils.isEmpty(publishedParamMap))
			myMsg.setParams(paramMap);
		else 
			myMsg.setParams(publishedParamMap);
		
		publish(myMsg);
	}

	public MyMsg getMyMsg(IMsg iMsg, BusinessDataEnum en) {
		MyMsg myMsg = new MyMsg();
		myMsg.setSourceDeviceType(iMsg.getSourceDeviceType());
		myMsg.setSourceDeviceId(iMsg.getSourceDeviceId());
		myMsg.setTargetDeviceType(iMsg.getTargetDeviceType());
		myMsg.setTargetDeviceId(iMsg.getTargetDeviceId());
		myMsg.setMsgCode(iMsg.getMsgCode());
		myMsg.setTag(en.name());
		return myMsg;
	}

	public void publish(MyMsg myMsg) {
		// Queue errors are logged and swallowed, so callers never see a publish failure.
		try {
			this.mpsApiService.putToQueue(myMsg);
		} catch (Exception e) {
			LOGGER.error("publish error:" + e.toString(), e);
		}
	}

}
