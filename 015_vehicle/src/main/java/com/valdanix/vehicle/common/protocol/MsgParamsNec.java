package com.valdanix.vehicle.common.protocol;

/**
 * 南策讯达-Can指令对应的消息参数
 *
 */
public interface MsgParamsNec{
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

}
