/*
 * Input for creating a payment log; it saves directly as an entity.
 */
package com.elbetix.domain.shop.paymentOperationLog.command;

import com.elbetix.domain.shop.paymentOperationLog.db.PaymentOperationLogEntity;

public class AddPaymentOperationLogCommand extends PaymentOperationLogEntity {
}
