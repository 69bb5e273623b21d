/*
 * Holder for aggregate counts, money totals and two short lists; it only carries values and
 * computes none.
 */
package com.elbetix.domain.shop.shop.dto;

import com.elbetix.domain.shop.order.db.TodayLatestOrderGoodsDTO;
import com.elbetix.domain.shop.order.db.TopGoodsDTO;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class StatsDTO {

    private Long shopCount;

    private Long goodsCount;

    private Long orderCount;

    private Long unReturnedGoodsCount;

    private Long unReturnedOrderCount;

    private Long cabinetCount;

    private Long cellCount;

    private Long linkedCellCount;

    private Long unmanagedCellCount;

    private Long gatewayCount;

    private BigDecimal goodsTotalAmount;

    private BigDecimal orderAmountSum;

    private BigDecimal unReturnedAmount;

    /**
     * Uses the same row type that selectTopGoodsByOccurrence returns.
     */
    private List<TopGoodsDTO> topGoods;

    /**
     * Uses the same row type that selectTodayLatestOrderGoods returns.
     */
    private List<TodayLatestOrderGoodsDTO> todayLatestOrderGoods;
}
