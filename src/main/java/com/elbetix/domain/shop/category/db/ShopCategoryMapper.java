/*
 * MyBatis-Plus mapper that gives generic single-table CRUD over shop_category through BaseMapper.
 */
package com.elbetix.domain.shop.category.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ShopCategoryMapper extends BaseMapper<ShopCategoryEntity> {
}
