/*
 * Mongo repository for ObdData documents with String identifiers.
 */
package com.valdanix.vehicle.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.data.model.ObdData;

public interface ObdDataDao extends BaseMongoRepository<ObdData, String>{
}
