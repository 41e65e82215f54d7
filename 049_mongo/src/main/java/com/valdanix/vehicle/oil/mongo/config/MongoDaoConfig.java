/*
 * Registers the oil-data read and save DAOs that are used when MongoDB is the configured store.
 * Each pair of beans uses the same storage test and then splits on
 * vehicle.oil.mongodb.singleTable. When that flag is true, the repository-backed DAO that uses one
 * collection is created. When it is false, the MongoTemplate DAO that spreads records over monthly
 * collections is created. The two conditions in a pair differ only by negating that flag, so at
 * most one read DAO and one save DAO exist.
 */
package com.valdanix.vehicle.oil.mongo.config;

import com.valdanix.vehicle.oil.mongo.dao.IOilDataReadDao;
import com.valdanix.vehicle.oil.mongo.dao.IOilDataSaveDao;
import com.valdanix.vehicle.oil.mongo.dao.MongoOilDataReadDaoImpl;
import com.valdanix.vehicle.oil.mongo.dao.MongoOilDataSaveDaoImpl;
import com.valdanix.vehicle.oil.mongo.dao.MonthMongoOilDataReadDaoImpl;
import com.valdanix.vehicle.oil.mongo.dao.MonthMongoOilDataSaveDaoImpl;
import com.valdanix.vehicle.oil.mongo.dao.OilDataDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * Mongodb 配置
 */
@Configuration
public class MongoDaoConfig {
    private static final Logger logger = LoggerFactory.getLogger(MongoDaoConfig.class);

    /**
     * 实时油量 - mongodb读取
     */
    @Bean
    @ConditionalOnExpression("('${vehicle.oil.read.storage.cold.database}'.equals('mongodb') or '${vehicle.oil.read.storage.hot.database}'.equals('mongodb')) and ${vehicle.oil.mongodb.singleTable}")
    public IOilDataReadDao mongoReadRepository(OilDataDao oilDataDao){
        // This bean is created when either the cold or the hot read storage is mongodb and
        // singleTable is true. Queries then go through the OilDataDao repository.
        logger.info(">>>>> mongodb: bean for {}", MongoOilDataReadDaoImpl.class);
        return new MongoOilDataReadDaoImpl(oilDataDao);
    }
    /**
     * This bean uses the same read-storage test with singleTable false. Reads are answered from
     * per-month collections through MongoTemplate.
     */
    @Bean
    @ConditionalOnExpression("('${vehicle.oil.read.storage.cold.database}'.equals('mongodb') or '${vehicle.oil.read.storage.hot.database}'.equals('mongodb')) and !${vehicle.oil.mongodb.singleTable}")
    public IOilDataReadDao monthMongoReadRepository(MongoTemplate mongoTemplate){
        logger.info(">>>>> mongodb: bean for {}", MonthMongoOilDataReadDaoImpl.class);
        return new MonthMongoOilDataReadDaoImpl(mongoTemplate);
    }

    /**
     * 实时油量 - mongodb存储
     */
    @Bean
    @ConditionalOnExpression("('${vehicle.oil.save.storage.database}'.equals('mongodb')) and ${vehicle.oil.mongodb.singleTable}")
    public IOilDataSaveDao mongoSaveRepository(OilDataDao oilDataDao){
        // This bean is created only when the save storage is mongodb and singleTable is true.
        // Writes then go through the OilDataDao repository.
        logger.info(">>>>> mongodb: bean for {}", MongoOilDataSaveDaoImpl.class);
        return new MongoOilDataSaveDaoImpl(oilDataDao);
    }
    /**
     * This is the save counterpart for singleTable false. Each record is written to the collection
     * named after its month.
     */
    @Bean
    @ConditionalOnExpression("('${vehicle.oil.save.storage.database}'.equals('mongodb')) and !${vehicle.oil.mongodb.singleTable}")
    public IOilDataSaveDao monthMongoSaveRepository(MongoTemplate mongoTemplate){
        logger.info(">>>>> mongodb: bean for {}", MonthMongoOilDataSaveDaoImpl.class);
        return new MonthMongoOilDataSaveDaoImpl(mongoTemplate);
    }
}
