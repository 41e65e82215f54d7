// Stand-in for the Baidu Cloud TSDB server: answers the calls of the bce-java-sdk TsdbClient
// (writeDatapoints, queryDatapoints) from what was written to it, kept in memory. Not the real server.
package com.valdanix.stubs.tsdb;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * HTTP front of the stand-in. Routes (as sent by bce-java-sdk 0.10.326):
 * <ul>
 *   <li>{@code POST /v1/datapoint} (body usually gzip-encoded) {"datapoints":[...]} -> {}</li>
 *   <li>{@code PUT /v1/datapoint?query} {"queries":[...]} -> {"results":[...]}</li>
 * </ul>
 * Any BCE credentials are accepted; the optional {@code database} parameter is ignored (one store).
 * Errors are answered in the BCE error shape {"requestId","code","message"}.
 */
public final class TsdbHost {

    static final ObjectMapper JSON = new ObjectMapper();

    private TsdbHost() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        TsdbStore store = new TsdbStore();
        // Binds only to the loopback address, so only clients on the same machine can reach it,
        // unlike the real TSDB service, which clients reach over the network at its endpoint.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, store));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("tsdb-host (Baidu TSDB stand-in) listening on http://127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange, TsdbStore store) throws IOException {
        String requestId = UUID.randomUUID().toString();
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            boolean query = hasParam(exchange.getRequestURI().getRawQuery(), "query");
            if ("/v1/datapoint".equals(path) && "POST".equals(method) && !query) {
                store.write(readJson(exchange));
                send(exchange, 200, JSON.createObjectNode(), requestId);
            } else if ("/v1/datapoint".equals(path) && "PUT".equals(method) && query) {
                send(exchange, 200, store.query(readJson(exchange)), requestId);
            } else {
                send(exchange, 404, error(requestId, "NotFound",
                        "the TSDB stand-in does not serve " + method + " " + exchange.getRequestURI()), requestId);
            }
        } catch (TsdbStore.BadRequest | IOException e) {
            send(exchange, 400, error(requestId, "BadRequest", e.getMessage()), requestId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, error(requestId, "InternalError", String.valueOf(e)), requestId);
        } finally {
            exchange.close();
        }
    }

    private static boolean hasParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return false;
        }
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            if ((eq < 0 ? part : part.substring(0, eq)).equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static JsonNode readJson(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        if (buf.size() == 0) {
            throw new TsdbStore.BadRequest("request body is empty");
        }
        return JSON.readTree(buf.toByteArray());
    }

    private static ObjectNode error(String requestId, String code, String message) {
        ObjectNode node = JSON.createObjectNode();
        node.put("requestId", requestId);
        node.put("code", code);
        node.put("message", message);
        return node;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body, String requestId) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.getResponseHeaders().set("x-bce-request-id", requestId);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
