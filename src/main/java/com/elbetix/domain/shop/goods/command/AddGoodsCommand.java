/*
 * Input for creating goods; as an entity subtype it passes straight to save.
 */
package com.elbetix.domain.shop.goods.command;

import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;

public class AddGoodsCommand extends ShopGoodsEntity {
}
