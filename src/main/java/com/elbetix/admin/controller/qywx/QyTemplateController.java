/*
 * Serves REST endpoints under /qywx/templates that hand each request for template records to
 * TemplateApplicationService and wrap the result in ResponseDTO. Listing binds its paged query
 * from URL parameters, add and edit read validated JSON bodies, and remove accepts several ids at
 * once. The endpoints that change data carry AccessLog annotations, and the list endpoint has
 * none.
 */
package com.elbetix.admin.controller.qywx;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.template.TemplateApplicationService;
import com.elbetix.domain.qywx.template.command.AddTemplateCommand;
import com.elbetix.domain.qywx.template.command.UpdateTemplateCommand;
import com.elbetix.domain.qywx.template.db.QyTemplateEntity;
import com.elbetix.domain.qywx.template.dto.QyTemplateDTO;
import com.elbetix.domain.qywx.template.query.SearchQyTemplateQuery;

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

@RestController
@RequestMapping("/qywx/templates")
@Validated
public class QyTemplateController extends BaseController {

    /**
     * This service is injected through the constructor and does all the work behind the four
     * endpoints.
     */
    private final TemplateApplicationService templateApplicationService;

    @Operation(summary = "模板列表")
    @GetMapping
    public ResponseDTO<PageDTO<QyTemplateDTO>> list(SearchQyTemplateQuery<QyTemplateEntity> query) {
        // Binding comes from query parameters, because the parameter has no RequestBody
        // annotation.
        PageDTO<QyTemplateDTO> page = templateApplicationService.getTemplateList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增模板")
    @AccessLog(title = "模板管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddTemplateCommand command) {
        // A body that breaks a validation constraint is rejected before this line runs.
        templateApplicationService.addTemplate(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改模板")
    @AccessLog(title = "模板管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Integer id, @Validated @RequestBody UpdateTemplateCommand command) {
        // Setting the id from the path means a mismatched id inside the body is ignored.
        command.setId(id);
        templateApplicationService.updateTemplate(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除模板")
    @AccessLog(title = "模板管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Integer> ids) {
        // A path such as /qywx/templates/2,5,8 becomes the list [2, 5, 8] for one bulk delete.
        templateApplicationService.deleteTemplate(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    /**
     * This is the single constructor, which Spring uses to supply the service.
     */
    public QyTemplateController(TemplateApplicationService templateApplicationService) {
        this.templateApplicationService = templateApplicationService;
    }
}
