/*
 * Saves positions into monthly collections named by ColNameUtil from each record's gpsTime, the
 * same naming the read side uses. A parallel stream groups the records by collection. Computing
 * each group key checks a concurrent cache, then the database, and ensures the guid plus gps_time
 * index on any collection not yet present. Each group is then written with one insert.
 */
package com.valdanix.vehicle.position.mongo.dao;

import com.google.common.collect.Sets;
import com.valdanix.vehicle.position.mongo.model.MongoModel;
import com.valdanix.vehicle.position.mongo.util.ColNameUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.CompoundIndexDefinition;

public class MongoSavePositionRepository implements ISavePositionRepository 
{
	
	private  static final Logger logger  = LoggerFactory.getLogger(MongoSavePositionRepository.class);
	
	@Autowired
    private MongoTemplate template;
	// filled from the parallel stream in saveAll, so it must be thread-safe
	private Set<String> existedColSet = Sets.newConcurrentHashSet();
	
	/**
	 * A name is cached only after collectionExists confirms it, and it is never removed.
	 */
	private boolean isCollectionExisted(String colName){
	     if(existedColSet.contains(colName)){
	            return true;
	      }
	      boolean exists = template.collectionExists(colName);
	      if(exists){
	            existedColSet.add(colName);
	            return true;
	      }
	      return false;
	}
    
    @Override
    public void saveAll(List<MongoModel> list)
    {
    	long startTime = System.currentTimeMillis();
        // The grouping classifier checks existence and may create indexes, and it runs on several
        // threads. An empty list gives no groups and no inserts.
        Map<String, List<MongoModel>> rawDataMap = list.parallelStream()
                                                                 .collect(Collectors.groupingBy(rawData -> getCollectionWithEnsureIndex(rawData)));
        for(Map.Entry<String, List<MongoModel>>  entry : rawDataMap.entrySet()){
            template.insert(entry.getValue(), entry.getKey());
      }
      logger.info("saveAll - mongo cost:{}", System.currentTimeMillis() - startTime);
    }
      
    private String getCollectionWithEnsureIndex(MongoModel data){
         String colName = ColNameUtil.getColName(data.getGpsTime());
         boolean existed = isCollectionExisted(colName);
         if(existed){
            return colName;
         }
         // The new name is not cached here, so the next record for this month goes back to
         // collectionExists.
         ensureIndex(colName);
         return colName;
    }
    
    private void ensureIndex(String colName){
    	Document doc = new Document();
    	doc.put(MongoModel.GUID, 1);
    	doc.put(MongoModel.GPS_TIME, 1);
        // Ascending guid then gps_time fits the read side's filter on device and time range.
        CompoundIndexDefinition index = new CompoundIndexDefinition(doc);
        index.background();
        index.named(MongoModel.GUID_GPS_TIME_INDEX);
        template.indexOps(colName).ensureIndex(index);//添加索引
        logger.info("ensureIndex - colName:{} index:{} ", colName, MongoModel.GUID_GPS_TIME_INDEX);
   }
}
