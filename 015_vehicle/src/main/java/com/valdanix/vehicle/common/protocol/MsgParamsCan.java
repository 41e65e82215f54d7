package com.valdanix.vehicle.common.protocol;

/**
 * V2串口协议-Can指令对应的消息参数
 *
 */
public interface MsgParamsCan {
    // 数据 0x0d 0xf8
    String DATA = "data";
    // 时间
    String TIME = "time";
    // 车速
    String VEHICLE_SPEED = "vehicleSpeed";
    // 里程
    String MILEAGE = "mileage";
    // 电量
    String ELECTRICITY_LEVEL = "electricityLevel";
    // 油泵转速
    String OIL_PUMP_SPEED = "oilPumpSpeed";
    // 水泵转速
    String PUMP_SPEED = "pumpSpeed";
    // 污水液位
    String WATER_LEVEL = "waterLevel";
    // 蓄电池电压
    String BATTERY_VOLTAGE = "batteryVoltage";
    // 电机转速
    String MOTOR_SPEED = "motorSpeed";
    // 故障名称
	String FAULT_NAME = "faultName";
    
    //车灯指示器
    /**
	 * 近光灯指示
	 * 打开 1
	 * 关闭 0
	 */
	String LOW_BEAM_INDICATOR = "lowBeamIndicator";
	
	/**
	 * 远光灯指示器
	 * 打开 1
	 * 关闭 0
	 */
	String HIGH_BEAM_INDICATOR="highBeamIndicator";
	
	/**
	 * 刹车灯指示
	 * 打开 1
	 * 关闭 0
	 */
	String BRAKE_LIGHT_INDICATOR="brakeLightIndicator";
	
	/**
	 * 倒车灯指示
	 * 打开 1
	 * 关闭 0
	 */
	String REVERSE_LIGHT_INDICATOR="reverseLightIndicator";
	
	/**
	 * 雾灯指示
	 * 打开 1
	 * 关闭 0
	 */
	String FOG_LIGHT_INDICATOR="fogLightIndicator";
	/**
	 * 左转向信号指示
	 * 打开 1
	 * 关闭 0
	 */
	String LEFT_TURN_SIGNAL = "leftTurnSignal";

	/**
	 * 右转向信号指示
	 * 打开 1
	 * 关闭 0
	 */
	String RIGHT_TURN_SIGNAL = "rightTurnSignal";
	
	/**
	 * 作业灯指示
	 * 打开 1
	 * 关闭 0
	 */
	String WORK_LIGHTS = "workLights";
    
	// 锁车开关状态
	String LOCK_SWITCH_STATUS = "lockSwitchStatus";
	// 主动抱死控制状态
	String ACTIVE_LOCKING_CONTROL_STATUS = "activeLockingControlStatus";
}
