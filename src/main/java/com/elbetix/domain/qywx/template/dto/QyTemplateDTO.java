/*
 * Read model for qy_template, filled by property copy. It carries every stored column, the secret
 * and both token fields included, plus createTime.
 */
package com.elbetix.domain.qywx.template.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.template.db.QyTemplateEntity;

import java.util.Date;

import lombok.Data;

@Data
public class QyTemplateDTO {

    /**
     * Copies same-named properties from the entity, so createTime comes from BaseEntity.
     */
    public QyTemplateDTO(QyTemplateEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Integer id;

    private String appid;

    private String suiteId;

    private String secret;

    private String suiteTicket;

    private String suiteAccessToken;

    private Date createTime;
}
