/*
 * Paged search of corp authorization records filtered by exact appid and corpid.
 */
package com.elbetix.domain.qywx.authCorpInfo.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchQyAuthCorpInfoQuery<T> extends AbstractPageQuery<T> {

    private String appid;

    private String corpid;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // Blank values drop their condition: appid "a" with corpid "c" matches both, and both
        // blank return every row.
        return new QueryWrapper<T>().eq(StringUtils.isNotBlank(appid), "appid", appid)
                .eq(StringUtils.isNotBlank(corpid), "corpid", corpid);
    }
}
