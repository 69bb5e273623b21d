/*
 * Read model of an authorization record, filled by copying same-named entity properties.
 */
package com.elbetix.domain.qywx.auth.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.auth.db.QyAuthEntity;

import java.util.Date;

import lombok.Data;

@Data
public class QyAuthDTO {

    public QyAuthDTO(QyAuthEntity entity) {
        // Matching is by property name; createTime stays null unless the entity exposes one.
        BeanUtil.copyProperties(entity, this);
    }

    private Integer id;

    private String appid;

    private String corpid;

    private String authCode;

    private Date createTime;
}
