/*
 * Generic MyBatis-Plus CRUD for shop rows, with no custom SQL.
 */
package com.elbetix.domain.shop.shop.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ShopMapper extends BaseMapper<ShopEntity> {
}
