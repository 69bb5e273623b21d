/*
 * CRUD facade over the payment_operation_log table: paged search, insert, update by id and bulk
 * delete. Unlike goods and orders, searching uses the service's built-in page method, so the
 * filters run on the single table and the entities are converted to DTOs afterward.
 */
package com.elbetix.domain.shop.paymentOperationLog;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.paymentOperationLog.command.AddPaymentOperationLogCommand;
import com.elbetix.domain.shop.paymentOperationLog.command.UpdatePaymentOperationLogCommand;
import com.elbetix.domain.shop.paymentOperationLog.db.PaymentOperationLogEntity;
import com.elbetix.domain.shop.paymentOperationLog.db.PaymentOperationLogService;
import com.elbetix.domain.shop.paymentOperationLog.dto.PaymentOperationLogDTO;
import com.elbetix.domain.shop.paymentOperationLog.query.SearchPaymentOperationLogQuery;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PaymentOperationLogApplicationService {

    private final PaymentOperationLogService paymentOperationLogService;

    public PageDTO<PaymentOperationLogDTO> getPaymentOperationLogList(SearchPaymentOperationLogQuery<PaymentOperationLogEntity> query) {
        // toPage gives the page bounds, and the wrapper adds the operationType and status filters.
        Page<PaymentOperationLogEntity> page = paymentOperationLogService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(PaymentOperationLogDTO::new).collect(Collectors.toList()));
    }

    public void addPaymentOperationLog(AddPaymentOperationLogCommand command) {
        // The database assigns logId on insert.
        paymentOperationLogService.save(command);
    }

    public void updatePaymentOperationLog(UpdatePaymentOperationLogCommand command) {
        // Matches on logId, which the update command inherits from the entity.
        paymentOperationLogService.updateById(command);
    }

    public void deletePaymentOperationLog(BulkOperationCommand<Long> command) {
        // Takes the id list straight from the command.
        paymentOperationLogService.removeByIds(command.getIds());
    }
}
