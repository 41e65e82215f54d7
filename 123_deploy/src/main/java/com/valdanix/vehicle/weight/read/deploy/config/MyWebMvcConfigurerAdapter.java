/*
 * Supplies the web MVC configuration, which turns off Accept-header content negotiation.
 */
package com.valdanix.vehicle.weight.read.deploy.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;

/**
 * Extending WebMvcConfigurationSupport directly makes Spring Boot skip its own MVC
 * auto-configuration, so any other MVC defaults this service relies on must be set in this class.
 */
@Configuration
public class MyWebMvcConfigurerAdapter extends WebMvcConfigurationSupport {

	@Override
	public void configureContentNegotiation(ContentNegotiationConfigurer configurer) {
		// Response type is not chosen from the request's Accept header
		configurer.ignoreAcceptHeader(true);
	}
}
