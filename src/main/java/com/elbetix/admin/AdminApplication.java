/*
 * Boots the Spring application, scanning components under com.elbetix and registering MyBatis
 * mapper interfaces from any db package under com.elbetix.domain. It adds a MyBatis-Plus
 * pagination interceptor, so Page arguments become counted, limited MariaDB queries. It also turns
 * on scheduled tasks through a nested configuration that depends on a property.
 */
package com.elbetix.admin;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication(scanBasePackages = "com.elbetix")
@MapperScan("com.elbetix.domain.**.db")
public class AdminApplication {

    public static void main(String[] args) {
        SpringApplication.run(AdminApplication.class, args);
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }

    /**
     * A missing shop.scheduling property counts as true; any value other than true leaves
     * scheduling off.
     */
    @Configuration
    @EnableScheduling
    @ConditionalOnProperty(name = "shop.scheduling", havingValue = "true", matchIfMissing = true)
    static class SchedulingConfig {
    }
}
