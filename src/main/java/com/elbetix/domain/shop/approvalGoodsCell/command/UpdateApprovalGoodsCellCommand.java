/*
 * Same fields as the add command; the id picks the row to update.
 */
package com.elbetix.domain.shop.approvalGoodsCell.command;

public class UpdateApprovalGoodsCellCommand extends AddApprovalGoodsCellCommand {
}
