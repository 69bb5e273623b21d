/*
 * Filters for the paged order-item list; each is an exact match used only when set.
 */
package com.elbetix.domain.shop.order.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchShopOrderQuery<T> extends AbstractPageQuery<T> {

    private Long orderId;

    private Integer payStatus;

    private String paymentMethod;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // order_goods_id exists in the joined derived table, so the newest items come first. A
        // blank paymentMethod such as "  " adds no filter.
        return new QueryWrapper<T>()
                .eq(orderId != null, "order_id", orderId)
                .eq(payStatus != null, "pay_status", payStatus)
                .eq(StringUtils.isNotBlank(paymentMethod), "payment_method", paymentMethod)
                .orderByDesc("order_goods_id");
    }
}
