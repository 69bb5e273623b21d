/*
 * Spring service exposing MyBatis-Plus's generic operations on roles, plus a lookup by role key.
 */
package com.elbetix.domain.system.role.db;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class SysRoleService extends ServiceImpl<SysRoleMapper, SysRoleEntity> {

    /**
     * LIMIT 1 keeps getOne to a single row even if a key repeats; no match gives null.
     */
    public SysRoleEntity getByRoleKey(String roleKey) {
        return getOne(new LambdaQueryWrapper<SysRoleEntity>().eq(SysRoleEntity::getRoleKey, roleKey).last("LIMIT 1"));
    }
}
