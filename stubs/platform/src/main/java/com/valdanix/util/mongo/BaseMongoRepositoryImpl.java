/*
 * Stand-in for the maker's util library: the implementation behind BaseMongoRepository.
 */
package com.valdanix.util.mongo;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.query.MongoEntityInformation;
import org.springframework.data.mongodb.repository.support.SimpleMongoRepository;

public class BaseMongoRepositoryImpl<T, ID extends Serializable> extends SimpleMongoRepository<T, ID>
        implements BaseMongoRepository<T, ID> {

    private final MongoOperations mongoOperations;
    private final Class<T> entityClass;

    public BaseMongoRepositoryImpl(MongoEntityInformation<T, ID> metadata, MongoOperations mongoOperations) {
        super(metadata, mongoOperations);
        this.mongoOperations = mongoOperations;
        this.entityClass = metadata.getJavaType();
    }

    @Override
    public Page<T> find(Query query) {
        List<T> content = mongoOperations.find(query, entityClass);
        return new PageImpl<>(content);
    }

    @Override
    public Page<T> find(Query query, Pageable pageable) {
        long total = mongoOperations.count(Query.of(query).limit(0).skip(0), entityClass);
        List<T> content = mongoOperations.find(Query.of(query).with(pageable), entityClass);
        return new PageImpl<>(content, pageable, total);
    }

    @Override
    public T findOne(Query query) {
        return mongoOperations.findOne(query, entityClass);
    }
}
