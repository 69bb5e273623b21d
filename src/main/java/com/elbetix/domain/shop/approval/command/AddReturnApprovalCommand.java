/*
 * Adds no fields: the command is itself a ReturnApprovalEntity and is saved directly.
 */
package com.elbetix.domain.shop.approval.command;

import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;

public class AddReturnApprovalCommand extends ReturnApprovalEntity {
}
