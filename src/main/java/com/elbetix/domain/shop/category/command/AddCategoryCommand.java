/*
 * Input type for creating a category; because it extends the entity, ShopCategoryService can save
 * it directly.
 */
package com.elbetix.domain.shop.category.command;

import com.elbetix.domain.shop.category.db.ShopCategoryEntity;

public class AddCategoryCommand extends ShopCategoryEntity {
}
