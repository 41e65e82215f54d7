/*
 * Stand-in for the maker's data-acquisition (DAS) library: the settings of this DAS node.
 * das.node-id names the node (default: spring.application.name).
 */
package com.valdanix.das;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DasConfig {

    @Value("${das.node-id:${spring.application.name:das}}")
    private String dasNodeId;

    public String getDasNodeId() {
        return dasNodeId;
    }
}
