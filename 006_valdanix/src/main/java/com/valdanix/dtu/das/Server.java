/*
 * Spring-managed TCP server that takes its frame decoder from a new Decoder on each request.
 */
package com.valdanix.dtu.das;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleTcpServer {
	@Override
	protected ByteToMessageDecoder getFrameDecoder() {
		// ByteToMessageDecoder holds buffered bytes, so each call returns its own instance.
		return new Decoder();
	}
}
