/*
 * Exposes HTTP endpoints under /cabinet/cell for cabinet cells: a paged list, add, edit and bulk
 * delete, plus four PUT actions that assign a goods item to a cell, set its stock, adjust its
 * stock and clear it. Each handler binds the request, at most fills in or checks one value, and
 * hands off to the single injected CabinetCellApplicationService, answering ResponseDTO.ok() once
 * that call returns. The write handlers carry AccessLog with the title 格口管理 and a business type
 * matching the action. Class-level @Validated makes Spring check constraint annotations on method
 * parameters, such as the @NotNull ids list.
 */
package com.elbetix.admin.controller.cabinet;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.cabinet.cell.CabinetCellApplicationService;
import com.elbetix.domain.cabinet.cell.command.AddCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.command.UpdateCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellWithOrderCountDTO;
import com.elbetix.domain.cabinet.cell.query.SearchCabinetCellWithOrdersQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
 * CabinetCell Controller (Swagger 3 Version)
 */
@RestController
@RequestMapping("/cabinet/cell")
@Validated
public class CabinetCellController extends BaseController {

    /**
     * Used only by changeGoodsCellsStock, to record a rejected negative stock value.
     */
    private static final Logger log = LoggerFactory.getLogger(CabinetCellController.class);

    /**
     * Set once by the constructor; every handler delegates to this service, and the controller
     * keeps no other state between requests.
     */
    private final CabinetCellApplicationService cabinetCellApplicationService;

    @Operation(summary = "格口列表")
    @GetMapping
    public ResponseDTO<PageDTO<CabinetCellWithOrderCountDTO>> list(SearchCabinetCellWithOrdersQuery<CabinetCellEntity> query) {
        // The query has no @RequestBody, so Spring fills it from the request's query parameters;
        // the service applies them and returns a page of CabinetCellWithOrderCountDTO.
        PageDTO<CabinetCellWithOrderCountDTO> page = cabinetCellApplicationService.getCabinetCellList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增格口")
    @AccessLog(title = "格口管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddCabinetCellCommand command) {
        // The body has passed bean validation by the time this runs; a failing constraint stops
        // the request before the service is reached.
        cabinetCellApplicationService.addCabinetCell(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改格口")
    @AccessLog(title = "格口管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{cellId}")
    public ResponseDTO<Void> edit(@PathVariable Long cellId,
            @Validated @RequestBody UpdateCabinetCellCommand command) {
        // The id from the URL overwrites any cellId sent in the body, so PUT /cabinet/cell/7 hands
        // the service a command for cell 7 whatever the body says.
        command.setCellId(cellId);
        cabinetCellApplicationService.updateCabinetCell(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除格口")
    @AccessLog(title = "格口管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // Spring converts the comma-separated path segment into the list, so DELETE
        // /cabinet/cell/3,5,9 passes ids [3, 5, 9] to the service in one BulkOperationCommand.
        cabinetCellApplicationService.deleteCabinetCell(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    @Operation(summary = "配置格口商品")
    @AccessLog(title = "格口管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/configureGoodsCells/{cellId}/{goodsId}")
    public ResponseDTO<Void> configureGoodsCells(@PathVariable Long cellId,
                                                 @PathVariable Long goodsId) {
        // Both ids come straight from the path; no existence or range check is made here before
        // the service call.
        cabinetCellApplicationService.configureGoodsCells(cellId,goodsId);
        return ResponseDTO.ok();
    }

    @Operation(summary = "配置格口商品库存")
    @AccessLog(title = "格口管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/configureGoodsCellsStock/{cellId}/{goodsId}/{stock}")
    public ResponseDTO<Void> configureGoodsCellsStock(@PathVariable Long cellId,
                                                      @PathVariable Long goodsId,
                                                      @PathVariable Integer stock) {
        // The stock value goes to the service as given, along with the goods id; this handler does
        // no range check of its own.
        cabinetCellApplicationService.configureGoodsCellsStock(cellId,goodsId,stock);

        return ResponseDTO.ok();
    }

    @Operation(summary = "调整格口商品库存")
    @AccessLog(title = "格口管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/changeGoodsCellsStock/{cellId}/{stock}")
    public ResponseDTO<Void> changeGoodsCellsStock(@PathVariable Long cellId,
                                                      @PathVariable Integer stock) {
        // Negative stock is refused before the service runs: stock -1 logs an error and returns
        // ResponseDTO.fail(), while 0 passes this check and reaches the service.
        if (stock<0) {
            log.error("调整格口商品库存,库存不能小于0");
            return ResponseDTO.fail();
        }
        cabinetCellApplicationService.changeGoodsCellsStock(cellId,stock);

        return ResponseDTO.ok();
    }


    @Operation(summary = "清空格口商品")
    @AccessLog(title = "格口管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/clearGoodsCells/{cellId}")
    public ResponseDTO<Void> clearGoodsCells(@PathVariable Long cellId) {
        // Only the cell id is needed, and it is passed straight to the service with no checks
        // here.
        cabinetCellApplicationService.clearGoodsCells(cellId);
        return ResponseDTO.ok();
    }

    public CabinetCellController(CabinetCellApplicationService cabinetCellApplicationService) {
        this.cabinetCellApplicationService = cabinetCellApplicationService;
    }
}
