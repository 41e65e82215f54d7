/*
 * Stand-in for the maker's device util library: the first Disruptor stage. It reads the published
 * "msgStr" (a CacheMsgWrap as JSON, as a DAS writes it to Kafka) and puts its device message under
 * "message" for the next stages.
 */
package com.valdanix.device.util.disruptor.handler;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.device.util.disruptor.event.ValueEvent;

import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnClass(name = "com.lmax.disruptor.EventHandler")
public class JsonParseHandler extends AbstractEventHandler {

    @Override
    @SuppressWarnings("unchecked")
    protected void process(ValueEvent event) {
        Map<String, Object> paramMap = (Map<String, Object>) event.getValue();
        CacheMsgWrap wrap = JSON.parseObject((String) paramMap.get("msgStr"), CacheMsgWrap.class);
        if (wrap == null || wrap.getMsg() == null) {
            throw new IllegalArgumentException("not a device message: " + paramMap.get("msgStr"));
        }
        paramMap.put("message", wrap.getMsg());
    }
}
