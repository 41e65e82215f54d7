/*
 * Stand-in for the maker's file store service (FSS) SDK: the entry that finds FSS through ZooKeeper.
 * Here the store is the app's own FileStoreServiceImpl (files on disk); it registers itself here when
 * the Spring context makes it.
 */
package com.valdanix.fss.data.sdk;

import com.valdanix.fss.data.service.IFileStoreService;

public class FssSdk {

    private static volatile IFileStoreService service;

    public static void register(IFileStoreService fileStoreService) {
        service = fileStoreService;
    }

    public static IFileStoreService getService(String zkConnectString) {
        if (service == null) {
            throw new IllegalStateException("no file store in this app (zookeeper " + zkConnectString + ")");
        }
        return service;
    }
}
