/*
 * Row of cabinet_cell_operation recording an operation on a cell: the cell, optional goods, an
 * operation type code, a status code and a free-text remark.
 */
package com.elbetix.domain.cabinet.operation.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("cabinet_cell_operation")
public class CabinetCellOperationEntity extends BaseEntity {

    @TableId(value = "operation_id", type = IdType.AUTO)
    private Long operationId;

    /**
     * Required whenever the entity is bean-validated.
     */
    @NotNull
    private Long cellId;

    private Long goodsId;

    private Integer operationType;

    private Integer status;

    private String remark;
}
