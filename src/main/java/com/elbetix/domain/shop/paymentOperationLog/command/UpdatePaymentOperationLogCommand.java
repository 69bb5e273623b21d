/*
 * Input for editing a payment log; it carries logId for updateById.
 */
package com.elbetix.domain.shop.paymentOperationLog.command;

public class UpdatePaymentOperationLogCommand extends AddPaymentOperationLogCommand {
}
