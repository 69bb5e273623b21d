/*
 * Generic MyBatis-Plus CRUD for payment_operation_log rows, with no custom SQL.
 */
package com.elbetix.domain.shop.paymentOperationLog.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface PaymentOperationLogMapper extends BaseMapper<PaymentOperationLogEntity> {
}
