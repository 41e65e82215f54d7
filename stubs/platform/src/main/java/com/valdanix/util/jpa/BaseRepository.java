/*
 * Stand-in for the maker's util library: the base of every JPA DAO, a Spring Data JPA repository
 * that also finds by Specification. Spring Data JPA implements it (SimpleJpaRepository).
 */
package com.valdanix.util.jpa;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BaseRepository<T, ID extends Serializable> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {
}
