/*
 * Stand-in for the maker's past-data SDK: the entry that finds the past-data service through ZooKeeper.
 * Here the client is the app's own PastDataServiceImpl (notices to the Kafka topic past_data, see
 * ProcessPastDataHandler); it registers itself here when the Spring context makes it.
 */
package com.valdanix.past.data;

import com.valdanix.past.data.service.IPastDataService;

public class PastSdk {

    private static volatile IPastDataService service;

    public static void register(IPastDataService pastDataService) {
        service = pastDataService;
    }

    public static IPastDataService getService(String zkConnectString) {
        if (service == null) {
            throw new IllegalStateException("no past-data client in this app (zookeeper " + zkConnectString + ")");
        }
        return service;
    }
}
