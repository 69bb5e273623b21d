/*
 * Spring service that exposes generic MyBatis-Plus operations over SysUserQyUserMapper.
 */
package com.elbetix.domain.qywx.userQySys.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class SysUserQyUserService extends ServiceImpl<SysUserQyUserMapper, SysUserQyUserEntity> {
}
