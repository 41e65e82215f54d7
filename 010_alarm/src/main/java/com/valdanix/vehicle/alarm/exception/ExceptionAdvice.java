/*
 * Turns any Exception escaping a controller into a logged failure response, so clients get a
 * Result body instead of the default error page.
 */
package com.valdanix.vehicle.alarm.exception;

import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class ExceptionAdvice {
    private static final Logger log = LoggerFactory.getLogger(ExceptionAdvice.class);

    /**
     * Only Exception and its subclasses match; Error types fall through to the container.
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public Result handleException(Throwable throwable) {

        log.error("通用异常处理", throwable);

        // The exception message, possibly null, becomes the failure text.
        return Result.newFaild(throwable.getMessage());
    }
}
