/*
 * Turns two optional filters into a MyBatis-Plus condition for a paged user search: nickname by
 * partial match, mobile by exact match, each dropped when blank.
 */
package com.elbetix.domain.shop.wxuser.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchWxUserInfoQuery<T> extends AbstractPageQuery<T> {

    private String nickname;

    private String mobile;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // With both fields blank the wrapper carries no condition and the search returns every
        // row.
        return new QueryWrapper<T>().like(StringUtils.isNotBlank(nickname), "nickname", nickname)
                .eq(StringUtils.isNotBlank(mobile), "mobile", mobile);
    }
}
