/*
 * Paged MQTT server search. A non-blank serverUrl adds a LIKE condition that matches it anywhere
 * in server_url. Null, empty or whitespace-only input adds no filter.
 */
package com.elbetix.domain.cabinet.mqtt.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.elbetix.common.core.page.AbstractPageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchMqttServerQuery<T> extends AbstractPageQuery<T> {

    private String serverUrl;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        return new QueryWrapper<T>().like(StringUtils.isNotBlank(serverUrl), "server_url", serverUrl);
    }
}
