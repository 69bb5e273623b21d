/*
 * MyBatis-Plus entity for the shop_category table, which the goods list query left-joins to supply
 * category names.
 */
package com.elbetix.domain.shop.category.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("shop_category")
public class ShopCategoryEntity extends BaseEntity {

    /**
     * IdType.AUTO leaves the key to the database on insert, and MyBatis-Plus then writes the
     * generated value back here.
     */
    @TableId(value = "category_id", type = IdType.AUTO)
    private Long categoryId;

    /**
     * This constraint is checked only when a caller runs Bean Validation on the object.
     */
    @NotBlank
    private String categoryName;
}
