/*
 * Stand-in for the maker's old packet library (das.common): a packet packs its parameter map
 * into bytes and unpacks bytes into it.
 */
package com.valdanix.das.common.packet;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPacket {

    private final String name;
    private Map<String, Object> paramMap = new HashMap<>();

    public AbstractPacket(String name) {
        this.name = name;
    }

    public abstract byte[] pack();

    public abstract void unpack(byte[] bytes);

    public String getName() {
        return name;
    }

    public void put(String key, Object value) {
        paramMap.put(key, value);
    }

    public Object get(String key) {
        return paramMap.get(key);
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }
}
