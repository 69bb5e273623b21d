/*
 * Maps one sys_user_qy_user row, which pairs a system user id with a qy_user id.
 */
package com.elbetix.domain.qywx.userQySys.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_user_qy_user")
public class SysUserQyUserEntity extends BaseEntity {

    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * Matched to sys_user.user_id in QyUserMapper.selectAdminUserIds.
     */
    private Long sysUserId;

    /**
     * Matched to qy_user.id, the Integer key of QyUserEntity.
     */
    private Integer qyUserId;
}
