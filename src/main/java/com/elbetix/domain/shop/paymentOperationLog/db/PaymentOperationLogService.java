/*
 * Spring service for payment logs that supplies the page, save, updateById and removeByIds calls
 * the application service makes.
 */
package com.elbetix.domain.shop.paymentOperationLog.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class PaymentOperationLogService extends ServiceImpl<PaymentOperationLogMapper, PaymentOperationLogEntity> {
}
