/*
 * Paged shop search with one optional fuzzy name filter.
 */
package com.elbetix.domain.shop.shop.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchShopQuery<T> extends AbstractPageQuery<T> {

    private String shopName;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // A null or blank shopName adds no condition, so all shops match.
        return new QueryWrapper<T>().like(StringUtils.isNotBlank(shopName), "shop_name", shopName);
    }
}
