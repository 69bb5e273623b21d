/*
 * Paged search over approval_goods_cell, optionally limited to one approval_goods record.
 */
package com.elbetix.domain.shop.approvalGoodsCell.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchApprovalGoodsCellQuery<T> extends AbstractPageQuery<T> {

    private Long approvalGoodsId;

    /**
     * A null approvalGoodsId adds no condition and pages every allocation. Otherwise only the rows
     * of that record match.
     */
    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>().eq(approvalGoodsId != null, "approval_goods_id", approvalGoodsId);
    }
}
