/*
 * Two fixed ranking reads over order items.
 */
package com.elbetix.domain.shop.order.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface ShopOrderGoodsMapper extends BaseMapper<ShopOrderGoodsEntity> {

    /**
     * Counts item rows, not quantity. Ties go to the lower goods_id, and MAX picks one name and
     * cover when the rows differ.
     */
    @Select("SELECT goods_id, MAX(goods_name) AS goods_name, MAX(cover_img) AS cover_img, COUNT(*) AS occurrence_count"
            + " FROM shop_order_goods WHERE deleted = 0 GROUP BY goods_id ORDER BY occurrence_count DESC, goods_id LIMIT 10")
    List<TopGoodsDTO> selectTopGoodsByOccurrence();

    /**
     * CURDATE() keeps items created since midnight on the database clock, and order_goods_id
     * breaks ties between equal timestamps.
     */
    @Select("SELECT og.*, o.name FROM shop_order_goods og JOIN shop_order o ON o.order_id = og.order_id"
            + " WHERE og.deleted = 0 AND o.deleted = 0 AND og.create_time >= CURDATE()"
            + " ORDER BY og.create_time DESC, og.order_goods_id DESC LIMIT 10")
    List<TodayLatestOrderGoodsDTO> selectTodayLatestOrderGoods();
}
