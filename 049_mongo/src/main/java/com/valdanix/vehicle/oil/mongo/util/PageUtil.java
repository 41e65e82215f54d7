package com.valdanix.vehicle.oil.mongo.util;

/**
 * 跨集合分页: 与 Position A 同一个工具 (058 vehicle.position.util.PageUtil)
 */
public class PageUtil extends com.valdanix.vehicle.position.util.PageUtil {
}
