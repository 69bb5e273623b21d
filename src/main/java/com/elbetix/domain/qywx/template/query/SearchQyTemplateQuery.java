/*
 * Paged search over qy_template with one optional appid filter.
 */
package com.elbetix.domain.qywx.template.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchQyTemplateQuery<T> extends AbstractPageQuery<T> {

    private String appid;

    /**
     * A null or blank appid adds no condition, so every template row is paged; otherwise the match
     * is exact.
     */
    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>().eq(StringUtils.isNotBlank(appid), "appid", appid);
    }
}
