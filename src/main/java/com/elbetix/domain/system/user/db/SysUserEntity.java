/*
 * MyBatis-Plus entity for table sys_user, keyed by the database-assigned user_id and linking each
 * user to at most one role through roleId; the password column stores whatever string is set,
 * which UserModel turns into a BCrypt hash.
 */
package com.elbetix.domain.system.user.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_user")
public class SysUserEntity extends BaseEntity {

    @TableId(value = "user_id", type = IdType.AUTO)
    private Long userId;

    private String username;

    private String nickname;

    private String phoneNumber;

    private String email;

    private String password;

    private Integer status;

    private Long roleId;
}
