/*
 * Flat row for exporting return approvals, with each property given a display label through
 * Hutool's @Alias.
 */
package com.elbetix.domain.shop.approval.dto;

import cn.hutool.core.annotation.Alias;

import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class ReturnApprovalExcelDTO {

    /**
     * Copies field by field rather than by reflection; createTime comes from BaseEntity. A new
     * field must be added here by hand.
     */
    public ReturnApprovalExcelDTO(ReturnApprovalEntity entity) {
        approvalId = entity.getApprovalId();
        orderId = entity.getOrderId();
        orderGoodsId = entity.getOrderGoodsId();
        goodsId = entity.getGoodsId();
        returnQuantity = entity.getReturnQuantity();
        returnAmount = entity.getReturnAmount();
        status = entity.getStatus();
        auditRemark = entity.getAuditRemark();
        createTime = entity.getCreateTime();
    }

    @Alias("审批ID")
    private Long approvalId;

    @Alias("订单ID")
    private Long orderId;

    @Alias("订单商品ID")
    private Long orderGoodsId;

    @Alias("商品ID")
    private Long goodsId;

    @Alias("归还数量")
    private Integer returnQuantity;

    @Alias("退款金额")
    private BigDecimal returnAmount;

    @Alias("审批状态")
    private Integer status;

    @Alias("审核说明")
    private String auditRemark;

    @Alias("创建时间")
    private Date createTime;
}
