/*
 * Paged search over qy_user that filters on an exact corpid and a partial name.
 */
package com.elbetix.domain.qywx.user.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchQyUserQuery<T> extends AbstractPageQuery<T> {

    private String corpid;

    private String name;

    /**
     * Blank values add nothing. A name of "li" becomes LIKE '%li%', so any name containing "li"
     * matches.
     */
    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>().eq(StringUtils.isNotBlank(corpid), "corpid", corpid)
                .like(StringUtils.isNotBlank(name), "name", name);
    }
}
