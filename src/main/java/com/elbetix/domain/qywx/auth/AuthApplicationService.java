/*
 * Stores authorization records: paged listing plus create, update and batch delete, each handed
 * straight to the MyBatis-Plus service.
 */
package com.elbetix.domain.qywx.auth;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.auth.command.AddAuthCommand;
import com.elbetix.domain.qywx.auth.command.UpdateAuthCommand;
import com.elbetix.domain.qywx.auth.db.QyAuthEntity;
import com.elbetix.domain.qywx.auth.db.QyAuthService;
import com.elbetix.domain.qywx.auth.dto.QyAuthDTO;
import com.elbetix.domain.qywx.auth.query.SearchQyAuthQuery;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AuthApplicationService {

    private final QyAuthService qyAuthService;

    public PageDTO<QyAuthDTO> getAuthList(SearchQyAuthQuery<QyAuthEntity> query) {
        // Builds the page and conditions from the query, then converts each row to a DTO and keeps
        // the total for paging.
        Page<QyAuthEntity> page = qyAuthService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(QyAuthDTO::new).collect(Collectors.toList()));
    }

    public void addAuth(AddAuthCommand command) {
        // Inserts the command as an entity; the database fills the id.
        qyAuthService.save(command);
    }

    public void updateAuth(UpdateAuthCommand command) {
        // updateById picks the row by the command's id. Under the MyBatis-Plus default field
        // strategy, null fields are left unchanged.
        qyAuthService.updateById(command);
    }

    public void deleteAuth(BulkOperationCommand<Integer> command) {
        // Deletes all listed ids in one batch call.
        qyAuthService.removeByIds(command.getIds());
    }
}
