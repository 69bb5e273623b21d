/*
 * Goods view returned to callers, filled by copying same-named properties from an entity.
 */
package com.elbetix.domain.shop.goods.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class ShopGoodsDTO {

    public ShopGoodsDTO(ShopGoodsEntity entity) {
        // categoryName is filled only when the argument is a SearchGoodsDO, because a plain
        // ShopGoodsEntity has no such property.
        BeanUtil.copyProperties(entity, this);
    }

    private Long goodsId;

    private String goodsName;

    private Long categoryId;

    private String categoryName;

    private BigDecimal price;

    private Integer stock;

    private Integer status;

    private String coverImg;

    private Date createTime;
}
