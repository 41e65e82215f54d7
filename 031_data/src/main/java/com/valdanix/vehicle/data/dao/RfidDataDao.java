/*
 * Repository for RfidData documents with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.vehicle.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.data.model.RfidData;

public interface RfidDataDao extends BaseMongoRepository<RfidData, String>{

}
