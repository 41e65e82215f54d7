package com.valdanix.kelong.data.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * keLongData 发布服务 配置
 */
@ImportResource("classpath:dubbo-provider.xml")
@Configuration
public class KeLongDataDubboConfig {

}
