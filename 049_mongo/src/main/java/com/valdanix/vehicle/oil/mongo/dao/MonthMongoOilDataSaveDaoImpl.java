/*
 * Writes oil records into one MongoDB collection per month, with the name derived by ColNameUtil
 * from each record's time. Before writing, it ensures each collection has a compound deviceId and
 * time index, which are the fields the monthly reader filters and sorts on. A single save checks a
 * cache of collection names known to exist and creates the index only for collections not yet
 * seen. A batch save groups the records by collection, ensures the index for each group's
 * collection, and then inserts each group in one call.
 */
package com.valdanix.vehicle.oil.mongo.dao;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.valdanix.vehicle.oil.mongo.model.OilData;
import com.valdanix.vehicle.oil.mongo.util.ColNameUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.CompoundIndexDefinition;
import org.springframework.util.CollectionUtils;

/**
 * 历史数据保存，保存在月份不同的表中
 */
public class MonthMongoOilDataSaveDaoImpl implements IOilDataSaveDao {
    private static final Logger logger = LoggerFactory.getLogger(MonthMongoOilDataSaveDaoImpl.class);
    private MongoTemplate template;

    // 当前已经存在的集合
    private Set<String> existedColSet = Sets.newHashSet();

    public MonthMongoOilDataSaveDaoImpl(MongoTemplate mongoTemplate) {
        this.template = mongoTemplate;
    }

    /**
     * 判断集合是否存在
     */
    private boolean isCollectionExisted(String colName) {
        // Only positive answers are cached. A collection reported as missing is asked about again
        // on the next check, so once it has been created it is found and cached.
        if (existedColSet.contains(colName)) {
            return true;
        }
        boolean exists = template.collectionExists(colName);
        if (exists) {
            existedColSet.add(colName);
            return true;
        }
        return false;
    }

    @Override
    public void save(OilData record) {
        // A null record is ignored and nothing is written.
        if (null == record) return;
        // The index is ensured before the write, so the first record in a new month's collection
        // already has the deviceId_time index.
        String colName = this.getAndEnsureIndex(record);
        // MongoTemplate.save replaces any document with the same id in that collection instead of
        // failing.
        template.save(record, colName);
    }

    @Override
    public void save(List<OilData> list) {
        // A null or empty list does nothing.
        if (CollectionUtils.isEmpty(list)) return;

        Map<String, List<OilData>> colMap = Maps.newHashMap();
        for (OilData item : list) {
            String colName = ColNameUtil.getColName(item.getTime().getTime());
            // createIndex runs once per distinct collection in each batch and skips the existence
            // cache. ensureIndex with an identical definition leaves an existing index as it is.
            if (!colMap.containsKey(colName)) {
                this.createIndex(colName);
                colMap.put(colName, new ArrayList<>());
            }
            colMap.get(colName).add(item);
        }

        for (Map.Entry<String, List<OilData>> entry : colMap.entrySet()) {
            // insert, unlike save, fails with a duplicate-key error when an id is already present.
            // Groups are inserted one collection at a time, in HashMap iteration order.
            template.insert( entry.getValue(), entry.getKey() );
        }
    }

    /**
     * 获取集合名，集合不存在时创建索引
     */
    private String getAndEnsureIndex(OilData oilData) {
        String colName = ColNameUtil.getColName(oilData.getTime().getTime());

        boolean existed = this.isCollectionExisted(colName);
        if (existed) {
            return colName;
        }
        // Creating an index on an absent collection also creates the collection. The name is not
        // cached here, but the next isCollectionExisted call finds the collection and caches it.
        this.createIndex(colName);

        return colName;
    }

    private void createIndex(String colName) {
        // deviceId与time联合索引
        Document deviceTimeObject = new Document();
        // Field order matters in a compound index. deviceId comes first and time second, both
        // ascending, which serves an equality match on deviceId combined with a range and sort on
        // time.
        deviceTimeObject.put("deviceId", 1);
        deviceTimeObject.put("time", 1);
        CompoundIndexDefinition deviceTimeIndexDefine = new CompoundIndexDefinition(deviceTimeObject);
        deviceTimeIndexDefine.named("deviceId_time");

        // The fixed name deviceId_time makes repeated calls refer to the same index rather than
        // adding new ones.
        template.indexOps(colName).ensureIndex(deviceTimeIndexDefine);
        logger.info("createIndex deviceId and time collection:{} index name:{} ", colName, "deviceId_time" );
    }

}
