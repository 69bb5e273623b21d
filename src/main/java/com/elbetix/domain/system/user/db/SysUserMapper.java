/*
 * MyBatis-Plus mapper for sys_user with only the inherited generic CRUD statements.
 */
package com.elbetix.domain.system.user.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface SysUserMapper extends BaseMapper<SysUserEntity> {
}
