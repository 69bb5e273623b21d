/*
 * Paged department search narrowed to a single corp when corpid is given.
 */
package com.elbetix.domain.qywx.department.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchQyDepartmentQuery<T> extends AbstractPageQuery<T> {

    private String corpid;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // A blank corpid drops the condition and pages through every corp's departments; corpid
        // "c1" matches only its rows.
        return new QueryWrapper<T>().eq(StringUtils.isNotBlank(corpid), "corpid", corpid);
    }
}
