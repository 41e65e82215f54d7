/*
 * Repository for InterfaceParam documents with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.vehicle.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.data.model.InterfaceParam;

public interface InterfaceParamDao extends BaseMongoRepository<InterfaceParam, String>{

}
