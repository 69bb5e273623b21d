/*
 * User view filled by copying same-named properties from the entity, createTime included.
 */
package com.elbetix.domain.shop.wxuser.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;

import java.util.Date;

import lombok.Data;

@Data
public class WxUserInfoDTO {

    public WxUserInfoDTO(WxUserInfoEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Long wxUserId;

    private String openid;

    private String nickname;

    private String mobile;

    private Date createTime;
}
