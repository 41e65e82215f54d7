package com.valdanix.vehicle.data.config;

import com.valdanix.vehicle.data.VehicleDataApplication;

import javax.sql.DataSource;

import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

/**
 * MySQL (spring.datasource) 的JPA持久化单元 mySqlPersistenceUnit, MySQL的DAO和数据迁移服务使用
 */
@Configuration
public class MySqlPersistenceConfig {

	/**
	 * The persistence unit name used by the MySQL DAOs and the data transfer service.
	 */
	public static final String PERSISTENCE_UNIT = "mySqlPersistenceUnit";

	@Bean
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(EntityManagerFactoryBuilder builder,
			DataSource dataSource) {
		// Scans for entities from VehicleDataApplication's package down, on the spring.datasource
		// DataSource.
		return builder.dataSource(dataSource).packages(VehicleDataApplication.class).persistenceUnit(PERSISTENCE_UNIT)
				.build();
	}
}
