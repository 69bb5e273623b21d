/*
 * Maps one approval_goods_cell row, which allocates a quantity of a goods item to a cell under one
 * approval_goods record.
 */
package com.elbetix.domain.shop.approvalGoodsCell.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("approval_goods_cell")
public class ApprovalGoodsCellEntity extends BaseEntity {

    /**
     * The key column is approval_goods_cell_id.
     */
    @TableId(value = "approval_goods_cell_id", type = IdType.AUTO)
    private Long approvalGoodsCellId;

    /**
     * Required link to approval_goods.approval_goods_id; the search query filters on it.
     */
    @NotNull
    private Long approvalGoodsId;

    private Long cellId;

    private Long goodsId;

    private Integer allocateQuantity;
}
