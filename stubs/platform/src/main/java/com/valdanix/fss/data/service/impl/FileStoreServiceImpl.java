/*
 * Stand-in for the maker's file store service (FSS): keeps each uploaded file on disk, as
 * <fss.dir>/<id>/<file name>, and answers the new id.
 */
package com.valdanix.fss.data.service.impl;

import com.valdanix.fss.data.sdk.FssSdk;
import com.valdanix.fss.data.service.IFileStoreService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FileStoreServiceImpl implements IFileStoreService {

    @Value("${fss.dir:${java.io.tmpdir}/fss}")
    private String dir;

    @PostConstruct
    private void register() {
        FssSdk.register(this);
    }

    @Override
    public String upload(String fileName, byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        Path file = Paths.get(dir, id, Paths.get(fileName).getFileName().toString());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, data);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot store " + fileName, e);
        }
        return id;
    }
}
