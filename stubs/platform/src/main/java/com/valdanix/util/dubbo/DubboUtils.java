/*
 * Stand-in for the maker's util library: a Dubbo reference to a service interface, found through the
 * ZooKeeper registry at zkAddress (com.alibaba:dubbo 2.6). One reference per registry and interface.
 */
package com.valdanix.util.dubbo;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DubboUtils {

    private static final Map<String, Object> REFERENCES = new ConcurrentHashMap<>();

    /** appName names the application whose services are referenced (the consumer is called appName-consumer). */
    @SuppressWarnings("unchecked")
    public static <T> T getServcieReference(String appName, String zkAddress, Class<T> clazz) {
        return (T) REFERENCES.computeIfAbsent(zkAddress + "/" + clazz.getName(), k -> {
            ApplicationConfig application = new ApplicationConfig(appName + "-consumer");
            application.setQosEnable(false);
            ReferenceConfig<T> reference = new ReferenceConfig<>();
            reference.setApplication(application);
            reference.setRegistry(new RegistryConfig("zookeeper://" + zkAddress));
            reference.setInterface(clazz);
            return reference.get();
        });
    }
}
