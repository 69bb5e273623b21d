/*
 * Maps one approval_goods row: a goods id with a requested quantity, an applicant and a status.
 */
package com.elbetix.domain.shop.approvalGoods.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("approval_goods")
public class ApprovalGoodsEntity extends BaseEntity {

    /**
     * The key column is approval_goods_id. approval_goods_cell rows refer to it.
     */
    @TableId(value = "approval_goods_id", type = IdType.AUTO)
    private Long approvalGoodsId;

    /**
     * Required; SearchApprovalGoodsQuery can filter on it.
     */
    @NotNull
    private Long goodsId;

    private Integer applyQuantity;

    private String applicant;

    private Integer status;
}
