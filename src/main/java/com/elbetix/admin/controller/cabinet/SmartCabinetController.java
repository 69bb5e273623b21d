/*
 * Exposes REST endpoints under /cabinet/smartCabinet for paging, listing, reading, adding, editing
 * and bulk-deleting smart cabinets. Each handler delegates to SmartCabinetApplicationService and
 * wraps the result in ResponseDTO. Request bodies marked @Validated are checked before the service
 * runs, and the three write handlers also carry @AccessLog with their business type. Only the /all
 * endpoint uses both injected services: it filters cells first, then keeps only the cabinets that
 * own at least one of those cells.
 */
package com.elbetix.admin.controller.cabinet;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.cabinet.cell.CabinetCellApplicationService;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellDTO;
import com.elbetix.domain.cabinet.smartCabinet.SmartCabinetApplicationService;
import com.elbetix.domain.cabinet.smartCabinet.command.AddSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.command.UpdateSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.dto.AllCabinetDataDTO;
import com.elbetix.domain.cabinet.smartCabinet.dto.SmartCabinetDTO;
import com.elbetix.domain.cabinet.smartCabinet.query.SearchSmartCabinetQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;
import java.util.stream.Collectors;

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

/**
 * 智能柜Controller
 */
@RestController
@RequestMapping("/cabinet/smartCabinet")
@Validated
@RequiredArgsConstructor
public class SmartCabinetController extends BaseController {

    /**
     * Used by every handler in this controller; because the field is final, it is injected through
     * the constructor that Lombok generates.
     */
    private final SmartCabinetApplicationService smartCabinetApplicationService;

    /**
     * Read only by getAllCabinetsWithCells, which needs the full cell set to decide which cabinets
     * to return.
     */
    private final CabinetCellApplicationService cabinetCellApplicationService;

    @Operation(summary = "智能柜列表")
    @GetMapping
    public ResponseDTO<PageDTO<SmartCabinetDTO>> page(SearchSmartCabinetQuery<SmartCabinetEntity> query) {
        // Request parameters are bound into the query object. The service returns one page rather
        // than every match, which is the difference from /list.
        PageDTO<SmartCabinetDTO> page = smartCabinetApplicationService.getSmartCabinetPage(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "智能柜列表")
    @GetMapping("/list")
    public ResponseDTO<List<SmartCabinetDTO>> list(SearchSmartCabinetQuery<SmartCabinetEntity> query) {
        // Takes the same query type as page but returns every matching cabinet, with no paging.
        List<SmartCabinetDTO> list = smartCabinetApplicationService.getSmartCabinetList(query);
        return ResponseDTO.ok(list);
    }

    @Operation(summary = "智能柜详情")
    @GetMapping("/detail/{cabinetId}")
    public ResponseDTO<SmartCabinetDTO> detail(@PathVariable Long cabinetId) {
        // The id is taken from the last path segment of /detail/{cabinetId}.
        SmartCabinetDTO smartCabinetDTO = smartCabinetApplicationService.getSmartCabinetById(cabinetId);
        return ResponseDTO.ok(smartCabinetDTO);
    }

    @Operation(summary = "新增智能柜")
    @AccessLog(title = "智能柜管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddSmartCabinetCommand command) {
        smartCabinetApplicationService.addSmartCabinet(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改智能柜")
    @AccessLog(title = "智能柜管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Long id, @Validated @RequestBody UpdateSmartCabinetCommand command) {
        // The path id overwrites any cabinetId sent in the body, so the URL always decides which
        // cabinet changes. It must be set before updateSmartCabinet is called.
        command.setCabinetId(id);
        smartCabinetApplicationService.updateSmartCabinet(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除智能柜")
    @AccessLog(title = "智能柜管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // Spring converts a comma-separated path such as /1,2,3 into the list [1, 2, 3]. The whole
        // list is passed as one bulk command instead of one call per id.
        smartCabinetApplicationService.deleteSmartCabinet(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    @Operation(summary = "获取所有柜机数据")
    @GetMapping("/allCabinets")
    public ResponseDTO<List<SmartCabinetEntity>> allCabinets() {
        // Returns raw entities rather than DTOs, and applies none of the cell-based filtering used
        // by /all.
        return ResponseDTO.ok(smartCabinetApplicationService.selectAll());
    }

    @Operation(summary = "获取所有柜机和格口数据")
    @GetMapping("/all")
    public ResponseDTO<AllCabinetDataDTO> getAllCabinetsWithCells() {
        // 获取所有有效的柜格数据
        List<CabinetCellDTO> cells = cabinetCellApplicationService.selectAll().stream()
                .filter(
                        cell -> cell.getAvailableStatus().equals(1) &&
                                cell.getUsageStatus().equals(1)
                )
                .map(CabinetCellDTO::new)
                .collect(Collectors.toList());

        // The cells list holds only cells whose two statuses both equal 1; equals is called on
        // each status, so both must be non-null. This step keeps a cabinet only if some retained
        // cell has the same cabinetId. For example, with cabinets 1 and 2 and all retained cells
        // on cabinet 1, only cabinet 1 is returned. The cell list is scanned once per cabinet, so
        // this must run after cells is built.
        List<SmartCabinetDTO> cabinets = smartCabinetApplicationService.selectAll().stream()
                .filter(
                        cabinet -> cells.stream()
                                .anyMatch(
                                        cell -> cell.getCabinetId().equals(cabinet.getCabinetId())
                                )
                )
                .map(SmartCabinetDTO::new)
                .collect(Collectors.toList());


        // Every returned cabinet has at least one returned cell. A retained cell whose cabinetId
        // matches no cabinet is still included in the cell list.
        return ResponseDTO.ok(new AllCabinetDataDTO(cabinets, cells));
    }

}
