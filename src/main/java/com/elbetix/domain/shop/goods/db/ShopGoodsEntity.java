/*
 * Entity for the shop_goods table; its rows are the base of both the goods list join and the stock
 * value total.
 */
package com.elbetix.domain.shop.goods.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("shop_goods")
public class ShopGoodsEntity extends BaseEntity {

    /**
     * The database generates this key on insert.
     */
    @TableId(value = "goods_id", type = IdType.AUTO)
    private Long goodsId;

    @NotBlank
    private String goodsName;

    /**
     * Matched against shop_category.category_id in the list join; a missing or deleted category
     * leaves categoryName null.
     */
    private Long categoryId;

    private BigDecimal price;

    private Integer stock;

    private Integer status;

    private String coverImg;
}
