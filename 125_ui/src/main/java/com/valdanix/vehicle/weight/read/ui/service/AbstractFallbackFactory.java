/*
 * Shared base for Feign fallbacks, turning any call failure into one generic API error result.
 */
package com.valdanix.vehicle.weight.read.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.platform.error.ErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 降级处理（根据异常返回对应的接口结果）
 *
 */
public abstract class AbstractFallbackFactory {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 获取默认结果
     */
    protected Result getDefaultResult(Throwable error) {
        // Keeps the API_ERROR code and formats the cause's message into that error's message
        // template.
        return Result.newFaild(ErrorCode.API_ERROR.getCode(), String.format(ErrorCode.API_ERROR.getMessage(), error.getMessage()));
    }
}
