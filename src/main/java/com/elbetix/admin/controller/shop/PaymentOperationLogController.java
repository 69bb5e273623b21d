/*
 * Provides paged listing, creation, update and bulk deletion of payment operation log records over
 * REST at /shop/paymentOperationLogs. Each handler hands its input to
 * PaymentOperationLogApplicationService and returns a ResponseDTO. The handlers add no logic of
 * their own beyond copying the path id into update commands and wrapping delete ids in a
 * BulkOperationCommand. Bodies pass bean validation first, so an invalid command never reaches the
 * service.
 */
package com.elbetix.admin.controller.shop;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.paymentOperationLog.PaymentOperationLogApplicationService;
import com.elbetix.domain.shop.paymentOperationLog.command.AddPaymentOperationLogCommand;
import com.elbetix.domain.shop.paymentOperationLog.command.UpdatePaymentOperationLogCommand;
import com.elbetix.domain.shop.paymentOperationLog.db.PaymentOperationLogEntity;
import com.elbetix.domain.shop.paymentOperationLog.dto.PaymentOperationLogDTO;
import com.elbetix.domain.shop.paymentOperationLog.query.SearchPaymentOperationLogQuery;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.RequiredArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/shop/paymentOperationLogs")
@Validated
@RequiredArgsConstructor
public class PaymentOperationLogController extends BaseController {


    /**
     * Final, so it is injected once by the constructor Lombok builds and is never replaced.
     */
    private final PaymentOperationLogApplicationService paymentOperationLogApplicationService;

    /**
     * 支付操作日志分页列表
     */
    @Operation(summary = "支付操作日志列表")
    @GetMapping
    public ResponseDTO<PageDTO<PaymentOperationLogDTO>> list(SearchPaymentOperationLogQuery<PaymentOperationLogEntity> query) {
        // Request parameters are bound onto the query object, and the service returns log DTOs
        // rather than entities.
        PageDTO<PaymentOperationLogDTO> page = paymentOperationLogApplicationService.getPaymentOperationLogList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增支付操作日志")
    @AccessLog(title = "支付操作日志管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddPaymentOperationLogCommand command) {
        // Runs only after @Validated has accepted the body; a constraint failure raises an
        // exception before this call.
        paymentOperationLogApplicationService.addPaymentOperationLog(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改支付操作日志")
    @AccessLog(title = "支付操作日志管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{logId}")
    public ResponseDTO<Void> edit(@PathVariable Long logId,
                                  @Validated @RequestBody UpdatePaymentOperationLogCommand command) {
        // Copies the URL id into the command so that PUT /shop/paymentOperationLogs/12 targets log
        // 12 whatever the body says.
        command.setLogId(logId);
        paymentOperationLogApplicationService.updatePaymentOperationLog(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除支付操作日志")
    @AccessLog(title = "支付操作日志管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // The {ids} segment, for example 8,10,11, becomes [8, 10, 11]; the @NotNull on it is
        // checked through the class-level @Validated.
        paymentOperationLogApplicationService.deletePaymentOperationLog(new BulkOperationCommand<>(ids));
        return ResponseDTO.ok();
    }
}
