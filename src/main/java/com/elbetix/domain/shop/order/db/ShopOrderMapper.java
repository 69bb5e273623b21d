/*
 * Adds the joined order list and the order total to the generic order CRUD.
 */
package com.elbetix.domain.shop.order.db;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.domain.shop.order.db.dto.OrderWithGoodsDTO;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ShopOrderMapper extends BaseMapper<ShopOrderEntity> {

    /**
     * The inner join drops orders that have no live items. Columns are listed by name so that
     * order_id appears once in t and total_amount is the order's, while status comes from the
     * item. The wrapper's WHERE and ORDER BY apply to t.
     */
    @Select("SELECT * FROM (SELECT o.order_id, o.corpid, o.userid, o.name, o.mobile, o.total_amount, o.pay_status,"
            + " o.payment_method, o.mode, o.create_time, og.order_goods_id, og.goods_id, og.cell_id, og.goods_name,"
            + " og.cover_img, og.quantity, og.price, og.status FROM shop_order_goods og"
            + " JOIN shop_order o ON o.order_id = og.order_id WHERE og.deleted = 0 AND o.deleted = 0) t"
            + " ${ew.customSqlSegment}")
    Page<OrderWithGoodsDTO> getOrderList(Page<OrderWithGoodsDTO> page, @Param(Constants.WRAPPER) Wrapper<OrderWithGoodsDTO> wrapper);

    /**
     * Returns 0 instead of null when no live order exists.
     */
    @Select("SELECT COALESCE(SUM(total_amount), 0) FROM shop_order WHERE deleted = 0")
    BigDecimal sumTotalAmount();
}
