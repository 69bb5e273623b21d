/*
 * Read model for qy_user with every entity column plus createTime, filled by copying properties by
 * name.
 */
package com.elbetix.domain.qywx.user.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.user.db.QyUserEntity;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class QyUserDTO {

    /**
     * Copies matching properties from the entity. A field added here without a same-named entity
     * getter stays null.
     */
    public QyUserDTO(QyUserEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Integer id;

    private String appid;

    private String corpid;

    private String userid;

    private String openUserid;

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

    private BigDecimal balance;

    private BigDecimal balanceLimit;

    private Long ab98UserId;

    private Date createTime;
}
