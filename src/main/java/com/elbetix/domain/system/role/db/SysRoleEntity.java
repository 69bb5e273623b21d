/*
 * MyBatis-Plus entity for table sys_role, keyed by the database-assigned role_id, adding a name
 * and a lookup key to the shared BaseEntity columns; Lombok equality includes the inherited
 * fields.
 */
package com.elbetix.domain.system.role.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_role")
public class SysRoleEntity extends BaseEntity {

    @TableId(value = "role_id", type = IdType.AUTO)
    private Long roleId;

    private String roleName;

    private String roleKey;
}
