/*
 * Stand-in for the maker's message publishing service (MPS): the SDK entry that finds the MPS
 * client through ZooKeeper. Here the client is the app's own MsgPubServiceImpl, which publishes
 * to Kafka like IMpsApiService; it registers itself here when the Spring context makes it.
 */
package com.valdanix.mps;

import com.valdanix.mps.service.IMsgPubService;

public class MPS {

    private static volatile IMsgPubService service;

    public static void register(IMsgPubService pubService) {
        service = pubService;
    }

    public static IMsgPubService getService(String zkConnectString) {
        if (service == null) {
            throw new IllegalStateException("no MPS client in this app (zookeeper " + zkConnectString + ")");
        }
        return service;
    }
}
