/*
 * Paged log filters, both exact matches.
 */
package com.elbetix.domain.shop.paymentOperationLog.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchPaymentOperationLogQuery<T> extends AbstractPageQuery<T> {

    private String operationType;

    private Integer status;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // Each condition is skipped when unset; a set operationType with a null status gives just
        // operation_type = that value.
        return new QueryWrapper<T>().eq(StringUtils.isNotBlank(operationType), "operation_type", operationType)
                .eq(status != null, "status", status);
    }
}
