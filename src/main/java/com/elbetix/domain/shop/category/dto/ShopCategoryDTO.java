/*
 * Read model for a category.
 */
package com.elbetix.domain.shop.category.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.category.db.ShopCategoryEntity;

import java.util.Date;

import lombok.Data;

@Data
public class ShopCategoryDTO {

    public ShopCategoryDTO(ShopCategoryEntity entity) {
        // Hutool copies by property name, so categoryId, categoryName and the inherited createTime
        // carry over.
        BeanUtil.copyProperties(entity, this);
    }

    private Long categoryId;

    private String categoryName;

    private Date createTime;
}
