/*
 * Stores corp departments: paged listing filtered by corp, an unpaged list of every row, and
 * create, update and batch delete. Each call is handed straight to the MyBatis-Plus service.
 */
package com.elbetix.domain.qywx.department;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.qywx.department.command.AddDepartmentCommand;
import com.elbetix.domain.qywx.department.command.UpdateDepartmentCommand;
import com.elbetix.domain.qywx.department.db.QyDepartmentEntity;
import com.elbetix.domain.qywx.department.db.QyDepartmentService;
import com.elbetix.domain.qywx.department.dto.QyDepartmentDTO;
import com.elbetix.domain.qywx.department.query.SearchQyDepartmentQuery;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class DepartmentApplicationService {

    private final QyDepartmentService qyDepartmentService;

    public PageDTO<QyDepartmentDTO> getDepartmentList(SearchQyDepartmentQuery<QyDepartmentEntity> query) {
        // Builds the page and conditions from the query, then converts each row to a DTO and keeps
        // the total for paging.
        Page<QyDepartmentEntity> page = qyDepartmentService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(QyDepartmentDTO::new).collect(Collectors.toList()));
    }

    /**
     * Loads the whole table with no filter or paging, so the result grows with every corp's
     * departments.
     */
    public List<QyDepartmentEntity> getDepartmentList() {
        return qyDepartmentService.list();
    }

    public void addDepartment(AddDepartmentCommand command) {
        qyDepartmentService.save(command);
    }

    public void updateDepartment(UpdateDepartmentCommand command) {
        // updateById picks the row by the command's id; null fields are left unchanged under the
        // default MyBatis-Plus strategy.
        qyDepartmentService.updateById(command);
    }

    public void deleteDepartment(BulkOperationCommand<Integer> command) {
        // Deletes all listed ids in one batch call.
        qyDepartmentService.removeByIds(command.getIds());
    }
}
