/*
 * Stand-in for the maker's device-upgrade API: the status of an upgrade as kept by the service.
 */
package com.valdanix.device.upgrade.data.constant;

public enum UpgradeStatusEnum {

    UPGRADING(1),

    SUCCESS(2),

    FAIL(3);

    private final Integer value;

    UpgradeStatusEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
