package com.elbetix.admin.customize.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.stereotype.Component;

/**
 * Sign-in stand-in: the sign-in service is not part of this back end, so one user from the settings
 * signs in with HTTP Basic. Every request is let through, as the controllers carry no other check;
 * only @PreAuthorize methods need the signed-in user's authority.
 */
@Configuration
@EnableMethodSecurity
public class SecurityConfig {

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        return http.csrf().disable()
                .authorizeRequests().anyRequest().permitAll().and()
                .httpBasic().and()
                .build();
    }

    @Bean
    public UserDetailsService userDetailsService(@Value("${shop.admin.username}") String username,
                                                 @Value("${shop.admin.password}") String password) {
        return new InMemoryUserDetailsManager(User.withUsername(username).password("{noop}" + password)
                .authorities("welcome:info").build());
    }

    @Component("permission")
    public static class PermissionService {

        public boolean has(String permission) {
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();
            return auth != null && auth.getAuthorities().stream().anyMatch(a -> permission.equals(a.getAuthority()));
        }
    }
}
