/*
 * Copies every row of the MySQL table vehicle_rfid into RfidData objects page by page, passing
 * each page to the base class's onProcude, while onConsume saves the lists it receives through
 * RfidDataService. If the table does not exist, production returns without reading anything.
 * Paging follows the same count-then-LIMIT scheme as the raw-data transfer, but reads one fixed
 * table and does not pause between pages.
 */
package com.valdanix.vehicle.data.service.transfer;

import com.valdanix.vehicle.data.model.RfidData;
import com.valdanix.vehicle.data.service.impl.RfidDataService;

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
public class TransferRfidDataService extends AbsTransferService<RfidData> {

    @PersistenceContext(unitName = "mySqlPersistenceUnit")
    private EntityManager entityManager;

    @Autowired
    RfidDataService rfidDataService;

    @Override
    protected String getCcsKey() {
        return "vehicle.transfer.rfid.isFinished";
    }

    @Override
    protected void procudeFunc() throws Exception {

        String tableName = "vehicle_rfid";

        // existTable is a base-class check. A missing table ends production quietly, with nothing
        // logged.
        if (!existTable(entityManager, tableName)) return;

        String sql = String.format("select count(*) from %s", tableName);
        Query query = entityManager.createNativeQuery(sql);

        int size = Integer.parseInt(query.getResultList().get(0).toString());


        // num and time have no alias, so their column names must match RfidData properties.
        // Sorting by time and then id gives pages a stable order, and id is used only for sorting,
        // not selected.
        StringBuilder sbSqlFormat = new StringBuilder("select ");

        sbSqlFormat.append(" device_type as deviceType,").
                append(" device_id as deviceId, ").
                append(" device_code as deviceCode,").
                append(" esp_id as espId,").
                append(" data_packet_code as dataPacketCode,").
                append(" num,time ").

                append(" from %s ").
                append(" order by time, id LIMIT %s,%s");

        int index = 0;
        // The loop stops once index reaches the starting count or a page comes back empty. For
        // example, 1500 rows with a page size of 1000 take two reads, at offsets 0 and 1000.
        while (index < size) {
            sql = String.format(sbSqlFormat.toString(), tableName, index, getPageSize());

            query = entityManager.createNativeQuery(sql);


            ((SQLQuery) query.unwrap(SQLQuery.class))
                    .addScalar("dataPacketCode", StandardBasicTypes.STRING)
                    .addScalar("num", StandardBasicTypes.INTEGER)
                    .addScalar("espId", StandardBasicTypes.STRING)
                    .addScalar("time", StandardBasicTypes.LONG)
                    .addScalar("deviceId", StandardBasicTypes.STRING)
                    .addScalar("deviceType", StandardBasicTypes.STRING)
                    .addScalar("deviceCode", StandardBasicTypes.STRING)
                    .setResultTransformer(Transformers.aliasToBean(RfidData.class));

            List<RfidData> rows = query.getResultList();

            if (!CollectionUtils.isEmpty(rows)) {
                LOG.info("read table:{} , index:{} , size:{}", tableName, index, rows.size());

                onProcude(rows);
                index += rows.size();
            } else {
                break;
            }
        }

        LOG.info("procude count:{}", count);
    }

    @Override
    protected void onConsume(List<RfidData> list) throws Exception {
        // Each received list is saved unchanged through RfidDataService.
        rfidDataService.save(list);
    }
}
