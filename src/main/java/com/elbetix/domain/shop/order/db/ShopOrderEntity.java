/*
 * Entity for the shop_order table, one row per order; its items live in shop_order_goods under the
 * same orderId.
 */
package com.elbetix.domain.shop.order.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("shop_order")
public class ShopOrderEntity extends BaseEntity {

    @TableId(value = "order_id", type = IdType.AUTO)
    private Long orderId;

    /**
     * Scopes selectUnReturnOrderGoods to a single value.
     */
    private String corpid;

    private String userid;

    private String name;

    private String mobile;

    /**
     * Summed by sumTotalAmount across non-deleted orders.
     */
    private BigDecimal totalAmount;

    private Integer payStatus;

    private String paymentMethod;

    private Integer mode;
}
