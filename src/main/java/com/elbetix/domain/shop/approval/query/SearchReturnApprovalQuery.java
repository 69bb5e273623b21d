/*
 * Paged search over return_approval that filters on status and on the payment method of the
 * related shop_order.
 */
package com.elbetix.domain.shop.approval.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchReturnApprovalQuery<T> extends AbstractPageQuery<T> {

    private Integer status;

    /**
     * Not a return_approval column; it is matched through a subquery on shop_order.
     */
    private String paymentMethod;

    /**
     * status is skipped only when null, so 0 still filters. A non-blank paymentMethod adds an IN
     * subquery over non-deleted shop_order rows, with the value bound as the {0} parameter rather
     * than pasted into the SQL.
     */
    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>().eq(status != null, "status", status)
                .apply(StringUtils.isNotBlank(paymentMethod),
                        "order_id IN (SELECT order_id FROM shop_order WHERE deleted = 0 AND payment_method = {0})", paymentMethod);
    }
}
