/*
 * Goods row from the list query, which adds the category name taken from the left join.
 */
package com.elbetix.domain.shop.goods.db;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchGoodsDO extends ShopGoodsEntity {

    private String categoryName;
}
