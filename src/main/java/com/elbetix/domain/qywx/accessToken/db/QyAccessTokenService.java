/*
 * Spring service exposing the generic MyBatis-Plus save, update, page and remove operations for
 * access tokens.
 */
package com.elbetix.domain.qywx.accessToken.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class QyAccessTokenService extends ServiceImpl<QyAccessTokenMapper, QyAccessTokenEntity> {
}
