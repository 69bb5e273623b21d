/*
 * Maps one qy_user row: identity and directory fields, mostly stored as strings, plus a balance, a
 * balance limit and ab98UserId. Lombok equality includes the BaseEntity fields.
 */
package com.elbetix.domain.qywx.user.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("qy_user")
public class QyUserEntity extends BaseEntity {

    /**
     * Database-generated key. The sys_user_qy_user link table stores it as qy_user_id.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    @NotBlank
    private String appid;

    /**
     * Scopes the user. The admin lookup, balance totals and ab98UserId lookup all filter on it.
     */
    @NotBlank
    private String corpid;

    /**
     * Not unique on its own, because getUserByUserId can return several rows for one value.
     */
    @NotBlank
    private String userid;

    private String openUserid;

    @NotBlank
    private String name;

    private String department;

    private String userOrder;

    private String position;

    private String mobile;

    private String gender;

    private String email;

    private String bizMail;

    private String directLeader;

    private String isLeaderInDept;

    private String telephone;

    private String alias;

    private String address;

    private String mainDepartment;

    private String avatar;

    private String thumbAvatar;

    private String status;

    private String qrCode;

    private String externalPosition;

    private String enable;

    /**
     * Summed by QyUserApplicationService.selectTotalBalance, optionally for a single corpid.
     */
    private BigDecimal balance;

    private BigDecimal balanceLimit;

    /**
     * Looked up together with corpid by QyUserService.getUserByAb98UserId.
     */
    private Long ab98UserId;
}
