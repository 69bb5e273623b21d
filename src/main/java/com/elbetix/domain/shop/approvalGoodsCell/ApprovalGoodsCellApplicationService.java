/*
 * Serves approval_goods_cell rows to callers: a paged search returning raw entities, add, update
 * and bulk delete. Each row allocates a quantity of one goods item to a cell for one
 * approval_goods record, and the search narrows rows to one such record. The commands are entities
 * and go straight to the service.
 */
package com.elbetix.domain.shop.approvalGoodsCell;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.approvalGoodsCell.command.AddApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.command.UpdateApprovalGoodsCellCommand;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellEntity;
import com.elbetix.domain.shop.approvalGoodsCell.db.ApprovalGoodsCellService;
import com.elbetix.domain.shop.approvalGoodsCell.query.SearchApprovalGoodsCellQuery;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ApprovalGoodsCellApplicationService {

    private final ApprovalGoodsCellService approvalGoodsCellService;

    /**
     * Pages with the optional approvalGoodsId filter and returns the entities unmapped, alongside
     * the full match count.
     */
    public PageDTO<ApprovalGoodsCellEntity> getApprovalGoodsCellList(SearchApprovalGoodsCellQuery<ApprovalGoodsCellEntity> query) {
        Page<ApprovalGoodsCellEntity> page = approvalGoodsCellService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords());
    }

    public void addApprovalGoodsCell(AddApprovalGoodsCellCommand command) {
        approvalGoodsCellService.save(command);
    }

    /**
     * Updates by approvalGoodsCellId. Null fields are left unchanged under the default strategy.
     */
    public void updateApprovalGoodsCell(UpdateApprovalGoodsCellCommand command) {
        approvalGoodsCellService.updateById(command);
    }

    /**
     * Deletes allocation rows by id only; the parent approval_goods rows are untouched.
     */
    public void deleteApprovalGoodsCell(BulkOperationCommand<Long> command) {
        approvalGoodsCellService.removeByIds(command.getIds());
    }
}
