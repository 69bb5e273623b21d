/*
 * Adds no fields: the command is itself an ApprovalGoodsEntity and is saved as-is.
 */
package com.elbetix.domain.shop.approvalGoods.command;

import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;

public class AddApprovalGoodsCommand extends ApprovalGoodsEntity {
}
