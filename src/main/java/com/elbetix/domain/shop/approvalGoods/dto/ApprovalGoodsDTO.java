/*
 * Read model for approval_goods, filled by copying same-named properties, createTime included.
 */
package com.elbetix.domain.shop.approvalGoods.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;

import java.util.Date;

import lombok.Data;

@Data
public class ApprovalGoodsDTO {

    /**
     * Copies by property name, so a new field here needs a matching entity getter.
     */
    public ApprovalGoodsDTO(ApprovalGoodsEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Long approvalGoodsId;

    private Long goodsId;

    private Integer applyQuantity;

    private String applicant;

    private Integer status;

    private Date createTime;
}
