/*
 * Serves /cabinet/cellOperations with the four standard record actions for cabinet cell
 * operations: a paged list, create, update by id and bulk delete. Every handler binds the request
 * and passes it on, changing only the update id, to the injected
 * CabinetCellOperationApplicationService, then answers ResponseDTO.ok() once the service returns.
 * The three write actions are tagged with AccessLog under the title 柜机格口操作管理, with ADD, MODIFY or
 * DELETE as the business type. Class-level @Validated enables the @NotNull check on the delete
 * path list.
 */
package com.elbetix.admin.controller.cabinet;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.cabinet.operation.CabinetCellOperationApplicationService;
import com.elbetix.domain.cabinet.operation.command.AddCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.command.UpdateCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;
import com.elbetix.domain.cabinet.operation.dto.CabinetCellOperationDTO;
import com.elbetix.domain.cabinet.operation.query.SearchCabinetCellOperationQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * CabinetCellOperation Controller
 */
@RestController
@RequestMapping("/cabinet/cellOperations")
@Validated
public class CabinetCellOperationController extends BaseController {

    /**
     * Assigned only in the constructor and used by every handler.
     */
    private final CabinetCellOperationApplicationService cabinetCellOperationApplicationService;

    @Operation(summary = "柜机格口操作列表")
    @GetMapping
    public ResponseDTO<PageDTO<CabinetCellOperationDTO>> list(SearchCabinetCellOperationQuery<CabinetCellOperationEntity> query) {
        // The query object is bound from request parameters rather than from a body, and the
        // service returns the page already converted to CabinetCellOperationDTO.
        PageDTO<CabinetCellOperationDTO> page = cabinetCellOperationApplicationService.getCabinetCellOperationList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增柜机格口操作")
    @AccessLog(title = "柜机格口操作管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddCabinetCellOperationCommand command) {
        // Reached only if the request body passes bean validation.
        cabinetCellOperationApplicationService.addCabinetCellOperation(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改柜机格口操作")
    @AccessLog(title = "柜机格口操作管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{operationId}")
    public ResponseDTO<Void> edit(@PathVariable Long operationId,
                                   @Validated @RequestBody UpdateCabinetCellOperationCommand command) {
        // The path operationId replaces any id in the body before the service call, so PUT
        // /cabinet/cellOperations/12 updates record 12 whatever the body says.
        command.setOperationId(operationId);
        cabinetCellOperationApplicationService.updateCabinetCellOperation(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除柜机格口操作")
    @AccessLog(title = "柜机格口操作管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // A path such as /cabinet/cellOperations/4,8 becomes the list [4, 8], wrapped in one
        // BulkOperationCommand so all ids reach the service in a single call.
        cabinetCellOperationApplicationService.deleteCabinetCellOperation(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    /**
     * Constructor injection keeps the service field final and fixed for the controller's lifetime.
     */
    public CabinetCellOperationController(CabinetCellOperationApplicationService cabinetCellOperationApplicationService) {
        this.cabinetCellOperationApplicationService = cabinetCellOperationApplicationService;
    }
}
