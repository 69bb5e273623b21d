/*
 * Serves REST CRUD for approval-goods records under /shop/approvalGoods: a paged listing plus add,
 * update and bulk delete. Each handler is passed to ApprovalGoodsApplicationService and answered
 * with a ResponseDTO. The list is filtered by a query object bound from request parameters and
 * comes back as pages of ApprovalGoodsDTO. Writes carry validated JSON commands and are tagged
 * with @AccessLog titles and business types, while the read is not.
 */
package com.elbetix.admin.controller.shop;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.approvalGoods.ApprovalGoodsApplicationService;
import com.elbetix.domain.shop.approvalGoods.command.AddApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.command.UpdateApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;
import com.elbetix.domain.shop.approvalGoods.dto.ApprovalGoodsDTO;
import com.elbetix.domain.shop.approvalGoods.query.SearchApprovalGoodsQuery;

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
@RequestMapping("/shop/approvalGoods")
@Validated
@RequiredArgsConstructor
public class ApprovalGoodsController extends BaseController {

    /**
     * The sole dependency, supplied through the Lombok-generated constructor for this final field.
     */
    private final ApprovalGoodsApplicationService approvalGoodsApplicationService;

    /**
     * 申请领用商品分页列表
     */
    @Operation(summary = "申请领用商品列表")
    @GetMapping
    public ResponseDTO<PageDTO<ApprovalGoodsDTO>> list(SearchApprovalGoodsQuery<ApprovalGoodsEntity> query) {
        // Any conversion from ApprovalGoodsEntity to ApprovalGoodsDTO happens inside the service;
        // the query is typed on the entity while the returned page is typed on the DTO.
        PageDTO<ApprovalGoodsDTO> page = approvalGoodsApplicationService.getApprovalGoodsList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增申请领用商品")
    @AccessLog(title = "申请领用商品管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddApprovalGoodsCommand command) {
        approvalGoodsApplicationService.addApprovalGoods(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改申请领用商品")
    @AccessLog(title = "申请领用商品管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Long id, @Validated @RequestBody UpdateApprovalGoodsCommand command) {
        // The path id wins over any id in the body; without this line the service would act on
        // whatever id the body held.
        command.setApprovalGoodsId(id);
        approvalGoodsApplicationService.updateApprovalGoods(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除申请领用商品")
    @AccessLog(title = "申请领用商品管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // A path such as /shop/approvalGoods/4,9 is converted by Spring into the list [4, 9],
        // which is wrapped so the service receives every id in one call.
        approvalGoodsApplicationService.deleteApprovalGoods(new BulkOperationCommand<>(ids));
        return ResponseDTO.ok();
    }

}
