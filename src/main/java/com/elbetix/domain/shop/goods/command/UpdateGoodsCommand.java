/*
 * Input for editing goods; it carries the goodsId that updateById matches on, plus every other
 * entity field.
 */
package com.elbetix.domain.shop.goods.command;

public class UpdateGoodsCommand extends AddGoodsCommand {
}
