/*
 * Read model of a stored access token, filled from the entity by copying same-named properties.
 */
package com.elbetix.domain.qywx.accessToken.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;

import java.util.Date;

import lombok.Data;

@Data
public class QyAccessTokenDTO {

    public QyAccessTokenDTO(QyAccessTokenEntity entity) {
        // Copies by property name, so a renamed field on either side stays null here.
        BeanUtil.copyProperties(entity, this);
    }

    private Integer id;

    private String appid;

    private String corpid;

    private String accessToken;

    private Integer expiresIn;

    private Date createTime;
}
