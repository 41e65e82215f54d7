/*
 * Builds the Spring context first and only then calls start on its Server bean, so the TCP server
 * starts once the context is ready.
 */
package com.valdanix.vehicle.das;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;

/** vehicle-das: the vehicle terminal DAS (Server, Decoder, MsgResolver, MsgProcessor). */
@VortexApplication
public class VehicleDasApplication {

	public static void main(String[] args) {
		ApplicationContext ctx = SpringApplication.run(VehicleDasApplication.class, args);
		ctx.getBean(Server.class).start();
	}
}
