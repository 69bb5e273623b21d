/*
 * Filters for the paged goods search; each one applies only when set, and they combine with AND.
 */
package com.elbetix.domain.shop.goods.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchShopGoodsQuery<T> extends AbstractPageQuery<T> {

    private String goodsName;

    private Long categoryId;

    private Integer status;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // For example, goodsName "pen", status 1 and no categoryId give goods_name LIKE '%pen%'
        // AND status = 1.
        return new QueryWrapper<T>()
                .like(StringUtils.isNotBlank(goodsName), "goods_name", goodsName)
                .eq(categoryId != null, "category_id", categoryId)
                .eq(status != null, "status", status);
    }
}
