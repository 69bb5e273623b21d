/*
 * Maps one return_approval row, which records a returned quantity and amount for an order line,
 * its status and an audit remark.
 */
package com.elbetix.domain.shop.approval.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("return_approval")
public class ReturnApprovalEntity extends BaseEntity {

    /**
     * The key column is approval_id rather than id, so the mapping names it explicitly.
     */
    @TableId(value = "approval_id", type = IdType.AUTO)
    private Long approvalId;

    /**
     * Required. The payment-method filter matches on this column through shop_order.
     */
    @NotNull
    private Long orderId;

    private Long orderGoodsId;

    private Long goodsId;

    private Integer returnQuantity;

    /**
     * Stored as BigDecimal, so amounts keep their exact decimal scale.
     */
    private BigDecimal returnAmount;

    private Integer status;

    private String auditRemark;
}
