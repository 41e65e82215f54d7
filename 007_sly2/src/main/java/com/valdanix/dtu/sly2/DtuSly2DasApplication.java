/*
 * Starts the Spring Boot context, then fetches the Server bean and starts it.
 */
package com.valdanix.dtu.sly2;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;

@VortexApplication
public class DtuSly2DasApplication {
	public static void main(String[] args) {
		ApplicationContext ctx = SpringApplication.run(DtuSly2DasApplication.class, args);

		Server server = ctx.getBean(Server.class);
		server.start();
	}
}
