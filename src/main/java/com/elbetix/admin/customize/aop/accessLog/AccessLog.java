/*
 * Runtime method annotation that AccessLogAspect reads to log each call's title, business type and
 * outcome.
 */
package com.elbetix.admin.customize.aop.accessLog;

import com.elbetix.common.enums.common.BusinessTypeEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AccessLog {

    String title() default "";

    BusinessTypeEnum businessType();
}
