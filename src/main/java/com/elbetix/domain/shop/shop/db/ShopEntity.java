package com.elbetix.domain.shop.shop.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("shop")
public class ShopEntity extends BaseEntity {

    @TableId(value = "shop_id", type = IdType.AUTO)
    private Long shopId;

    /**
     * Also the field that SearchShopQuery matches with LIKE.
     */
    @NotBlank
    private String shopName;
}
