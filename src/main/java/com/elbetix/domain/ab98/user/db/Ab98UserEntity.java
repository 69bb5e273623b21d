/*
 * Row of the ab98_user table: a database-generated id, a name and a tel, plus the audit and
 * soft-delete columns inherited from BaseEntity.
 */
package com.elbetix.domain.ab98.user.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ab98_user")
public class Ab98UserEntity extends BaseEntity {

    @TableId(value = "ab98_user_id", type = IdType.AUTO)
    private Long ab98UserId;

    private String name;

    private String tel;
}
