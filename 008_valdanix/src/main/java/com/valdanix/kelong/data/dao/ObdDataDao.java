/*
 * Repository over ObdData with String ids, built on BaseMongoRepository.
 */
package com.valdanix.kelong.data.dao;

import com.valdanix.kelong.data.model.ObdData;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface ObdDataDao extends BaseMongoRepository<ObdData, String> {
}
