/*
 * Mongo repository for OilData documents with String ids, used by the read and save services.
 */
package com.valdanix.vehicle.oil.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.oil.data.model.OilData;

public interface OilDataDao extends BaseMongoRepository<OilData, String> {

}
