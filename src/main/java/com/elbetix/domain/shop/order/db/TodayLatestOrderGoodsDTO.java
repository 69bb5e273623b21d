/*
 * Row of selectTodayLatestOrderGoods: every order item column plus the order's name.
 */
package com.elbetix.domain.shop.order.db;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class TodayLatestOrderGoodsDTO {

    private Long orderGoodsId;

    private Long orderId;

    private Long goodsId;

    private Long cellId;

    private String goodsName;

    private String coverImg;

    private Integer quantity;

    private BigDecimal price;

    /**
     * Taken from the item, since the query reads only name from shop_order.
     */
    private BigDecimal totalAmount;

    private Integer status;

    private Integer mode;

    private String name;

    private Date createTime;

    private String createTimeStr;
}
