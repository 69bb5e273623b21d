/*
 * Provides admin endpoints under /shop/wxuser to page, add, edit and bulk delete WeChat user
 * records. Each handler is a thin pass-through to WxUserInfoApplicationService that returns
 * ResponseDTO.ok. Request bodies are bean-validated first, path ids are copied onto commands, and
 * the write handlers carry AccessLog tags with the WeChat-user title.
 */
package com.elbetix.admin.controller.shop;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.wxuser.WxUserInfoApplicationService;
import com.elbetix.domain.shop.wxuser.command.AddWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.command.UpdateWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;
import com.elbetix.domain.shop.wxuser.dto.WxUserInfoDTO;
import com.elbetix.domain.shop.wxuser.query.SearchWxUserInfoQuery;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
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
 * 微信用户Controller
 *
 */
@RestController
@RequestMapping("/shop/wxuser")
@Validated
@AllArgsConstructor
public class WxUserInfoController extends BaseController {

    /**
     * The only dependency; all four handlers go through it, and the controller keeps no state of
     * its own.
     */
    private final WxUserInfoApplicationService applicationService;

    /**
     * 查询微信用户分页列表
     */
    @Operation(summary = "微信用户列表")
    @GetMapping
    public ResponseDTO<PageDTO<WxUserInfoDTO>> list(SearchWxUserInfoQuery<WxUserInfoEntity> query) {
        // Bound from request parameters on the bare base path; paging and filtering happen inside
        // getWxUserList.
        PageDTO<WxUserInfoDTO> page = applicationService.getWxUserList(query);
        return ResponseDTO.ok(page);
    }

    /**
     * 新增微信用户
     */
    @Operation(summary = "新增微信用户")
    @AccessLog(title = "微信用户管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddWxUserInfoCommand command) {
        // Reached only once AddWxUserInfoCommand passes bean validation; nothing is returned
        // besides the ok status.
        applicationService.addWxUser(command);
        return ResponseDTO.ok();
    }

    /**
     * 修改微信用户
     *
     * @param id      微信用户ID
     * @param command 编辑微信用户的命令
     */
    @Operation(summary = "修改微信用户")
    @AccessLog(title = "微信用户管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Long id, @Validated @RequestBody UpdateWxUserInfoCommand command) {
        // The path id is set onto the command before updateWxUser, so it overrides any wxUserId in
        // the body and decides which record changes.
        command.setWxUserId(id);
        applicationService.updateWxUser(command);
        return ResponseDTO.ok();
    }

    /**
     * 删除微信用户
     *
     * @param ids 微信用户ID列表
     */
    @Operation(summary = "删除微信用户")
    @AccessLog(title = "微信用户管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // A path like /2,9 is converted by Spring into [2, 9], and both users are deleted through
        // one bulk command.
        applicationService.deleteWxUser(new BulkOperationCommand<>(ids));
        return ResponseDTO.ok();
    }
}
