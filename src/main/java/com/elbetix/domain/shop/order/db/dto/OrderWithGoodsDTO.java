/*
 * Flat row of the order list, one per order item, with the order's fields first and then the
 * item's.
 */
package com.elbetix.domain.shop.order.db.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class OrderWithGoodsDTO {

    private Long orderId;

    private String corpid;

    private String userid;

    private String name;

    private String mobile;

    /**
     * The whole order's amount, repeated on each of its item rows.
     */
    private BigDecimal totalAmount;

    private Integer payStatus;

    private String paymentMethod;

    private Integer mode;

    private Date createTime;

    private Long orderGoodsId;

    private Long goodsId;

    private Long cellId;

    private String goodsName;

    private String coverImg;

    private Integer quantity;

    private BigDecimal price;

    /**
     * The item's status, not a field of the order.
     */
    private Integer status;
}
