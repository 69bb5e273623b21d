/*
 * Serves REST endpoints under /qywx/users. Paged list, detail by id, create, update, bulk delete
 * and a balance summary delegate to QyUserApplicationService. Two sync endpoints trigger
 * QywxScheduleJob tasks directly from a request. Two conversion endpoints fetch a stored access
 * token for a fixed appid and the given corpid, call QywxApiUtil to map a user id to an openid or
 * back, and return the API response serialized as a JSON string inside ResponseDTO.
 */
package com.elbetix.admin.controller.qywx;

import cn.hutool.json.JSONUtil;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.admin.customize.service.QywxScheduleJob;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;
import com.elbetix.domain.qywx.api.QywxApiUtil;
import com.elbetix.domain.qywx.api.response.OpenidResponse;
import com.elbetix.domain.qywx.api.response.UserIdResponse;
import com.elbetix.domain.qywx.user.QyUserApplicationService;
import com.elbetix.domain.qywx.user.command.AddQyUserCommand;
import com.elbetix.domain.qywx.user.command.UpdateQyUserCommand;
import com.elbetix.domain.qywx.user.db.QyUserEntity;
import com.elbetix.domain.qywx.user.dto.QyUserDTO;
import com.elbetix.domain.qywx.user.dto.QyUserStatsDTO;
import com.elbetix.domain.qywx.user.query.SearchQyUserQuery;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/qywx/users")
@Validated
public class QyUserController extends BaseController {

    /**
     * Backs the CRUD, detail and balance endpoints.
     */
    private final QyUserApplicationService qyUserApplicationService;

    /**
     * Used only by the two sync endpoints.
     */
    private final QywxScheduleJob qywxScheduleJob;

    /**
     * Supplies the access token that both conversion endpoints need before they call the API.
     */
    private final AccessTokenApplicationService accessTokenApplicationService;

    @Operation(summary = "用户列表")
    @GetMapping
    public ResponseDTO<PageDTO<QyUserDTO>> list(SearchQyUserQuery<QyUserEntity> query) {
        // The query is filled from URL query parameters, because it has no RequestBody annotation.
        PageDTO<QyUserDTO> page = qyUserApplicationService.getUserList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "qy用户详情")
    @GetMapping("/detail/{id}")
    public ResponseDTO<QyUserDTO> detail(@PathVariable Long id) {
        // Takes a Long path id, while edit and remove take Integer ids.
        QyUserDTO qyUserDTO = qyUserApplicationService.getQyUserDetail(id);
        return ResponseDTO.ok(qyUserDTO);
    }

    @Operation(summary = "新增用户")
    @AccessLog(title = "用户管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddQyUserCommand command) {
        qyUserApplicationService.addUser(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改用户")
    @AccessLog(title = "用户管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Integer id, @Validated @RequestBody UpdateQyUserCommand command) {
        // The path id overrides any id in the body, so the URL selects the user to update.
        command.setId(id);
        qyUserApplicationService.updateUser(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除用户")
    @AccessLog(title = "用户管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Integer> ids) {
        // A comma-separated segment such as 3,7 becomes the list [3, 7] for one bulk delete.
        qyUserApplicationService.deleteUser(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    @Operation(summary = "同步用户信息")
    @PostMapping("/sync")
    public ResponseDTO<Void> syncUserInfo() {
        // The reply is ok once the job call returns; any exception it throws is not caught here,
        // and the endpoint has no AccessLog annotation.
        qywxScheduleJob.syncUserInfoTask();
        return ResponseDTO.ok();
    }

    @Operation(summary = "同步创建系统用户信息")
    @PostMapping("/syncSysUser")
    public ResponseDTO<Void> syncSysUser() {
        // This works like syncUserInfo, but triggers the binding task instead of the user info
        // task.
        qywxScheduleJob.syncUserBindings();
        return ResponseDTO.ok();
    }

    @GetMapping("/convertToOpenid")
    public ResponseDTO<String> convertToOpenid(String corpid, String userid) {
        // The token is looked up on every request using the fixed appid string together with the
        // caller's corpid.
        QyAccessTokenEntity accessToken = accessTokenApplicationService.getByAppid("QWTONG_YS_WXSHOP", corpid);
        OpenidResponse response = QywxApiUtil.convertToOpenid(accessToken.getAccessToken(), userid);
        // The response is turned into a JSON string first, so the client receives JSON text as the
        // payload rather than a nested object.
        return ResponseDTO.ok(JSONUtil.toJsonStr(response));
    }

    @GetMapping("/convertToUserid")
    public ResponseDTO<String> convertToUserid(String corpid, String openid) {
        // This mirrors convertToOpenid, with the same token lookup but mapping an openid back to a
        // user id.
        QyAccessTokenEntity accessToken = accessTokenApplicationService.getByAppid("QWTONG_YS_WXSHOP", corpid);
        UserIdResponse response = QywxApiUtil.convertToUserid(accessToken.getAccessToken(), openid);
        return ResponseDTO.ok(JSONUtil.toJsonStr(response));
    }

    @GetMapping("/getTotalBalance")
    public ResponseDTO<QyUserStatsDTO> getTotalBalance(@RequestParam(required = false) String corpid) {
        QyUserStatsDTO statsDTO = qyUserApplicationService.selectTotalBalance(corpid);
        return ResponseDTO.ok(statsDTO);
    }

    /**
     * This single constructor lets Spring inject all three collaborators.
     */
    public QyUserController(QyUserApplicationService qyUserApplicationService, QywxScheduleJob qywxScheduleJob, AccessTokenApplicationService accessTokenApplicationService) {
        this.qyUserApplicationService = qyUserApplicationService;
        this.qywxScheduleJob = qywxScheduleJob;
        this.accessTokenApplicationService = accessTokenApplicationService;
    }
}
