/*
 * Handles return-approval records over REST at /shop/returnApproval: a paged list, an Excel
 * export, and add, update and bulk delete, all delegating to ReturnApprovalApplicationService. The
 * list and the export read through different service methods: getApprovalPage returns one page,
 * and getApprovalList returns the full match set. The export maps that full set row by row into
 * ReturnApprovalExcelDTO, then CustomExcelUtil writes it into the HTTP response. Writes accept
 * validated JSON commands, with the update taking its id from the path and delete taking a
 * comma-separated id list.
 */
package com.elbetix.admin.controller.shop;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.common.utils.poi.CustomExcelUtil;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.approval.ReturnApprovalApplicationService;
import com.elbetix.domain.shop.approval.command.AddReturnApprovalCommand;
import com.elbetix.domain.shop.approval.command.UpdateReturnApprovalCommand;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approval.dto.ReturnApprovalExcelDTO;
import com.elbetix.domain.shop.approval.query.SearchReturnApprovalQuery;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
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
@RequestMapping("/shop/returnApproval")
@Validated
@RequiredArgsConstructor
public class ReturnApprovalController extends BaseController {

    /**
     * The field name differs from its type, but this is the ReturnApprovalApplicationService that
     * every handler here calls.
     */
    private final ReturnApprovalApplicationService approvalApplicationService;


    /**
     * 退货审批分页列表
     */
    @Operation(summary = "退货审批列表")
    @GetMapping
    public ResponseDTO<PageDTO<ReturnApprovalEntity>> list(
            SearchReturnApprovalQuery<ReturnApprovalEntity> query
    ) {
        // Paged read; the page holds ReturnApprovalEntity rows directly, with no DTO mapping.
        PageDTO<ReturnApprovalEntity> page = approvalApplicationService.getApprovalPage(query);
        return ResponseDTO.ok(page);
    }

    /**
     * 导出微信支付且状态为2的退货审批信息
     */
    @Operation(summary = "退货审批列表导出")
    @AccessLog(title = "退货审批管理", businessType = BusinessTypeEnum.EXPORT)
    @GetMapping("/excel")
    public void exportReturnApprovalByExcel(HttpServletResponse response, SearchReturnApprovalQuery<ReturnApprovalEntity> query) {

        // These two assignments overwrite any paymentMethod or status sent as request parameters,
        // so the export is always limited to wechat with status 2, while the other bound filters
        // still apply.
        query.setPaymentMethod("wechat");
        query.setStatus(2);

        // Unpaged, so every matching row is loaded into memory at once before conversion.
        List<ReturnApprovalEntity> list = approvalApplicationService.getApprovalList(query);
        // Each entity becomes one Excel row through the ReturnApprovalExcelDTO constructor, and
        // the list order is kept.
        List<ReturnApprovalExcelDTO> excelDTOList = list.stream().map(ReturnApprovalExcelDTO::new).collect(Collectors.toList());

        // The handler returns void because the spreadsheet is written directly to the servlet
        // response instead of being wrapped in a ResponseDTO.
        CustomExcelUtil.writeToResponse(excelDTOList, ReturnApprovalExcelDTO.class, response);
    }

    /**
     * 新增退货审批
     *
     * @param command 新增退货审批命令
     * @return 新增结果
     */
    @Operation(summary = "新增退货审批")
    @AccessLog(title = "退货审批管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddReturnApprovalCommand command) {
        approvalApplicationService.addApproval(command);
        return ResponseDTO.ok();
    }

    /**
     * 修改退货审批
     *
     * @param approvalId 退货审批ID
     * @param command    修改退货审批命令
     * @return 修改结果
     */
    @Operation(summary = "修改退货审批")
    @AccessLog(title = "退货审批管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{approvalId}")
    public ResponseDTO<Void> edit(@PathVariable Long approvalId, @Validated @RequestBody UpdateReturnApprovalCommand command) {
        // The URL id takes priority over the body's, so it has to be set before updateApproval
        // runs.
        command.setApprovalId(approvalId);
        approvalApplicationService.updateApproval(command);
        return ResponseDTO.ok();
    }

    /**
     * 删除退货审批
     *
     * @param approvalIds 退货审批ID列表
     * @return 删除结果
     */
    @Operation(summary = "删除退货审批")
    @AccessLog(title = "退货审批管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{approvalIds}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> approvalIds) {
        // For example, /shop/returnApproval/2,6 binds as [2, 6], which is wrapped into a single
        // bulk command.
        BulkOperationCommand<Long> deleteCommand = new BulkOperationCommand<>(approvalIds);
        approvalApplicationService.deleteApproval(deleteCommand);
        return ResponseDTO.ok();
    }
}
