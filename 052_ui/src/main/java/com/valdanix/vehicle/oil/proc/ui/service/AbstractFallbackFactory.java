/*
 * Gives Feign fallback factories a per-class logger and one shared failure result built from the
 * API error code.
 */
package com.valdanix.vehicle.oil.proc.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.platform.error.ErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFallbackFactory {
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * String.format inserts the throwable's message into the API error message template.
     */
    protected Result getDefaultResult(Throwable throwable) {
        return Result.newFaild(ErrorCode.API_ERROR.getCode(),
                String.format(ErrorCode.API_ERROR.getMessage(), throwable.getMessage()));
    }
}
