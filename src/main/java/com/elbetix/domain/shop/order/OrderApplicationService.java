/*
 * Order reads: a paged list with one row per ordered item, an unpaged export list, totals, and two
 * ranking queries over items. It uses one service per table and reaches the hand-written SQL
 * through their mappers.
 */
package com.elbetix.domain.shop.order;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsService;
import com.elbetix.domain.shop.order.db.ShopOrderService;
import com.elbetix.domain.shop.order.db.TodayLatestOrderGoodsDTO;
import com.elbetix.domain.shop.order.db.TopGoodsDTO;
import com.elbetix.domain.shop.order.db.dto.OrderWithGoodsDTO;
import com.elbetix.domain.shop.order.query.SearchShopOrderExcelQuery;
import com.elbetix.domain.shop.order.query.SearchShopOrderQuery;

import java.math.BigDecimal;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class OrderApplicationService {

    private final ShopOrderService shopOrderService;

    private final ShopOrderGoodsService shopOrderGoodsService;

    public PageDTO<OrderWithGoodsDTO> getOrderList(SearchShopOrderQuery<OrderWithGoodsDTO> query) {
        // Each row is one item joined to its order, so the page total counts items: an order with
        // three items yields three rows.
        Page<OrderWithGoodsDTO> page = shopOrderService.getBaseMapper().getOrderList(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords());
    }

    public List<ShopOrderEntity> list(SearchShopOrderExcelQuery<ShopOrderEntity> query) {
        // Ignores the page fields and returns every matching order.
        return shopOrderService.list(query.addQueryCondition());
    }

    public Long countAllRecord() {
        return shopOrderService.count();
    }

    public BigDecimal sumTotalAmount() {
        // Returns the sum of the totals of non-deleted orders, or 0 when there are none.
        return shopOrderService.getBaseMapper().sumTotalAmount();
    }

    public List<ShopOrderGoodsEntity> selectUnReturnOrderGoods(String corpid) {
        // Only items with status STATUS_NORMAL_BORROWED count. The subquery limits them to
        // non-deleted orders of the given corpid, which is bound as a parameter, so a null corpid
        // matches nothing.
        return shopOrderGoodsService.list(new QueryWrapper<ShopOrderGoodsEntity>()
                .eq("status", ShopOrderGoodsEntity.STATUS_NORMAL_BORROWED)
                .apply("order_id IN (SELECT order_id FROM shop_order WHERE deleted = 0 AND corpid = {0})", corpid));
    }

    public List<TopGoodsDTO> selectTopGoodsByOccurrence() {
        // Returns at most ten goods, ranked by how many item rows name them.
        return shopOrderGoodsService.getBaseMapper().selectTopGoodsByOccurrence();
    }

    public List<TodayLatestOrderGoodsDTO> selectTodayLatestOrderGoods() {
        // Returns up to ten items created today, newest first, each with the name from its order.
        return shopOrderGoodsService.getBaseMapper().selectTodayLatestOrderGoods();
    }
}
