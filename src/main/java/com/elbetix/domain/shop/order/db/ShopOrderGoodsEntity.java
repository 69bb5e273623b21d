/*
 * Entity for shop_order_goods, one row per item in an order, which keeps its own copy of the name,
 * cover and price.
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
@TableName("shop_order_goods")
public class ShopOrderGoodsEntity extends BaseEntity {

    /**
     * The only status that selectUnReturnOrderGoods selects.
     */
    public static final Integer STATUS_NORMAL_BORROWED = 1;

    public static final Integer STATUS_OVERDUE = 4;

    @TableId(value = "order_goods_id", type = IdType.AUTO)
    private Long orderGoodsId;

    /**
     * Links to shop_order.order_id; both the order list and the today's-latest queries join on it.
     */
    private Long orderId;

    private Long goodsId;

    private Long cellId;

    private String goodsName;

    private String coverImg;

    private Integer quantity;

    private BigDecimal price;

    private BigDecimal totalAmount;

    private Integer status;

    private Integer mode;
}
