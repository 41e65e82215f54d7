/*
 * Starts Spring with component scanning across every com.valdanix package, so base-library beans
 * are registered as well, then looks up the TCP server bean and starts it.
 */
package com.valdanix.dtu.das;

import com.valdanix.das.core.IServer;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan(value={"com.valdanix"})
public class DtuDasApplication {

	public static void main(String[] args) {
		ApplicationContext ctx = SpringApplication.run(DtuDasApplication.class, args);

		// The server is looked up by its concrete class, and start runs only after the whole
		// context is built.
		IServer server = ctx.getBean(Server.class);
		server.start();
	}
}
