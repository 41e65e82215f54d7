/*
 * Stand-in for the maker's file store service (FSS) SDK: stores a file and answers its id.
 */
package com.valdanix.fss.data.service;

public interface IFileStoreService {

    String upload(String fileName, byte[] data);
}
