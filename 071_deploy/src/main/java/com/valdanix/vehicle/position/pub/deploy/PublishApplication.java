/*
 * Starts a Spring Boot service that registers with a discovery service, picks up beans from every
 * package under com.valdanix, and runs without an auto-configured JDBC data source.
 */
package com.valdanix.vehicle.position.pub.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

/**
 * Excluding this auto-configuration stops Spring Boot from trying to build a DataSource, so
 * startup needs no database URL.
 */
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@ComponentScan("com.valdanix")
@EnableDiscoveryClient
public class PublishApplication {

    public static void main(String[] args) {
        SpringApplication.run(PublishApplication.class, args);
    }
}
