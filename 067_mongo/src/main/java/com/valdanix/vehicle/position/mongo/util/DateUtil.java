package com.valdanix.vehicle.position.mongo.util;

/**
 * 与 Position A 同一套按月分集合的工具 (058 vehicle.position.util.DateUtil)
 */
public class DateUtil extends com.valdanix.vehicle.position.util.DateUtil {
}
