/*
 * Exposes REST endpoints under /shop/approval-goods-cells to page, create, update and bulk-delete
 * goods-cell approval records. Each handler passes its input straight to
 * ApprovalGoodsCellApplicationService and wraps the outcome in a ResponseDTO. Request bodies pass
 * bean validation before the service is reached. The update path takes its record id from the URL,
 * and delete parses a comma-separated id list from the path into a BulkOperationCommand. The
 * class-level @Validated lets the @NotNull on that path list be enforced as method validation.
 */
package com.elbetix.admin.controller.shop;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.approvalGoodsCell.ApprovalGoodsCellApplicationService;
import com.elbetix.domain.shop.approvalGoodsCell.command.AddApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.command.UpdateApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;
import com.elbetix.domain.shop.approvalGoodsCell.query.SearchApprovalGoodsCellQuery;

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
@RequestMapping("/shop/approval-goods-cells")
@Validated
@RequiredArgsConstructor
public class ApprovalGoodsCellController extends BaseController {

    /**
     * Injected through the constructor Lombok generates for final fields; it is the only
     * collaborator, so all persistence and business rules sit behind it.
     */
    private final ApprovalGoodsCellApplicationService approvalGoodsCellApplicationService;

    /**
     * 商品格口审批分页列表
     */
    @Operation(summary = "商品格口审批列表")
    @GetMapping
    public ResponseDTO<PageDTO<ApprovalGoodsCellEntity>> list(SearchApprovalGoodsCellQuery<ApprovalGoodsCellEntity> query) {
        // Query fields are bound from request parameters rather than a body, and the page holds
        // ApprovalGoodsCellEntity rows as they are, with no DTO mapping here.
        PageDTO<ApprovalGoodsCellEntity> page = approvalGoodsCellApplicationService.getApprovalGoodsCellList(query);
        return ResponseDTO.ok(page);
    }
    @Operation(summary = "新增商品格口审批")
    @AccessLog(title = "商品格口审批管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddApprovalGoodsCellCommand command) {
        approvalGoodsCellApplicationService.addApprovalGoodsCell(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改商品格口审批")
    @AccessLog(title = "商品格口审批管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{approvalGoodsCellId}")
    public ResponseDTO<Void> edit(@PathVariable Long approvalGoodsCellId,
                                  @Validated @RequestBody UpdateApprovalGoodsCellCommand command) {
        // The URL id overwrites whatever id the body carried, so PUT /shop/approval-goods-cells/7
        // updates record 7 even if the body names another; it has to be set before the service
        // call.
        command.setApprovalGoodsCellId(approvalGoodsCellId);
        approvalGoodsCellApplicationService.updateApprovalGoodsCell(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除商品格口审批")
    @AccessLog(title = "商品格口审批管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // Spring splits the path segment on commas, so DELETE /shop/approval-goods-cells/3,5
        // arrives as [3, 5]; a non-numeric entry fails conversion before this line runs.
        approvalGoodsCellApplicationService.deleteApprovalGoodsCell(new BulkOperationCommand<>(ids));
        return ResponseDTO.ok();
    }
}
