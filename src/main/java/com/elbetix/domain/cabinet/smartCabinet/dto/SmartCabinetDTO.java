/*
 * Read model of a smart cabinet, filled from an entity by copying properties with the same names.
 */
package com.elbetix.domain.cabinet.smartCabinet.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;

import java.util.Date;

import lombok.Data;

@Data
public class SmartCabinetDTO {

    public SmartCabinetDTO(SmartCabinetEntity entity) {
        // Matching is by property name, so renaming a field here or on the entity without the
        // other leaves it null.
        BeanUtil.copyProperties(entity, this);
    }

    private Long cabinetId;

    private String cabinetName;

    private Long shopId;

    private Integer mode;

    private Integer returnDeadline;

    private Date createTime;
}
