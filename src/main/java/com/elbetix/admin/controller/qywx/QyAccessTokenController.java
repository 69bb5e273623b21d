/*
 * Maps /qywx/accessTokens to paged listing, creation, update and bulk deletion of access token
 * records. Each operation delegates straight to AccessTokenApplicationService and returns a
 * ResponseDTO. Ids here are Integer, not Long as in the cabinet endpoints, so both the path id and
 * the delete list are parsed as integers. Request bodies are validated before the service is
 * called, and the three write handlers carry @AccessLog under the access token management title.
 */
package com.elbetix.admin.controller.qywx;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.qywx.accessToken.command.AddAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.command.UpdateAccessTokenCommand;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.accessToken.dto.QyAccessTokenDTO;
import com.elbetix.domain.qywx.accessToken.query.SearchQyAccessTokenQuery;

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
 * 访问令牌Controller
 */
@RestController
@RequestMapping("/qywx/accessTokens")
@Validated
@RequiredArgsConstructor
public class QyAccessTokenController extends BaseController {

    /**
     * This is the only collaborator, and it is final, so the Lombok-generated constructor injects
     * it.
     */
    private final AccessTokenApplicationService accessTokenApplicationService;

    @Operation(summary = "访问令牌列表")
    @GetMapping
    public ResponseDTO<PageDTO<QyAccessTokenDTO>> list(SearchQyAccessTokenQuery<QyAccessTokenEntity> query) {
        // There is no unpaged variant here; the bound query always yields a single PageDTO from
        // the service.
        PageDTO<QyAccessTokenDTO> page = accessTokenApplicationService.getAccessTokenList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增访问令牌")
    @AccessLog(title = "访问令牌管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddAccessTokenCommand command) {
        accessTokenApplicationService.addAccessToken(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改访问令牌")
    @AccessLog(title = "访问令牌管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Integer id, @Validated @RequestBody UpdateAccessTokenCommand command) {
        // The URL id replaces any id in the body before updating. A PUT to /5 therefore updates
        // record 5, whatever the body contains.
        command.setId(id);
        accessTokenApplicationService.updateAccessToken(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除访问令牌")
    @AccessLog(title = "访问令牌管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Integer> ids) {
        // A path such as /3,4 becomes [3, 4]. A non-numeric segment fails conversion before this
        // method runs.
        accessTokenApplicationService.deleteAccessToken(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

}
