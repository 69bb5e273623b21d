/*
 * Exposes /qywx/authCorpInfo for paging, adding, editing and bulk-deleting corporate authorization
 * records. Every handler delegates to AuthCorpInfoApplicationService and wraps the outcome in
 * ResponseDTO. Request bodies are bean-validated before the service call, and the write handlers
 * carry @AccessLog under the enterprise authorization management title. Ids are Integer
 * throughout, for both the single path id in edit and the comma-separated list in remove.
 */
package com.elbetix.admin.controller.qywx;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.authCorpInfo.AuthCorpInfoApplicationService;
import com.elbetix.domain.qywx.authCorpInfo.command.AddAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.command.UpdateAuthCorpInfoCommand;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.authCorpInfo.dto.QyAuthCorpInfoDTO;
import com.elbetix.domain.qywx.authCorpInfo.query.SearchQyAuthCorpInfoQuery;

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
 * 企业授权信息Controller
 */
@RestController
@RequestMapping("/qywx/authCorpInfo")
@Validated
@RequiredArgsConstructor
public class QyAuthCorpInfoController extends BaseController {

    /**
     * The only dependency; it is final, so the constructor Lombok generates receives it.
     */
    private final AuthCorpInfoApplicationService authCorpInfoApplicationService;

    @Operation(summary = "企业授权信息列表")
    @GetMapping
    public ResponseDTO<PageDTO<QyAuthCorpInfoDTO>> list(SearchQyAuthCorpInfoQuery<QyAuthCorpInfoEntity> query) {
        // Request parameters are bound into the query, and the service returns a single page of
        // DTOs.
        PageDTO<QyAuthCorpInfoDTO> page = authCorpInfoApplicationService.getAuthCorpInfoList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增企业授权信息")
    @AccessLog(title = "企业授权管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddAuthCorpInfoCommand command) {
        // Runs only after the @Validated body has passed its constraints. On success the response
        // body carries no data.
        authCorpInfoApplicationService.addAuthCorpInfo(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改企业授权信息")
    @AccessLog(title = "企业授权管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(
        @PathVariable Integer id,
        @Validated @RequestBody UpdateAuthCorpInfoCommand command) {
        // The path id is written into the command before the update, overriding any id in the
        // body. A PUT to /12 always targets record 12.
        command.setId(id);
        authCorpInfoApplicationService.updateAuthCorpInfo(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除企业授权信息")
    @AccessLog(title = "企业授权管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Integer> ids) {
        // Spring splits a path such as /4,9 into [4, 9], and the whole list goes to the service as
        // one BulkOperationCommand.
        authCorpInfoApplicationService.deleteAuthCorpInfo(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

}
