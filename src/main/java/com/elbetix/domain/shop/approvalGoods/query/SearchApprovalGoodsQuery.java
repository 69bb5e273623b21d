/*
 * Paged search over approval_goods that filters on goods id and status.
 */
package com.elbetix.domain.shop.approvalGoods.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchApprovalGoodsQuery<T> extends AbstractPageQuery<T> {

    private Long goodsId;

    private Integer status;

    /**
     * Each filter is skipped only when null, so status 0 or goodsId 0 still filters. Both null
     * pages every row.
     */
    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>().eq(goodsId != null, "goods_id", goodsId)
                .eq(status != null, "status", status);
    }
}
