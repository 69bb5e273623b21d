/*
 * Paged operation search filtered by cell_id when cellId is non-null; otherwise every non-deleted
 * operation row matches.
 */
package com.elbetix.domain.cabinet.operation.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchCabinetCellOperationQuery<T> extends AbstractPageQuery<T> {

    private Long cellId;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>().eq(cellId != null, "cell_id", cellId);
    }
}
