package com.valdanix.vehicle.oil.mongo.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 设备最新的油量数据
 */
@Document(collection = "oil_latest_data")
public class LatestOilData extends OilData {
}
