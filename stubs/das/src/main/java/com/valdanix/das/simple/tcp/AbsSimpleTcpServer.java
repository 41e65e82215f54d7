/*
 * Stand-in for the maker's data-acquisition (DAS) library: a Netty TCP server for devices, on
 * the port das.tcp.port. Each channel gets the subclass's frame decoder; each frame goes to the
 * ISimpleMsgResolver bean, each resulting device message to the InboundMsgProcessor bean, and
 * those it lets go on to MsgThrower. A connected DeviceConnectionMsg (the framework's own, not
 * shown to the processor) binds the device to its channel (see NettyUtil) and is thrown; when
 * that channel closes, a disconnected one is thrown. A frame that fails is
 * dropped; a channel whose decoder fails is closed; other channels go on.
 */
package com.valdanix.das.simple.tcp;

import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.core.IServer;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.util.ReferenceCountUtil;

import java.nio.ByteBuffer;
import java.util.List;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

public abstract class AbsSimpleTcpServer implements IServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbsSimpleTcpServer.class);

    @Autowired
    private Environment environment;
    @Autowired
    private ISimpleMsgResolver resolver;
    @Autowired
    private InboundMsgProcessor processor;
    @Autowired
    private MsgThrower msgThrower;
    @Autowired
    private DasConfig dasConfig;

    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;

    /** A new decoder for each channel. */
    protected abstract ByteToMessageDecoder getFrameDecoder();

    @Override
    public synchronized void start() {
        if (bossGroup != null) {
            return;
        }
        int port = environment.getRequiredProperty("das.tcp.port", Integer.class);
        bossGroup = new NioEventLoopGroup(1);
        workerGroup = new NioEventLoopGroup();
        new ServerBootstrap().group(bossGroup, workerGroup).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(getFrameDecoder(), new FrameHandler());
                    }
                }).bind(port).syncUninterruptibly();
        LOGGER.info("{} listens on TCP port {}", getClass().getSimpleName(), port);
    }

    @PreDestroy
    public synchronized void stop() {
        if (bossGroup != null) {
            bossGroup.shutdownGracefully().syncUninterruptibly();
            workerGroup.shutdownGracefully().syncUninterruptibly();
            bossGroup = null;
        }
    }

    private void onMsg(Channel channel, IMsg msg) {
        if (msg instanceof DeviceConnectionMsg && ((DeviceConnectionMsg) msg).isConnected()) {
            NettyUtil.bind(channel, msg.getSourceDeviceType(), msg.getSourceDeviceId());
        }
        if (msg instanceof DeviceConnectionMsg || processor.processInboundMsg(msg, false)) {
            msgThrower.sendToQueue(msg);
        }
    }

    private class FrameHandler extends ChannelInboundHandlerAdapter {

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object frame) {
            try {
                ByteBuf buf = (ByteBuf) frame;
                byte[] bytes = new byte[buf.readableBytes()];
                buf.readBytes(bytes);
                List<IMsg> msgs = resolver.bufToMsg(ctx, ByteBuffer.wrap(bytes));
                if (msgs != null) {
                    for (IMsg msg : msgs) {
                        onMsg(ctx.channel(), msg);
                    }
                }
            } catch (Exception e) {
                LOGGER.error("drop a frame of " + ctx.channel(), e);
            } finally {
                ReferenceCountUtil.release(frame);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            Channel channel = ctx.channel();
            if (NettyUtil.unbind(channel)) {
                DeviceConnectionMsg msg = new DeviceConnectionMsg();
                msg.setSourceDevice(NettyUtil.getDeviceType(channel), NettyUtil.getClientId(channel));
                msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
                msg.setConnected(false);
                msg.setDasNodeId(dasConfig.getDasNodeId());
                msgThrower.sendToQueue(msg);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            LOGGER.error("close " + ctx.channel(), cause);
            ctx.close();
        }
    }
}
