/*
 * TCP server for these devices; its only addition to the base server is the frame Decoder.
 */
package com.valdanix.dtu.sly2;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleTcpServer {
	/**
	 * A fresh instance matters because ByteToMessageDecoder keeps accumulated bytes and must not
	 * be shared between channels.
	 */
	protected ByteToMessageDecoder getFrameDecoder() {
		return new Decoder();
	}
}
