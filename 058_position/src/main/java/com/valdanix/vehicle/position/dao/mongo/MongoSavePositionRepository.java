/*
 * Stores batches of position records into per-month MongoDB collections named from each record's
 * gpsTime. saveAll groups the batch by collection name. While grouping, it makes sure any
 * collection that does not yet exist gets the compound guid and gps time index before data
 * arrives. It then inserts each group with one call per collection.
 */
package com.valdanix.vehicle.position.dao.mongo;

import com.valdanix.vehicle.position.dao.ISavePositionRepository;
import com.valdanix.vehicle.position.model.RawData;
import com.valdanix.vehicle.position.util.ColNameUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.CompoundIndexDefinition;
import org.springframework.stereotype.Repository;

@Repository
public class MongoSavePositionRepository implements ISavePositionRepository {

    private static final Logger logger = LoggerFactory.getLogger(MongoSavePositionRepository.class);

    @Autowired
    private MongoTemplate template;

    /**
     * Collects every collection name seen during grouping, with duplicates collapsing. A
     * concurrent set is used because the parallel stream adds to it from several threads.
     */
    private CopyOnWriteArraySet<String> ensuredIndexedColNames = new CopyOnWriteArraySet<String>();

    /**
     * An empty list produces no groups and no inserts, only the timing log. Grouping runs in
     * parallel, so the existence check and index creation below run concurrently for different
     * records.
     */
    @Override
    public void saveAll(List<RawData> list) {
        long startTime = System.currentTimeMillis();
        Map<String, List<RawData>> rawDataMap = list.parallelStream().collect(
            Collectors.groupingBy(rawData -> getCollectionWithEnsureIndex(rawData)));

        for (Map.Entry<String, List<RawData>> entry : rawDataMap.entrySet()) {
            template.insert(entry.getValue(), entry.getKey());
        }
        logger.info("mongo save db - cost[{}] ", System.currentTimeMillis() - startTime);
    }

    /**
     * This is called once per record, so each record costs one collectionExists round trip. For a
     * missing collection the index is created first, which in MongoDB also creates the collection.
     */
    private String getCollectionWithEnsureIndex(RawData data) {
        String colName = ColNameUtil.getColName(data.getGpsTime());
        boolean collectionExists = template.collectionExists(colName);
        if (collectionExists) {
            ensuredIndexedColNames.add(colName);
            return colName;
        } else {
            ensureIndex(colName);
            ensuredIndexedColNames.add(colName);
        }
        return colName;
    }

    /**
     * Builds an ascending compound index on guid then gps time, built in the background under a
     * fixed name. Creating an identical index again leaves the existing one in place.
     */
    private void ensureIndex(String colName) {
        Document doc = new Document();
        doc.put(RawData.GUID, 1);
        doc.put(RawData.GPSTIME, 1);

        CompoundIndexDefinition index = new CompoundIndexDefinition(doc);
        index.background();
        index.named(RawData.GUID_GPSTIME_INDEX);
        template.indexOps(colName).ensureIndex(index);

        logger.info("ensureIndex guid and gpsTime collection:{} index name:{} ", colName, RawData.GUID_GPSTIME_INDEX);
    }

}
