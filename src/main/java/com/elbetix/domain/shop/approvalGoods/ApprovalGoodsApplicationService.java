/*
 * Serves approval_goods rows to callers: a paged search mapped to ApprovalGoodsDTO, add, update
 * and bulk delete. Commands extend ApprovalGoodsEntity and reach ApprovalGoodsService without
 * conversion. Cell allocations for an approval live in the separate approval_goods_cell service.
 */
package com.elbetix.domain.shop.approvalGoods;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.approvalGoods.command.AddApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.command.UpdateApprovalGoodsCommand;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsEntity;
import com.elbetix.domain.shop.approvalGoods.db.ApprovalGoodsService;
import com.elbetix.domain.shop.approvalGoods.dto.ApprovalGoodsDTO;
import com.elbetix.domain.shop.approvalGoods.query.SearchApprovalGoodsQuery;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ApprovalGoodsApplicationService {

    private final ApprovalGoodsService approvalGoodsService;

    /**
     * Pages with the optional goodsId and status filters, then maps each row to a DTO. The total
     * counts all matches.
     */
    public PageDTO<ApprovalGoodsDTO> getApprovalGoodsList(SearchApprovalGoodsQuery<ApprovalGoodsEntity> query) {
        Page<ApprovalGoodsEntity> page = approvalGoodsService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(ApprovalGoodsDTO::new).collect(Collectors.toList()));
    }

    /**
     * Inserts the command as a new row; the generated approvalGoodsId is written back into it.
     */
    public void addApprovalGoods(AddApprovalGoodsCommand command) {
        approvalGoodsService.save(command);
    }

    /**
     * Updates by approvalGoodsId. Null fields keep their stored values under the default strategy.
     */
    public void updateApprovalGoods(UpdateApprovalGoodsCommand command) {
        approvalGoodsService.updateById(command);
    }

    /**
     * Deletes approval_goods rows only. Nothing here removes approval_goods_cell rows that point
     * at them.
     */
    public void deleteApprovalGoods(BulkOperationCommand<Long> command) {
        approvalGoodsService.removeByIds(command.getIds());
    }
}
