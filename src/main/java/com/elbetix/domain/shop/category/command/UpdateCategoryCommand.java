/*
 * Input for editing a category; it inherits every entity field, including the categoryId that
 * updateById matches on.
 */
package com.elbetix.domain.shop.category.command;

public class UpdateCategoryCommand extends AddCategoryCommand {
}
