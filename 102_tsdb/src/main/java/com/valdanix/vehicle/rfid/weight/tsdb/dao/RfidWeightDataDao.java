/*
 * Ties the generic time-series repository base to RfidWeightData records, passing it the shared
 * client from configuration.
 */
package com.valdanix.vehicle.rfid.weight.tsdb.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;
import com.valdanix.vehicle.rfid.weight.tsdb.model.RfidWeightData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 负责 RfidWeightData 在百度时序数据库中的存取
 */
@Repository
public class RfidWeightDataDao extends AbstractTsdbRepository<RfidWeightData> {

    @Autowired
    private TsdbClient tsdbClient;

    /**
     * Returns the injected singleton client, which stays null until Spring finishes field
     * injection.
     */
    @Override
    public TsdbClient getTsdbClient() {
        return tsdbClient;
    }

}
