/*
 * Read model for a cell operation. It copies same-named properties from the entity, so only the
 * listed fields and createTime are exposed.
 */
package com.elbetix.domain.cabinet.operation.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;

import java.util.Date;

import lombok.Data;

@Data
public class CabinetCellOperationDTO {

    public CabinetCellOperationDTO(CabinetCellOperationEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Long operationId;

    private Long cellId;

    private Long goodsId;

    private Integer operationType;

    private Integer status;

    private String remark;

    private Date createTime;
}
