/*
 * Row of cabinet_mainboard: a board that belongs to a cabinet and has a lock control number, plus
 * the inherited audit and soft-delete columns.
 */
package com.elbetix.domain.cabinet.mainboard.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("cabinet_mainboard")
public class CabinetMainboardEntity extends BaseEntity {

    @TableId(value = "mainboard_id", type = IdType.AUTO)
    private Long mainboardId;

    /**
     * Required whenever the entity is bean-validated.
     */
    @NotNull
    private Long cabinetId;

    private Integer lockControlNo;
}
