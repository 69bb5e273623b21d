/*
 * Read model for a cabinet cell. The entity constructor copies same-named properties, so fields
 * missing here, such as the audit ids and the deleted flag, are not exposed.
 */
package com.elbetix.domain.cabinet.cell.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CabinetCellDTO {

    public CabinetCellDTO(CabinetCellEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Long cellId;

    private Long cabinetId;

    private Integer cellNo;

    private Long goodsId;

    private Integer stock;

    private Integer usageStatus;

    private Integer availableStatus;

    private Date createTime;
}
