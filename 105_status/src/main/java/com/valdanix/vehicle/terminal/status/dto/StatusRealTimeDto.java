package com.valdanix.vehicle.terminal.status.dto;

import java.io.Serializable;

/**
 * Missing from the first commit: the latest status of a terminal, as ITerminalStatusService.findLastest answers it.
 * Nothing in the tree builds or reads one (the interface has no implementation or caller), so it holds no members.
 */
public class StatusRealTimeDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms compatible when members are added.
     */
    private static final long serialVersionUID = 1L;
}
