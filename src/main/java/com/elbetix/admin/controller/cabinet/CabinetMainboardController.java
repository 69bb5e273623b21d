/*
 * Handles /cabinet/mainboards requests for mainboard records: paged listing, creation, update and
 * bulk deletion. Each handler is a thin pass-through to CabinetMainboardApplicationService. It
 * binds the request, copies the path id into the command for updates, calls the service and wraps
 * the outcome in ResponseDTO. Write actions carry AccessLog titled 主板管理 with the matching business
 * type.
 */
package com.elbetix.admin.controller.cabinet;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.cabinet.mainboard.CabinetMainboardApplicationService;
import com.elbetix.domain.cabinet.mainboard.command.AddCabinetMainboardCommand;
import com.elbetix.domain.cabinet.mainboard.command.UpdateCabinetMainboardCommand;
import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardEntity;
import com.elbetix.domain.cabinet.mainboard.dto.CabinetMainboardDTO;
import com.elbetix.domain.cabinet.mainboard.query.SearchCabinetMainboardQuery;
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
 * CabinetMainboard Controller (Swagger 3 Version)
 * 主板管理Controller
 */
@RestController
@RequestMapping("/cabinet/mainboards")
@Validated
public class CabinetMainboardController extends BaseController {

    /**
     * The only collaborator, set by the constructor and shared by all handlers.
     */
    private final CabinetMainboardApplicationService cabinetMainboardApplicationService;

    @Operation(summary = "主板列表")
    @GetMapping
    public ResponseDTO<PageDTO<CabinetMainboardDTO>> list(SearchCabinetMainboardQuery<CabinetMainboardEntity> query) {
        // Query parameters fill the search object; the service applies them and returns the page
        // mapped to CabinetMainboardDTO.
        PageDTO<CabinetMainboardDTO> page = cabinetMainboardApplicationService.getMainboardList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增主板")
    @AccessLog(title = "主板管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddCabinetMainboardCommand command) {
        // Validation of the body has already passed when this line runs.
        cabinetMainboardApplicationService.addMainboard(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改主板")
    @AccessLog(title = "主板管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Long id,
                                  @Validated @RequestBody UpdateCabinetMainboardCommand command) {
        // The URL's id is written into the command as the mainboard id, so the path, not the body,
        // picks the record: PUT /cabinet/mainboards/5 updates mainboard 5.
        command.setMainboardId(id);
        cabinetMainboardApplicationService.updateMainboard(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除主板")
    @AccessLog(title = "主板管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // The ids segment is split on commas, so /cabinet/mainboards/1,2 gives [1, 2]; the
        // @NotNull check runs because of the class-level @Validated.
        cabinetMainboardApplicationService.deleteMainboard(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    /**
     * This is the only constructor, and Spring uses it to inject the service.
     */
    public CabinetMainboardController(CabinetMainboardApplicationService cabinetMainboardApplicationService) {
        this.cabinetMainboardApplicationService = cabinetMainboardApplicationService;
    }
}
