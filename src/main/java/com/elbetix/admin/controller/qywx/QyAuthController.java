/*
 * Serves /qywx/auth with four operations: paged list, add, update by path id, and bulk delete by
 * comma-separated ids. All of them are delegated to AuthApplicationService and wrapped in
 * ResponseDTO. Request bodies are validated first, and the write handlers are tagged with
 * @AccessLog under the auth management title.
 */
package com.elbetix.admin.controller.qywx;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.auth.AuthApplicationService;
import com.elbetix.domain.qywx.auth.command.AddAuthCommand;
import com.elbetix.domain.qywx.auth.command.UpdateAuthCommand;
import com.elbetix.domain.qywx.auth.db.QyAuthEntity;
import com.elbetix.domain.qywx.auth.dto.QyAuthDTO;
import com.elbetix.domain.qywx.auth.query.SearchQyAuthQuery;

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

/**
 * 认证Controller
 */
@RestController
@RequestMapping("/qywx/auth")
@Validated
@RequiredArgsConstructor
public class QyAuthController extends BaseController {

    /**
     * This is the single service behind every handler here, injected through the constructor
     * Lombok generates for final fields.
     */
    private final AuthApplicationService authApplicationService;

    @Operation(summary = "认证列表")
    @GetMapping
    public ResponseDTO<PageDTO<QyAuthDTO>> list(SearchQyAuthQuery<QyAuthEntity> query) {
        // Returns one page, built by the service from the query parameters bound from the request.
        PageDTO<QyAuthDTO> page = authApplicationService.getAuthList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增认证")
    @AccessLog(title = "认证管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddAuthCommand command) {
        // The body has already passed bean validation by the time this call runs.
        authApplicationService.addAuth(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改认证")
    @AccessLog(title = "认证管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Integer id, @Validated @RequestBody UpdateAuthCommand command) {
        // Setting the id from the path before the call means the URL, not the body, selects the
        // record to update.
        command.setId(id);
        authApplicationService.updateAuth(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除认证")
    @AccessLog(title = "认证管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Integer> ids) {
        // All ids go to the service in one bulk command rather than one call per id. The path /7,8
        // yields [7, 8].
        authApplicationService.deleteAuth(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

}
