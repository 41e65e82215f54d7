/*
 * Writes oil records through the OilDataDao repository, using save for one record and saveAll for
 * a list.
 */
package com.valdanix.vehicle.oil.mongo.dao;

import com.valdanix.vehicle.oil.mongo.model.OilData;

import java.util.List;

public class MongoOilDataSaveDaoImpl implements IOilDataSaveDao {
    private OilDataDao dao;

    public MongoOilDataSaveDaoImpl(OilDataDao dao) {
        this.dao = dao;
    }

    @Override
    public void save(OilData oilData) {
        dao.save(oilData);
    }

    @Override
    public void save(List<OilData> list) {
        dao.saveAll(list);
    }

}
