/*
 * Adds no fields: the command is itself an ApprovalGoodsCellEntity and is saved directly.
 */
package com.elbetix.domain.shop.approvalGoodsCell.command;

import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;

public class AddApprovalGoodsCellCommand extends ApprovalGoodsCellEntity {
}
