/*
 * Stand-in for the maker's util library: the base of every Mongo DAO, a Spring Data repository
 * that also finds by a hand-built Query. Backed by BaseMongoRepositoryImpl (see MongoRepositoryConfig).
 */
package com.valdanix.util.mongo;

import java.io.Serializable;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BaseMongoRepository<T, ID extends Serializable> extends MongoRepository<T, ID> {

    /** All documents matching the query, as one page. */
    Page<T> find(Query query);

    /** One page of the documents matching the query, with the total count. */
    Page<T> find(Query query, Pageable pageable);

    T findOne(Query query);
}
