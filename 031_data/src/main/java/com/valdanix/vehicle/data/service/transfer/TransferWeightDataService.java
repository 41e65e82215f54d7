/*
 * Copies every row of the MySQL table vehicle_weight into WeightData objects page by page, passing
 * each page to the base class's onProcude, while onConsume saves the lists it receives through
 * WeightDataService. If the table does not exist, nothing is read. The flow matches the RFID
 * transfer: check the table, count its rows, then read LIMIT offset pages ordered by time and id
 * until the count is reached or a page comes back empty.
 */
package com.valdanix.vehicle.data.service.transfer;

import com.valdanix.vehicle.data.model.WeightData;
import com.valdanix.vehicle.data.service.impl.WeightDataService;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class TransferWeightDataService extends AbsTransferService<WeightData> {
    @PersistenceContext(unitName = "mySqlPersistenceUnit")
    private EntityManager entityManager;

    @Autowired
    WeightDataService weightDataService;

    @Override
    protected String getCcsKey() {
        return "vehicle.transfer.weight.isFinished";
    }

    @Override
    protected void procudeFunc() throws Exception {

        String tableName = "vehicle_weight";

        // existTable comes from the base class. If the table is absent, production returns
        // quietly.
        if (!existTable(entityManager, tableName)) return;

        String sql = String.format("select count(*) from %s", tableName);
        Query query = entityManager.createNativeQuery(sql);

        // The count is parsed from its text form, so it works whatever numeric type the driver
        // uses.
        int size = Integer.parseInt(query.getResultList().get(0).toString());


        StringBuilder sbSqlFormat = new StringBuilder("select ");

        // The column data_pack_code is aliased to dataPacketCode, so the bean property name
        // differs from the column name. crc and time carry no alias and map by their own names.
        // The three %s markers are the table name, the offset and the page size.
        sbSqlFormat.append(" device_type as deviceType, ").
                append(" device_id as deviceId, ").
                append(" data_pack_code as dataPacketCode,").
                append(" gross_weight as grossWeight,").
                append(" tare_weight as tareWeight,").
                append(" total_count as totalCount,").
                append(" total_weight as totalWeight,").
                append(" up_intercept as upIntercept,").
                append(" up_slope as upSlope,").
                append(" down_intercept as downIntercept,").
                append(" down_slope as downSlope,").
                append(" pass_crc_check as passCrcCheck,").
                append(" crc,time ").

                append(" from %s ").

                append(" order by time, id LIMIT %s,%s");

        int index = 0;
        // index advances by the rows actually read. With 2100 rows and a page size of 1000, reads
        // start at 0, 1000 and 2000, and the last page of 100 ends the loop.
        while (index < size) {
            sql = String.format(sbSqlFormat.toString(), tableName, index, getPageSize());

            // Weights, slopes and intercepts are read as DOUBLE, crc and totalCount as INTEGER,
            // and pass_crc_check as BOOLEAN. Only these aliases reach WeightData.
            query = entityManager.createNativeQuery(sql);


            ((SQLQuery) query.unwrap(SQLQuery.class))
                    .addScalar("deviceType", StandardBasicTypes.STRING)
                    .addScalar("deviceId", StandardBasicTypes.STRING)
                    .addScalar("time", StandardBasicTypes.LONG)
                    .addScalar("dataPacketCode", StandardBasicTypes.STRING)
                    .addScalar("grossWeight", StandardBasicTypes.DOUBLE)
                    .addScalar("tareWeight", StandardBasicTypes.DOUBLE)
                    .addScalar("totalCount", StandardBasicTypes.INTEGER)
                    .addScalar("totalWeight", StandardBasicTypes.DOUBLE)
                    .addScalar("upIntercept", StandardBasicTypes.DOUBLE)
                    .addScalar("upSlope", StandardBasicTypes.DOUBLE)
                    .addScalar("downIntercept", StandardBasicTypes.DOUBLE)
                    .addScalar("downSlope", StandardBasicTypes.DOUBLE)
                    .addScalar("crc", StandardBasicTypes.INTEGER)
                    .addScalar("passCrcCheck", StandardBasicTypes.BOOLEAN)
                    .setResultTransformer(Transformers.aliasToBean(WeightData.class));

            List<WeightData> rows = query.getResultList();

            // An empty page stops the loop even if fewer rows than counted were read.
            if (!CollectionUtils.isEmpty(rows)) {
                LOG.info("read table:{} , index:{} , size:{}", tableName, index, rows.size());

                onProcude(rows);
                index += rows.size();
            } else {
                break;
            }
        }

        // count is inherited from the base class.
        LOG.info("procude count:{}", count);
    }

    @Override
    protected void onConsume(List<WeightData> list) throws Exception {
        // Each received list is saved unchanged through WeightDataService.
        weightDataService.save(list);
    }
}
