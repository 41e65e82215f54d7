/*
 * Registers the MongoDB position repositories as Spring beans. Each bean exists only when its own
 * property equals mongodb, so reads and saves can be pointed at this store separately. The objects
 * are built with new, and Spring still injects their @Autowired MongoTemplate fields because they
 * are returned from @Bean methods.
 */
package com.valdanix.vehicle.position.mongo.config;

import com.valdanix.vehicle.position.mongo.dao.IReadPositionRepository;
import com.valdanix.vehicle.position.mongo.dao.ISavePositionRepository;
import com.valdanix.vehicle.position.mongo.dao.MongoReadPositionRepository;
import com.valdanix.vehicle.position.mongo.dao.MongoSavePositionRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MongoDaoConfig 
{
    private static final Logger logger  = LoggerFactory.getLogger(MongoDaoConfig.class);
    
    /**
     * Created only when vehicle.position.read.storage.database is exactly mongodb; any other value
     * skips this bean.
     */
    @Bean
    @ConditionalOnExpression("'${vehicle.position.read.storage.database}'.equals('mongodb')")
    public IReadPositionRepository mongoReadRepository()
    {
    	logger.info(">>>>> mongodb: bean for {}", MongoReadPositionRepository.class);
        return new MongoReadPositionRepository();
    }
    
    /**
     * The same rule applies to the save side, keyed on vehicle.position.save.storage.database.
     */
    @Bean
    @ConditionalOnExpression("'${vehicle.position.save.storage.database}'.equals('mongodb')")
    public ISavePositionRepository mongoSaveRepository()
    {
    	logger.info(">>>>> mongodb: bean for {}", MongoSavePositionRepository.class);
        return new MongoSavePositionRepository();
    }
}
