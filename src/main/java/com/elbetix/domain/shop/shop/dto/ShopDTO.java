/*
 * Shop view filled by copying same-named properties, including the entity's inherited createTime.
 */
package com.elbetix.domain.shop.shop.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.shop.db.ShopEntity;

import java.util.Date;

import lombok.Data;

@Data
public class ShopDTO {

    public ShopDTO(ShopEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Long shopId;

    private String shopName;

    private Date createTime;
}
