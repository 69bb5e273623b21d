/*
 * Provides diagnostic GET endpoints under /test. They are a timestamp echo, a report of the Redis
 * host and port read from configuration, and a Redis round trip that writes the current time
 * through RedisUtil and reads it back.
 */
package com.elbetix.admin.controller.common;

import com.elbetix.infrastructure.cache.RedisUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.RedisConnectionFailureException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test")
public class TestController {

    /**
     * Both values are injected from properties, so /redisIp reports configuration, not a live
     * connection.
     */
    @Value("${spring.redis.host}")
    private String redisHost;

    @Value("${spring.redis.port}")
    private String redisPort;


    @Autowired
    private RedisUtil redisUtil;

    @GetMapping("/time")
    public String getTime() {
        // Appends milliseconds since the epoch after a fixed label.
        return "version 0.0.1 time:" + (new Date().getTime());
    }


    @GetMapping("/redisIp")
    public String getRedisIp() {
        return "Redis服务ip:" + redisHost + " 端口:" + redisPort;
    }

    @GetMapping("/testRedis")
    public String testRedisConnection() {
        try {
            // 测试写入Redis
            String testKey = "shop-back-end:test";
            long timestamp = new Date().getTime();
            redisUtil.setCacheObject(testKey, timestamp);

            // 测试读取Redis
            Long storedValue = redisUtil.getCacheObject(testKey);

            // The timestamp is boxed to Long, so equals compares by value. A missing key returns
            // null and falls through to the mismatch message.
            if (storedValue != null && storedValue.equals(timestamp)) {
                return "Redis连接正常，读写测试通过";
            } else {
                return "Redis读写测试异常：读取值与写入值不匹配";
            }
        } catch (RedisConnectionFailureException e) {
            // Connection failures are caught before the general Exception so they get their own
            // message.
            return "Redis连接失败：" + e.getMessage();
        } catch (Exception e) {
            return "Redis操作异常：" + e.getMessage();
        }
    }

}
