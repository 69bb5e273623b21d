/*
 * Paged cell search filtering on cabinet_id and usage_status. Each filter is added only when its
 * value is non-null, so an empty query matches every non-deleted row.
 */
package com.elbetix.domain.cabinet.cell.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchCabinetCellWithOrdersQuery<T> extends AbstractPageQuery<T> {

    private Long cabinetId;

    private Integer usageStatus;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>()
                .eq(cabinetId != null, "cabinet_id", cabinetId)
                .eq(usageStatus != null, "usage_status", usageStatus);
    }
}
