/*
 * Publishes vehicle GZIP data to a message queue. publish turns the DTO into a message via
 * data2PublishedMsg and hands it to the queue that the injected VehicleConfig supplies. Any
 * failure is logged and swallowed, so callers never see an error.
 */
package com.valdanix.vehicle.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.GzipData;
import com.valdanix.vehicle.data.service.IGzipDataService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/** 车辆GZIP数据 */
@Service
@org.springframework.stereotype.Service(GzipDataServiceImpl.BEAN_NAME)
public class GzipDataServiceImpl implements IGzipDataService {
  /**
   * This is the Spring bean name. The Dubbo Service annotation also exports the class as a remote
   * service.
   */
  public static final String BEAN_NAME = "GzipDataServiceImpl";
  private static final Logger LOGGER =
      LoggerFactory.getLogger(GzipDataServiceImpl.class);

  @Autowired
  private VehicleConfig vehicleConfig;

  @Override
  public void publish(GzipData data) {
    try {
      vehicleConfig.getMps().putToQueue(data2PublishedMsg(data));
    } catch (Exception e) {
      // A null guid, or one shorter than five characters, fails during conversion and is reported
      // only in this log.
      LOGGER.error(e.toString(), e);
    }
  }

  private IMsg data2PublishedMsg(GzipData data) {
    MyMsg myMsg = new MyMsg();

    // 前5位为设备类型，其余为设备编号
    String deviceId = data.getGuid();
    myMsg.setSourceDeviceType(deviceId.substring(0, 5));
    myMsg.setSourceDeviceId(deviceId.substring(5));

    myMsg.setTag(BusinessDataEnum.VEHICLE_GZIP_DATA);
    myMsg.setParams(Utils.transBean2Map(data));

    return myMsg;
  }
}
