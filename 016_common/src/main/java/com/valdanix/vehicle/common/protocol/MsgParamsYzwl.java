package com.valdanix.vehicle.common.protocol;

public interface MsgParamsYzwl {
    /*车辆状态*/
    String SPEED = "speed"; // 车速

    String ADMISSION_PRESSURE = "admissionPressure"; // 进气压力

    String INTAKE_FLOW_RATE = "intakeFlowRate"; // 进气流量

    String TORQUE = "torque"; // 扭矩

    String TORQUE_PERCENT = "torquePercent"; // 扭矩百分比

    String ENGINE_SPEED = "engineSpeed"; // 发动机转速

    String FUEL_CHARGE = "fuelCharge"; // 燃油油量

    String UREA_LEVEL = "ureaLevel"; // 尿素液位

    /*车辆结果*/
    String NOX = "nox"; // NOx排放量

    /**
     * Unlike the other keys, this value starts with an upper-case letter, "NOxRange", and key
     * matching is case-sensitive.
     */
    String NOX_RANGE = "NOxRange"; // 满足NOx排放要求状态

    String SCR_WASTE_TEMPERATURE = "scrWasteTemperature"; // SCR废气排气温度

    /**
     * This value keeps "NOx" capitalised inside the camelCase key, "scrIntakeNOx".
     */
    String SCR_INTAKE_NOX = "scrIntakeNOx"; // SCR入口NOx浓度

    String TOTAL_OIL = "totalOil"; // 总油耗

    String MILEAGE = "mileage"; // 里程

    String OBD_STATUS = "obdStatus"; // OBD故障灯状态

    String SCR_STATUS = "scrStatus"; // SCR故障灯状态

    String PRE_OXYGEN_VALUE = "preOxygenValue"; // 前氧传感器值

    String POST_OXYGEN_VALUE = "postOxygenValue"; // 后氧传感器值

    String SYSTEM_ID = "systemId"; // 系统ID

    String FAULT_CODE = "faultCode"; // 故障码

    String FAULT_DESCRIBE = "faultDescribe"; // 故障码描述

    String FAULT_CODE_LIST = "faultCodeList"; // 故障码合集
}
