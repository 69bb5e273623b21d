/*
 * Serves return_approval rows to callers: a paged search and an unpaged list that share the same
 * conditions, plus add, update and bulk delete. Both reads return entities directly, without a DTO
 * mapping step. Commands extend ReturnApprovalEntity and go straight to the service.
 */
package com.elbetix.domain.shop.approval;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.approval.command.AddReturnApprovalCommand;
import com.elbetix.domain.shop.approval.command.UpdateReturnApprovalCommand;
import com.elbetix.domain.shop.approval.db.ReturnApprovalEntity;
import com.elbetix.domain.shop.approval.db.ReturnApprovalService;
import com.elbetix.domain.shop.approval.query.SearchReturnApprovalQuery;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ReturnApprovalApplicationService {

    private final ReturnApprovalService returnApprovalService;

    /**
     * Pages with the query's optional status and payment-method filters. The total counts all
     * matches, and the records are the raw entities.
     */
    public PageDTO<ReturnApprovalEntity> getApprovalPage(SearchReturnApprovalQuery<ReturnApprovalEntity> query) {
        Page<ReturnApprovalEntity> page = returnApprovalService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords());
    }

    /**
     * Uses the same conditions as getApprovalPage but ignores the paging fields, so every matching
     * row is loaded in one call.
     */
    public List<ReturnApprovalEntity> getApprovalList(SearchReturnApprovalQuery<ReturnApprovalEntity> query) {
        return returnApprovalService.list(query.addQueryCondition());
    }

    public void addApproval(AddReturnApprovalCommand command) {
        returnApprovalService.save(command);
    }

    /**
     * Updates by approvalId. Under MyBatis-Plus's default strategy, null fields leave their
     * columns untouched.
     */
    public void updateApproval(UpdateReturnApprovalCommand command) {
        returnApprovalService.updateById(command);
    }

    /**
     * Ids are Long here, matching the approval_id key.
     */
    public void deleteApproval(BulkOperationCommand<Long> command) {
        returnApprovalService.removeByIds(command.getIds());
    }
}
