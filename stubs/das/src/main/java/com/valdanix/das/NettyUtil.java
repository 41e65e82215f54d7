/*
 * Stand-in for the maker's data-acquisition (DAS) library: what a device's channel knows about
 * it. Once the device logs in, its id (the client id) and type are bound to its channel, and the
 * channel can be found by type and id for downlink.
 */
package com.valdanix.das;

import io.netty.channel.Channel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NettyUtil {

    private static final AttributeKey<String> CLIENT_ID = AttributeKey.valueOf("clientId");
    private static final AttributeKey<String> DEVICE_TYPE = AttributeKey.valueOf("deviceType");
    private static final Map<String, Channel> CHANNELS = new ConcurrentHashMap<>();

    /** The id of the device logged in on this channel, null before login. */
    public static String getClientId(Channel channel) {
        return channel.attr(CLIENT_ID).get();
    }

    public static String getDeviceType(Channel channel) {
        return channel.attr(DEVICE_TYPE).get();
    }

    public static String getChannelRemoteIP(Channel channel) {
        InetSocketAddress address = (InetSocketAddress) channel.remoteAddress();
        return address == null ? null : address.getAddress().getHostAddress();
    }

    public static void bind(Channel channel, String deviceType, String deviceId) {
        channel.attr(DEVICE_TYPE).set(deviceType);
        channel.attr(CLIENT_ID).set(deviceId);
        CHANNELS.put(deviceType + deviceId, channel);
    }

    /** Forgets the channel; false if no device was logged in on it. */
    public static boolean unbind(Channel channel) {
        String deviceId = getClientId(channel);
        if (deviceId == null) {
            return false;
        }
        CHANNELS.remove(getDeviceType(channel) + deviceId, channel);
        return true;
    }

    public static Channel getChannel(String deviceType, String deviceId) {
        return CHANNELS.get(deviceType + deviceId);
    }
}
