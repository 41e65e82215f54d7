package com.valdanix.vehicle.position.mongo.util;

/**
 * 与 Position A 同一套按月分集合的工具 (058 vehicle.position.util.PageUtil)
 */
public class PageUtil extends com.valdanix.vehicle.position.util.PageUtil {
}
