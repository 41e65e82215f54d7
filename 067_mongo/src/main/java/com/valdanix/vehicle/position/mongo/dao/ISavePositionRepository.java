/*
 * Write contract that stores a batch of position records in one call.
 */
package com.valdanix.vehicle.position.mongo.dao;

import com.valdanix.vehicle.position.mongo.model.MongoModel;

import java.util.List;

public interface ISavePositionRepository 
{
    void saveAll(List<MongoModel> list);
}
