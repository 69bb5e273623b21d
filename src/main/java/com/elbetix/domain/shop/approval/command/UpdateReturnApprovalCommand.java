/*
 * Same fields as the add command; approvalId picks the row to update.
 */
package com.elbetix.domain.shop.approval.command;

public class UpdateReturnApprovalCommand extends AddReturnApprovalCommand {
}
