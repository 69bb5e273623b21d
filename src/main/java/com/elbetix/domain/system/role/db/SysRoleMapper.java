/*
 * MyBatis-Plus mapper for sys_role with only the inherited generic CRUD statements.
 */
package com.elbetix.domain.system.role.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface SysRoleMapper extends BaseMapper<SysRoleEntity> {
}
