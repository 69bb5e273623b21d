/*
 * MyBatis-Plus mapper giving generic CRUD on sys_user_qy_user.
 */
package com.elbetix.domain.qywx.userQySys.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface SysUserQyUserMapper extends BaseMapper<SysUserQyUserEntity> {
}
