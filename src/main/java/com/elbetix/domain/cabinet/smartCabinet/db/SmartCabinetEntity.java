/*
 * Maps one smart_cabinet row through MyBatis-Plus; any further shared columns come from
 * BaseEntity.
 */
package com.elbetix.domain.cabinet.smartCabinet.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("smart_cabinet")
public class SmartCabinetEntity extends BaseEntity {

    /**
     * The database assigns cabinet_id (AUTO), so leave it null on insert.
     */
    @TableId(value = "cabinet_id", type = IdType.AUTO)
    private Long cabinetId;

    /**
     * Rejected as blank wherever bean validation runs on this entity or its command subclasses.
     */
    @NotBlank
    private String cabinetName;

    private Long shopId;

    private Integer mode;

    private Integer returnDeadline;
}
