package com.valdanix.vehicle.das;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

/** The TCP server the vehicle terminals connect to (das.tcp.port). */
@Component
public class Server extends AbsSimpleTcpServer {

	/**
	 * A new Decoder for each connection, since ByteToMessageDecoder keeps per-channel state and
	 * cannot be shared.
	 */
	@Override
	protected ByteToMessageDecoder getFrameDecoder() {
		return new Decoder();
	}
}
