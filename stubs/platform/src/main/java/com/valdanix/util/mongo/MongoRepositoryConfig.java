/*
 * Stand-in for the maker's util library: makes every Mongo DAO under com.valdanix a BaseMongoRepositoryImpl.
 * Active only where the app has Spring Data MongoDB on its classpath.
 */
package com.valdanix.util.mongo;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@Configuration
@ConditionalOnClass(name = "org.springframework.data.mongodb.core.MongoTemplate")
@EnableMongoRepositories(basePackages = "com.valdanix", repositoryBaseClass = BaseMongoRepositoryImpl.class)
public class MongoRepositoryConfig {
}
