/*
 * Read model for a qy_message row, filled from the entity, including createTime from BaseEntity.
 */
package com.elbetix.domain.qywx.message.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.message.db.QyMessageEntity;

import java.util.Date;

import lombok.Data;

@Data
public class QyMessageDTO {

    /**
     * Copies by property name, so a field added here is filled only if the entity has a getter
     * with the same name.
     */
    public QyMessageDTO(QyMessageEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Integer id;

    private String appid;

    private String corpid;

    private String touser;

    private String content;

    private Date createTime;
}
