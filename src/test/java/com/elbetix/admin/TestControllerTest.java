/*
 * Checks the diagnostic endpoints: the server time after a fixed prefix, the configured Redis host
 * and port, and a write-then-read round trip against a live Redis.
 */
package com.elbetix.admin;

import static org.hamcrest.Matchers.matchesPattern;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;

class TestControllerTest extends AbstractWebTest {

    @Test
    void timeAnswersVersionAndEpochMillis() throws Exception {
        long before = System.currentTimeMillis();
        String body = mvc.perform(get("/test/time")).andReturn().getResponse().getContentAsString();
        // Strips the fixed prefix; the rest must parse as epoch milliseconds taken between the two
        // clock reads.
        long time = Long.parseLong(body.substring("version 0.0.1 time:".length()));
        org.junit.jupiter.api.Assertions.assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    void redisIpAnswersConfiguredHostAndPort() throws Exception {
        // Expects the loopback host followed, somewhere later, by the default Redis port.
        mvc.perform(get("/test/redisIp")).andExpect(content().string(matchesPattern(".*127\\.0\\.0\\.1.*6379")));
    }

    @Test
    void testRedisWritesAndReadsBackOnRealServer() throws Exception {
        mvc.perform(get("/test/testRedis")).andExpect(content().string("Redis连接正常，读写测试通过"));
    }
}
