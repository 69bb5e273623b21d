/*
 * Row of the top-goods ranking; occurrenceCount holds the COUNT(*) value.
 */
package com.elbetix.domain.shop.order.db;

import lombok.Data;

@Data
public class TopGoodsDTO {

    private Long goodsId;

    private String goodsName;

    private String coverImg;

    private Long occurrenceCount;
}
