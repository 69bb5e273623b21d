/*
 * Same fields as the add command; approvalGoodsId selects the row.
 */
package com.elbetix.domain.shop.approvalGoods.command;

public class UpdateApprovalGoodsCommand extends AddApprovalGoodsCommand {
}
