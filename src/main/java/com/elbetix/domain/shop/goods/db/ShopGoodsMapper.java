/*
 * Adds two hand-written reads to the generic goods CRUD.
 */
package com.elbetix.domain.shop.goods.db;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ShopGoodsMapper extends BaseMapper<ShopGoodsEntity> {

    /**
     * The join sits in derived table t, so wrapper columns such as category_id name a single
     * column. Filtering c.deleted inside the ON clause keeps goods whose category is gone, with a
     * null category_name.
     */
    @Select("SELECT * FROM (SELECT g.*, c.category_name FROM shop_goods g"
            + " LEFT JOIN shop_category c ON c.category_id = g.category_id AND c.deleted = 0"
            + " WHERE g.deleted = 0) t ${ew.customSqlSegment}")
    Page<SearchGoodsDO> getGoodsList(Page<SearchGoodsDO> page, @Param(Constants.WRAPPER) Wrapper<SearchGoodsDO> wrapper);

    /**
     * Rows with a null price or stock give a null product, which SUM skips. For example, (10.00,
     * 3) and (2.50, 4) give 40.00.
     */
    @Select("SELECT COALESCE(SUM(price * stock), 0) FROM shop_goods WHERE deleted = 0")
    BigDecimal calculateTotalAmount();
}
