/*
 * Paged mainboard search filtered by cabinet_id when one is given. With a null cabinetId the
 * wrapper has no condition, and every non-deleted row matches.
 */
package com.elbetix.domain.cabinet.mainboard.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchCabinetMainboardQuery<T> extends AbstractPageQuery<T> {

    private Long cabinetId;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>().eq(cabinetId != null, "cabinet_id", cabinetId);
    }
}
