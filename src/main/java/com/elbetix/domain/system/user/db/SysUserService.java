/*
 * Spring service giving the user model MyBatis-Plus's generic query and save operations on
 * sys_user.
 */
package com.elbetix.domain.system.user.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class SysUserService extends ServiceImpl<SysUserMapper, SysUserEntity> {
}
