/*
 * Stores messages: paged listing plus create, update and batch delete, each handed straight to the
 * MyBatis-Plus message service with no further logic.
 */
package com.elbetix.domain.qywx.message;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.message.command.AddMessageCommand;
import com.elbetix.domain.qywx.message.command.UpdateMessageCommand;
import com.elbetix.domain.qywx.message.db.QyMessageEntity;
import com.elbetix.domain.qywx.message.db.QyMessageService;
import com.elbetix.domain.qywx.message.dto.QyMessageDTO;
import com.elbetix.domain.qywx.message.query.SearchQyMessageQuery;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class MessageApplicationService {

    private final QyMessageService qyMessageService;

    public PageDTO<QyMessageDTO> getMessageList(SearchQyMessageQuery<QyMessageEntity> query) {
        // Builds the page and conditions from the query, then converts each row to a DTO and keeps
        // the total for paging.
        Page<QyMessageEntity> page = qyMessageService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(QyMessageDTO::new).collect(Collectors.toList()));
    }

    public void addMessage(AddMessageCommand command) {
        // Inserts the command as a new row.
        qyMessageService.save(command);
    }

    public void updateMessage(UpdateMessageCommand command) {
        // updateById picks the row by the command's id; null fields are left unchanged under the
        // default MyBatis-Plus strategy.
        qyMessageService.updateById(command);
    }

    public void deleteMessage(BulkOperationCommand<Integer> command) {
        // Deletes all listed ids in one batch call.
        qyMessageService.removeByIds(command.getIds());
    }
}
