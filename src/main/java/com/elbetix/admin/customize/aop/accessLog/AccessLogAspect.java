/*
 * Wraps every method that carries AccessLog. It reads the signed-in user's name before the call,
 * then writes one info line with the title, business type, short method signature and either ok or
 * the thrown exception. The exception is rethrown unchanged, so callers see the same failure.
 */
package com.elbetix.admin.customize.aop.accessLog;

import lombok.extern.slf4j.Slf4j;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Slf4j
@Aspect
@Component
public class AccessLogAspect {

    @Around("@annotation(accessLog)")
    public Object log(ProceedingJoinPoint joinPoint, AccessLog accessLog) throws Throwable {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        // With no authentication the user name is empty rather than null.
        String user = auth == null ? "" : auth.getName();
        try {
            Object result = joinPoint.proceed();
            log.info("access log: {} {} {} by {}: ok", accessLog.title(), accessLog.businessType(),
                    joinPoint.getSignature().toShortString(), user);
            return result;
        } catch (Throwable e) {
            log.info("access log: {} {} {} by {}: {}", accessLog.title(), accessLog.businessType(),
                    joinPoint.getSignature().toShortString(), user, e.toString());
            throw e;
        }
    }
}
