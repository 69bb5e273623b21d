/*
 * Serves REST endpoints under /qywx/messages that pass requests for message records straight to
 * MessageApplicationService. It offers a paged list bound from query parameters, create and update
 * from validated JSON bodies, and bulk delete from a comma-separated id path segment. Each reply
 * is wrapped in ResponseDTO, and only the add, edit and remove endpoints carry AccessLog
 * annotations.
 */
package com.elbetix.admin.controller.qywx;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.message.MessageApplicationService;
import com.elbetix.domain.qywx.message.command.AddMessageCommand;
import com.elbetix.domain.qywx.message.command.UpdateMessageCommand;
import com.elbetix.domain.qywx.message.db.QyMessageEntity;
import com.elbetix.domain.qywx.message.dto.QyMessageDTO;
import com.elbetix.domain.qywx.message.query.SearchQyMessageQuery;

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
@RequestMapping("/qywx/messages")
@Validated
public class QyMessageController extends BaseController {

    /**
     * This is the only collaborator; it is set once in the constructor and every endpoint
     * delegates to it.
     */
    private final MessageApplicationService messageApplicationService;

    @Operation(summary = "消息列表")
    @GetMapping
    public ResponseDTO<PageDTO<QyMessageDTO>> list(SearchQyMessageQuery<QyMessageEntity> query) {
        // The query has no RequestBody annotation, so its fields are bound from the URL's query
        // parameters.
        PageDTO<QyMessageDTO> page = messageApplicationService.getMessageList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增消息")
    @AccessLog(title = "消息管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddMessageCommand command) {
        // This call runs only after the body passes its validation constraints.
        messageApplicationService.addMessage(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改消息")
    @AccessLog(title = "消息管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{id}")
    public ResponseDTO<Void> edit(@PathVariable Integer id, @Validated @RequestBody UpdateMessageCommand command) {
        // The path id replaces any id in the body, so the URL always picks the message that is
        // updated.
        command.setId(id);
        messageApplicationService.updateMessage(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除消息")
    @AccessLog(title = "消息管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Integer> ids) {
        // The ids segment is split on commas, so /qywx/messages/4,9 yields [4, 9] and both are
        // removed in one command.
        messageApplicationService.deleteMessage(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    /**
     * Because this is the single constructor, Spring uses it for injection.
     */
    public QyMessageController(MessageApplicationService messageApplicationService) {
        this.messageApplicationService = messageApplicationService;
    }
}
