package com.valdanix.vehicle.common;

/**
 * Declaration order fixes each ordinal() value, so new constants belong at the end.
 */
public enum WeightAcsSourceEnum {
    WTHZX,   //  外接传感器
    WEBOD,// WEBOD地磅传感器
    WTHDX,    //  单轴

}
