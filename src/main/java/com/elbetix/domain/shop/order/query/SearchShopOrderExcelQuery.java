/*
 * Unpaged export filters; both are exact matches and are skipped when unset.
 */
package com.elbetix.domain.shop.order.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchShopOrderExcelQuery<T> extends AbstractPageQuery<T> {

    private String paymentMethod;

    private Integer payStatus;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // No ordering is added, so rows come back in whatever order the database returns them.
        return new QueryWrapper<T>()
                .eq(StringUtils.isNotBlank(paymentMethod), "payment_method", paymentMethod)
                .eq(payStatus != null, "pay_status", payStatus);
    }
}
