/*
 * Paged smart-cabinet search that turns filled-in filters into SQL conditions and leaves the rest
 * out.
 */
package com.elbetix.domain.cabinet.smartCabinet.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchSmartCabinetQuery<T> extends AbstractPageQuery<T> {

    private String cabinetName;

    private Long shopId;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        // Each condition applies only when its flag is true; for example, cabinetName "A1" with a
        // null shopId yields only cabinet_name LIKE '%A1%'.
        return new QueryWrapper<T>()
                .like(StringUtils.isNotBlank(cabinetName), "cabinet_name", cabinetName)
                .eq(shopId != null, "shop_id", shopId);
    }
}
