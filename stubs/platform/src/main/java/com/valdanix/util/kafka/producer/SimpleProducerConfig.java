/*
 * Stand-in for the maker's util library: where a SimpleProcuder sends.
 */
package com.valdanix.util.kafka.producer;

public class SimpleProducerConfig {

    private final String bootstrapServers;
    private final String clientId;

    public SimpleProducerConfig(String bootstrapServers, String clientId) {
        this.bootstrapServers = bootstrapServers;
        this.clientId = clientId;
    }

    public String getBootstrapServers() {
        return bootstrapServers;
    }

    public String getClientId() {
        return clientId;
    }
}
