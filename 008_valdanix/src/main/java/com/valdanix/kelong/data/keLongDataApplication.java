/*
 * Boots the Spring application, scanning every package under com.valdanix for components,
 * registering as a Eureka client and enabling @Scheduled tasks.
 */
package com.valdanix.kelong.data;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.scheduling.annotation.EnableScheduling;

@EnableEurekaClient
@EnableScheduling
@SpringBootApplication(scanBasePackages = "com.valdanix")
public class keLongDataApplication  {

    public static void main(String[] args) {
        SpringApplication.run(keLongDataApplication.class, args);
    }


}
