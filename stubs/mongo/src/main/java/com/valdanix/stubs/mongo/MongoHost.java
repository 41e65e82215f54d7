/*
 * Stand-in for the MongoDB server: an in-memory wire-protocol server (de.bwaldvogel mongo-java-server) on 127.0.0.1:27017.
 */
package com.valdanix.stubs.mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.ServerVersion;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public final class MongoHost {

    private MongoHost() {
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        // MongoDB 3.6 wire protocol: what the 4.0.x driver of Spring Boot 2.3 talks to.
        MongoServer server = new MongoServer(new MemoryBackend().version(ServerVersion.MONGO_3_6));
        server.bind("127.0.0.1", port);
        // Unlike MongoDB, data here is lost on exit.
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow, "mongo-host-shutdown"));
        System.out.println("mongo-host listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
