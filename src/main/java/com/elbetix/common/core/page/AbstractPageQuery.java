/*
 * Base for paged searches. It holds the page number and size, which default to page 1 with 10
 * rows, and subclasses build the filter wrapper.
 */
package com.elbetix.common.core.page;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;

@Data
public abstract class AbstractPageQuery<T> {

    private Integer pageNum = 1;

    private Integer pageSize = 10;

    public <P> Page<P> toPage() {
        return new Page<>(pageNum, pageSize);
    }

    public abstract QueryWrapper<T> addQueryCondition();
}
