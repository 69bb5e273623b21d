/*
 * Spring service exposing the generic MyBatis-Plus operations for authorization records.
 */
package com.elbetix.domain.qywx.auth.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class QyAuthService extends ServiceImpl<QyAuthMapper, QyAuthEntity> {
}
