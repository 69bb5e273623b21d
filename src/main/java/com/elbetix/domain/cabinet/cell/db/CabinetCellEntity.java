/*
 * Row of cabinet_cell: a numbered cell in a cabinet, optionally linked to goods with a stock, plus
 * two status codes.
 */
package com.elbetix.domain.cabinet.cell.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("cabinet_cell")
public class CabinetCellEntity extends BaseEntity {

    @TableId(value = "cell_id", type = IdType.AUTO)
    private Long cellId;

    /**
     * Required whenever the entity is bean-validated.
     */
    @NotNull
    private Long cabinetId;

    private Integer cellNo;

    private Long goodsId;

    private Integer stock;

    /**
     * Set to 2 when goods are configured and to 1 when the cell is cleared.
     */
    private Integer usageStatus;

    private Integer availableStatus;
}
