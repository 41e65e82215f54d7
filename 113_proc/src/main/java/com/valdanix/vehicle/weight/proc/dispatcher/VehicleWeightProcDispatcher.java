package com.valdanix.vehicle.weight.proc.dispatcher;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.vehicle.weight.proc.service.VehicleWeightDataProcService;
import com.valdanix.vehicle.weight.proc.service.VehicleWeightHzSensorProcService;
import com.valdanix.vehicle.weight.proc.service.VehicleWeightStatusDataProcService;
import com.valdanix.vehicle.weight.proc.service.VehicleWeightTerminalAlarmProcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 称重系统数据处理Dispatcher
 */
@Service
public class VehicleWeightProcDispatcher
{
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightProcDispatcher.class);
    
    @Autowired
    private VehicleWeightDataProcService weightDataProcService;
    @Autowired
    private VehicleWeightHzSensorProcService weightHzSensorProcService;
    @Autowired
    private VehicleWeightStatusDataProcService weightStatusDataProcService;
    @Autowired
    private VehicleWeightTerminalAlarmProcService terminalAlarmProcService;

    
    /**
     * Entry point for a published message. The JSON must hold a CacheMsgWrap that carries an IMsg.
     * A null wrapper or a null message is logged and dropped. A parse failure is not caught here
     * and reaches the caller.
     */
    public void handleMessage(String topic, String jsonMsg)
    {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if (wrap == null)
        {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }

        // 得到设备消息
        IMsg msg = wrap.getMsg();
        if (msg == null)
        {
            LOGGER.error("received DeviceMessage is null");
            return;
        }
        // 调用处理方法
        onReceivedPublishedMsg(msg);
    }
    
    
    private void onReceivedPublishedMsg(IMsg iMsg)
    {
        Object tag = iMsg.getTag();
        // A message without a tag has no business type, so it is dropped without any log.
        if (tag == null)
        {
            return;
        }

        // 业务数据类型
        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
        // One tag can name several business types, so the same message may go to several services
        // in turn. An exception from one service stops the remaining types.
        for (BusinessDataEnum e : businessDataEnumSet)
        {
            switch (e)
            {
            case VEHICLE_WEIGHT:
                // 子系统[称重系统]数据  发布用于存储等业务逻辑
                weightDataProcService.process(iMsg);
                break;
            case VEHICLE_WEIGHT_HZ_SENSOR_DATA:
                // 称重系统   角度和长度传感器数据
                weightHzSensorProcService.process(iMsg);
                break;
            case VEHICLE_WEIGHT_STATUS:
                // 状态数据
                weightStatusDataProcService.process(iMsg);
                break;
            case VEHICLE_WEIGHT_TERMINAL_ALARM:
                // 报警数据
                terminalAlarmProcService.process(iMsg);
                break;
            // Unhandled types are only logged, so the other types in the tag still run.
            default:
                LOGGER.warn("no process for business data[{}]", e);
            }

        }

    }
    

}
