/*
 * Input for editing a shop; it carries shopId for updateById.
 */
package com.elbetix.domain.shop.shop.command;

public class UpdateShopCommand extends AddShopCommand {
}
