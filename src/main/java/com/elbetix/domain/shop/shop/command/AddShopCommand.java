/*
 * Input for creating a shop; it saves directly as an entity.
 */
package com.elbetix.domain.shop.shop.command;

import com.elbetix.domain.shop.shop.db.ShopEntity;

public class AddShopCommand extends ShopEntity {
}
