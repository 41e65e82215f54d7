/*
 * Holds one set of readings for a device as a mutable bean. Each field has a public getter and
 * setter, with no validation or derived state.
 */
package com.valdanix.vehicle.data.dto;

import java.util.Date;

public class VehicleOilWaterDto {

    /**
     * Each field is a boxed type that stays null until it is set, so unboxing an unset value into
     * a primitive throws NullPointerException.
     */
    private String deviceId;

    private Integer interfaceId;

    private String subProtocolCode;

    /**
     * The field stores the given Date by reference and the getter returns that same object, so a
     * caller that changes either one also changes this object.
     */
    private Date time;

    private String measureType;

    private Float actualVal;

    private Float temperature;

    private Integer count;

    private Float tempVal;

    private Boolean isNewVal;

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public Integer getInterfaceId()
    {
        return interfaceId;
    }

    public void setInterfaceId(Integer interfaceId)
    {
        this.interfaceId = interfaceId;
    }

    public String getSubProtocolCode()
    {
        return subProtocolCode;
    }

    public void setSubProtocolCode(String subProtocolCode)
    {
        this.subProtocolCode = subProtocolCode;
    }

    public Date getTime()
    {
        return time;
    }

    public void setTime(Date time)
    {
        this.time = time;
    }

    public String getMeasureType()
    {
        return measureType;
    }

    public void setMeasureType(String measureType)
    {
        this.measureType = measureType;
    }

    public Float getActualVal()
    {
        return actualVal;
    }

    public void setActualVal(Float actualVal)
    {
        this.actualVal = actualVal;
    }

    public Float getTemperature()
    {
        return temperature;
    }

    public void setTemperature(Float temperature)
    {
        this.temperature = temperature;
    }

    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public Float getTempVal()
    {
        return tempVal;
    }

    public void setTempVal(Float tempVal)
    {
        this.tempVal = tempVal;
    }

    /**
     * Under JavaBeans naming this getter and setter form the property newVal, not isNewVal, which
     * matters to tools that map beans by property name.
     */
    public Boolean getNewVal()
    {
        return isNewVal;
    }

    public void setNewVal(Boolean newVal)
    {
        isNewVal = newVal;
    }
}
