/*
 * Read model for a mainboard, built only from an entity by copying same-named properties. The
 * audit ids and the deleted flag are left out.
 */
package com.elbetix.domain.cabinet.mainboard.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardEntity;

import java.util.Date;

import lombok.Data;

@Data
public class CabinetMainboardDTO {

    public CabinetMainboardDTO(CabinetMainboardEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Long mainboardId;

    private Long cabinetId;

    private Integer lockControlNo;

    private Date createTime;
}
