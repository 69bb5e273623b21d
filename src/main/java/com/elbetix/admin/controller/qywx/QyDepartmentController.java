/*
 * Serves REST endpoints under /qywx/departments for department records. Paged listing, create,
 * update and bulk delete go straight to DepartmentApplicationService, and each reply is wrapped in
 * ResponseDTO. A sync endpoint looks up the authorized corp entries for an appid, hands each one
 * to QywxScheduleJob and reports the outcome as a plain string. The depts endpoint loads every
 * department entity, keeps those of one corp and reshapes them into DeptDTO records keyed by
 * numeric department and parent ids. All three collaborators arrive through the constructor and
 * are held in final fields.
 */
package com.elbetix.admin.controller.qywx;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.admin.customize.service.QywxScheduleJob;
import com.elbetix.common.constant.WeixinConstants;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.authCorpInfo.AuthCorpInfoApplicationService;
import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;
import com.elbetix.domain.qywx.department.DepartmentApplicationService;
import com.elbetix.domain.qywx.department.command.AddDepartmentCommand;
import com.elbetix.domain.qywx.department.command.UpdateDepartmentCommand;
import com.elbetix.domain.qywx.department.db.QyDepartmentEntity;
import com.elbetix.domain.qywx.department.dto.QyDepartmentDTO;
import com.elbetix.domain.qywx.department.query.SearchQyDepartmentQuery;
import com.elbetix.domain.system.dept.dto.DeptDTO;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Class-level Validated lets Spring enforce constraints written directly on method parameters,
 * such as NotNull on the ids path variable of remove.
 */
@RestController
@RequestMapping("/qywx/departments")
@Validated
public class QyDepartmentController extends BaseController {

    /**
     * Used only by syncDepartmentInfo, to record a failed sync together with its stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(QyDepartmentController.class);

    private final DepartmentApplicationService departmentApplicationService;

    /**
     * Needed only by syncDepartmentInfo, which hands the per-corp sync work to it.
     */
    private final QywxScheduleJob qywxScheduleJob;

    /**
     * Resolves an appid to its authorized corp entries before a sync starts.
     */
    private final AuthCorpInfoApplicationService authCorpInfoApplicationService;

    @Operation(summary = "部门列表")
    @GetMapping
    public ResponseDTO<PageDTO<QyDepartmentDTO>> list(SearchQyDepartmentQuery<QyDepartmentEntity> query) {
        // The query object has no RequestBody annotation, so Spring fills it from the request's
        // query parameters.
        PageDTO<QyDepartmentDTO> page = departmentApplicationService.getDepartmentList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增部门")
    @AccessLog(title = "部门管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddDepartmentCommand command) {
        // The body is validated before this call, so a failed constraint never reaches the
        // service.
        departmentApplicationService.addDepartment(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改部门")
    @AccessLog(title = "部门管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Integer id, @Validated @RequestBody UpdateDepartmentCommand command) {
        // The id from the path overwrites any id sent in the body, so the URL decides which record
        // is updated.
        command.setId(id);
        departmentApplicationService.updateDepartment(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除部门")
    @AccessLog(title = "部门管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Integer> ids) {
        // Spring splits a comma-separated path segment into the list, so DELETE
        // /qywx/departments/3,7 deletes ids 3 and 7 in one command.
        departmentApplicationService.deleteDepartment(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    @GetMapping("/syncDepartmentInfo")
    public String syncDepartmentInfo(@RequestParam String appid) {
        // The try covers both the lookup and the loop, so the first exception stops the loop and
        // later corp entries are not synced.
        try {
            List<QyAuthCorpInfoEntity> authCorpInfoList = authCorpInfoApplicationService.getByAppid(appid);
            // A null or empty lookup result ends the request with a message and starts no sync.
            if (null == authCorpInfoList || authCorpInfoList.isEmpty()) {
                return "appid not exist";
            }
            // Entries are synced one after another, each with the same appid that was passed in.
            for (QyAuthCorpInfoEntity authCorpInfo : authCorpInfoList) {
                qywxScheduleJob.syncDepartmentInfo(appid, authCorpInfo);
            }
        } catch (Exception e) {
            log.error("syncDepartmentInfo error", e);
            // The caught exception's message becomes the response text, so the request still
            // completes normally instead of propagating the error.
            return e.getLocalizedMessage();
        }
        return "success";
    }

    @Operation(summary = "部门列表")
    @GetMapping("/depts")
    public ResponseDTO<List<DeptDTO>> depts(@RequestParam String corpid) {
        // Every department is loaded and then filtered in memory by corp.
        List<QyDepartmentEntity> qyDepartmentEntityList = departmentApplicationService.getDepartmentList();

        // The parameter is required, but it may still arrive empty or as whitespace, and in that
        // case the constant corpid is used instead.
        if (StringUtils.isBlank(corpid)) {
            corpid = WeixinConstants.corpid;
        }
        // The lambda below needs an effectively final variable, and corpid is reassigned above.
        String finalCorpid = corpid;
        // StringUtils.equals is null-safe, so entities whose corpid is null are dropped rather
        // than causing an exception.
        qyDepartmentEntityList = qyDepartmentEntityList.stream().filter(item -> StringUtils.equals(item.getCorpid(), finalCorpid)).collect(Collectors.toList());

        List<DeptDTO> deptList = qyDepartmentEntityList.stream().map(entity -> {
            // DeptDTO fields that have no source in the entity get fixed defaults: order 0, status
            // 1 and empty strings.
            DeptDTO dto = new DeptDTO(null);
            // Department and parent ids are stored as strings and parsed here, for example "12"
            // becomes 12L; a non-numeric value throws NumberFormatException and fails the whole
            // request.
            dto.setId(Long.parseLong(entity.getDepartmentId()));
            dto.setParentId(Long.parseLong(entity.getParentid()));
            dto.setDeptName(entity.getName());
            dto.setOrderNum(0);
            dto.setLeaderName("");
            dto.setPhone("");
            dto.setEmail("");
            dto.setStatus(1);
            dto.setStatusStr("");
            dto.setCreateTime(entity.getCreateTime());
            return dto;
        }).collect(Collectors.toList());
        return ResponseDTO.ok(deptList);
    }

    /**
     * This is the only constructor, so Spring injects all three services through it.
     */
    public QyDepartmentController(DepartmentApplicationService departmentApplicationService, QywxScheduleJob qywxScheduleJob, AuthCorpInfoApplicationService authCorpInfoApplicationService) {
        this.departmentApplicationService = departmentApplicationService;
        this.qywxScheduleJob = qywxScheduleJob;
        this.authCorpInfoApplicationService = authCorpInfoApplicationService;
    }
}
